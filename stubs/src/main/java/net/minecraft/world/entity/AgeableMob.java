// Stand-in for Minecraft's AgeableMob: a mob with an age (negative while a baby) that grows up tick by tick.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
	public static final int BABY_START_AGE = -24000;
	protected int age;

	protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
		super(type, level);
	}

	public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		boolean wasBaby = isBaby();
		this.age = age;
		// Minecraft sets a synched baby flag and calls ageBoundaryReached when the age crosses
		// zero; this stub only resizes.
		if (wasBaby != isBaby())
			refreshDimensions();
	}

	public void ageUp(int amount) {
		int newAge = age + amount * 20;
		if (age < 0 && newAge > 0)
			newAge = 0;
		setAge(newAge);
	}

	@Override
	public boolean isBaby() {
		return age < 0;
	}

	@Override
	public void setBaby(boolean baby) {
		setAge(baby ? BABY_START_AGE : 0);
	}

	@Override
	public void aiStep() {
		super.aiStep();
		if (isAlive() && !level().isClientSide()) {
			if (age < 0)
				setAge(age + 1);
			else if (age > 0)
				setAge(age - 1);
		}
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Age", age);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setAge(tag.getInt("Age"));
	}
}
