// Stand-in for Minecraft's AbstractFish: a fish (water animal), possibly from a bucket.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractFish extends WaterAnimal {
	/**
	 * Unlike Minecraft's fish, there is no setter, so fromBucket changes only when loaded.
	 */
	private boolean fromBucket;

	protected AbstractFish(EntityType<? extends AbstractFish> type, Level level) {
		super(type, level);
	}

	public boolean fromBucket() {
		return fromBucket;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("FromBucket", fromBucket);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		fromBucket = tag.getBoolean("FromBucket");
	}
}
