// Stand-in for Minecraft's HolderSet: a set of registry holders (a list, or the members of a tag).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	Stream<Holder<T>> stream();

	int size();

	boolean contains(Holder<T> holder);

	default Optional<TagKey<T>> unwrapKey() {
		return Optional.empty();
	}

	@SafeVarargs
	static <T> HolderSet<T> direct(Holder<T>... holders) {
		return new Direct<>(List.of(holders));
	}

	static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
		return new Direct<>(List.copyOf(holders));
	}

	/** A plain list of holders. */
	final class Direct<T> implements HolderSet<T> {
		private final List<Holder<T>> contents;

		Direct(List<Holder<T>> contents) {
			this.contents = contents;
		}

		@Override
		public Stream<Holder<T>> stream() {
			return contents.stream();
		}

		@Override
		public int size() {
			return contents.size();
		}

		@Override
		public boolean contains(Holder<T> holder) {
			for (Holder<T> member : contents)
				if (member.value() == holder.value())
					return true;
			return false;
		}

		@Override
		public Iterator<Holder<T>> iterator() {
			return contents.iterator();
		}
	}

	/** The entries of a registry that are in a tag. */
	final class Named<T> implements HolderSet<T> {
		private final Registry<T> registry;
		private final TagKey<T> key;

		public Named(Registry<T> registry, TagKey<T> key) {
			this.registry = registry;
			this.key = key;
		}

		public TagKey<T> key() {
			return key;
		}

		@Override
		public Optional<TagKey<T>> unwrapKey() {
			return Optional.of(key);
		}

		/**
		 * Gathers the members afresh from the registry on each call, so it never fails.
		 * Minecraft's named set throws until its contents have been bound.
		 */
		private List<Holder<T>> contents() {
			List<Holder<T>> members = new java.util.ArrayList<>();
			registry.getTagOrEmpty(key).forEach(members::add);
			return members;
		}

		@Override
		public Stream<Holder<T>> stream() {
			return contents().stream();
		}

		@Override
		public int size() {
			return contents().size();
		}

		@Override
		public boolean contains(Holder<T> holder) {
			return holder.is(key);
		}

		@Override
		public Iterator<Holder<T>> iterator() {
			return contents().iterator();
		}
	}
}
