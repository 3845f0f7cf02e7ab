// Stand-in for Minecraft's RenderType: a named way of drawing (shader, texture, blending); here only its name and texture.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();
	private final String name;
	private final ResourceLocation texture;

	protected RenderType(String name, ResourceLocation texture) {
		this.name = name;
		this.texture = texture;
	}

	private static RenderType of(String name, ResourceLocation texture) {
		// Only the name and texture are kept; Minecraft's render types also carry the shader,
		// blending, depth and culling state that draws them.
		return TYPES.computeIfAbsent(name + "[" + texture + "]", key -> new RenderType(name, texture));
	}

	public static RenderType entityCutoutNoCull(ResourceLocation texture) {
		return of("entity_cutout_no_cull", texture);
	}

	public static RenderType entityCutout(ResourceLocation texture) {
		return of("entity_cutout", texture);
	}

	public static RenderType entityTranslucent(ResourceLocation texture) {
		return of("entity_translucent", texture);
	}

	public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
		return of("entity_translucent_emissive", texture);
	}

	public String getName() {
		return name;
	}

	public ResourceLocation getTexture() {
		return texture;
	}

	@Override
	public String toString() {
		return name + (texture == null ? "" : "[" + texture + "]");
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RenderType other && name.equals(other.name) && Objects.equals(texture, other.texture);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, texture);
	}
}
