// Stand-in for Minecraft's UniformGenerator: a number drawn evenly between min and max (whole numbers: both included).
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.Mth;
import net.minecraft.world.level.storage.loot.LootContext;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
	public static UniformGenerator between(float min, float max) {
		return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
	}

	@Override
	public int getInt(LootContext context) {
		return Mth.nextInt(context.getRandom(), min.getInt(context), max.getInt(context));
	}

	@Override
	public float getFloat(LootContext context) {
		return Mth.nextFloat(context.getRandom(), min.getFloat(context), max.getFloat(context));
	}
}
