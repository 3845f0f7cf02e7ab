// Stand-in for Minecraft's NbtUtils: block states to and from tags ({Name, Properties}).
package net.minecraft.nbt;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
	private NbtUtils() {
	}

	/** The block's id under "Name" and each property's value, by name, under "Properties". */
	public static CompoundTag writeBlockState(BlockState state) {
		CompoundTag tag = new CompoundTag();
		tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
		Map<Property<?>, Comparable<?>> values = state.getValues();
		if (!values.isEmpty()) {
			CompoundTag properties = new CompoundTag();
			for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet())
				properties.putString(entry.getKey().getName(), valueName(entry.getKey(), entry.getValue()));
			tag.put("Properties", properties);
		}
		return tag;
	}

	/** The state a tag describes; air when the tag names no known block; properties it does not name keep their defaults. */
	public static BlockState readBlockState(HolderGetter<Block> blockGetter, CompoundTag tag) {
		if (!tag.contains("Name", Tag.TAG_STRING))
			return Blocks.AIR.defaultBlockState();
		// A malformed name gives air here through tryParse; the host parses the name strictly and
		// throws on a malformed one.
		ResourceLocation id = ResourceLocation.tryParse(tag.getString("Name"));
		if (id == null)
			return Blocks.AIR.defaultBlockState();
		Optional<? extends Holder<Block>> block = blockGetter.get(ResourceKey.create(Registries.BLOCK, id));
		if (block.isEmpty())
			return Blocks.AIR.defaultBlockState();
		BlockState state = block.get().value().defaultBlockState();
		if (tag.contains("Properties", Tag.TAG_COMPOUND)) {
			CompoundTag properties = tag.getCompound("Properties");
			for (String name : properties.getAllKeys()) {
				Property<?> property = state.getBlock().getStateDefinition().getProperty(name);
				if (property != null)
					state = setValue(state, property, properties.getString(name));
			}
		}
		return state;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
		return property.getName((T) value);
	}

	private static <T extends Comparable<T>> BlockState setValue(BlockState state, Property<T> property, String valueName) {
		Optional<T> value = property.getValue(valueName);
		// An unknown value name leaves the state unchanged without a word; the host also logs a
		// warning for it.
		return value.isPresent() ? state.setValue(property, value.get()) : state;
	}
}
