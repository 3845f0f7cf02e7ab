// Stand-in for Minecraft's SnowGolem: a golem that keeps whether it wears its pumpkin (the project checks the kind).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SnowGolem extends AbstractGolem {
	private boolean pumpkin = true;

	public SnowGolem(EntityType<? extends SnowGolem> type, Level level) {
		super(type, level);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("Pumpkin", pumpkin);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.contains("Pumpkin"))
			pumpkin = tag.getBoolean("Pumpkin");
	}
}
