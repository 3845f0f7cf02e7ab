// Stand-in for Minecraft's AttributeModifier: an id, an amount and how the amount is applied.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
	public boolean is(ResourceLocation id) {
		return this.id.equals(id);
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", id.toString());
		tag.putDouble("amount", amount);
		tag.putString("operation", operation.name().toLowerCase());
		return tag;
	}

	public static AttributeModifier load(CompoundTag tag) {
		return new AttributeModifier(ResourceLocation.parse(tag.getString("id")), tag.getDouble("amount"), Operation.valueOf(tag.getString("operation").toUpperCase()));
	}

	public enum Operation {
		/** Added to the base value. */
		ADD_VALUE,
		/** Base (after the ADD_VALUE sums) times amount, added to the result. */
		ADD_MULTIPLIED_BASE,
		/** The result is multiplied by 1 + amount. */
		ADD_MULTIPLIED_TOTAL;
	}
}
