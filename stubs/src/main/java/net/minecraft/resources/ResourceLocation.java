// Stand-in for Minecraft's ResourceLocation: a namespaced id, checked for the characters the host allows.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public final class ResourceLocation implements Comparable<ResourceLocation> {
	public static final String DEFAULT_NAMESPACE = "minecraft";
	private final String namespace;
	private final String path;

	private ResourceLocation(String namespace, String path) {
		this.namespace = namespace;
		this.path = path;
	}

	/** Throws ResourceLocationException when the namespace or path holds a character ids may not have. */
	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
		if (!isValidNamespace(namespace))
			throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
		if (!isValidPath(path))
			throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
		return new ResourceLocation(namespace, path);
	}

	public static ResourceLocation withDefaultNamespace(String path) {
		return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
	}

	/** "path" and ":path" are in the minecraft namespace. */
	public static ResourceLocation parse(String id) {
		int colon = id.indexOf(':');
		if (colon < 0)
			return withDefaultNamespace(id);
		String namespace = id.substring(0, colon);
		return fromNamespaceAndPath(namespace.isEmpty() ? DEFAULT_NAMESPACE : namespace, id.substring(colon + 1));
	}

	/** Null for null, empty or invalid text. */
	public static ResourceLocation tryParse(String id) {
		// In Minecraft, empty text parses to an empty path in the minecraft namespace rather than
		// giving null, and null text throws.
		if (id == null || id.isEmpty())
			return null;
		try {
			return parse(id);
		} catch (ResourceLocationException e) {
			return null;
		}
	}

	public static boolean isValidNamespace(String namespace) {
		// An empty or null namespace is invalid in this stub, unlike Minecraft, where an empty
		// namespace passes this check and null throws.
		if (namespace == null || namespace.isEmpty())
			return false;
		for (int i = 0; i < namespace.length(); i++) {
			char c = namespace.charAt(i);
			if (!(c == '_' || c == '-' || c == '.' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
				return false;
		}
		return true;
	}

	public static boolean isValidPath(String path) {
		// Null is invalid in this stub, whereas Minecraft throws on a null path.
		if (path == null)
			return false;
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			if (!(c == '_' || c == '-' || c == '.' || c == '/' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'))
				return false;
		}
		return true;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getPath() {
		return path;
	}

	public ResourceLocation withPath(String newPath) {
		return fromNamespaceAndPath(namespace, newPath);
	}

	public ResourceLocation withPrefix(String prefix) {
		return withPath(prefix + path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path);
	}

	@Override
	public int hashCode() {
		return 31 * namespace.hashCode() + path.hashCode();
	}

	@Override
	public int compareTo(ResourceLocation o) {
		int c = path.compareTo(o.path);
		return c != 0 ? c : namespace.compareTo(o.namespace);
	}
}
