// Stand-in for Minecraft's Phantom: a hostile flying mob with a size (the project checks the kind).
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.level.Level;

public class Phantom extends FlyingMob implements Enemy {
	private int size;

	public Phantom(EntityType<? extends Phantom> type, Level level) {
		super(type, level);
	}

	public void setPhantomSize(int size) {
		this.size = Math.max(0, Math.min(64, size));
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Size", size);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setPhantomSize(tag.getInt("Size"));
	}
}
