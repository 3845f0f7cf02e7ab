// Stand-in for Minecraft's AbstractPiglin: the piglin kinds (piglin, brute), which zombify outside the nether.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public abstract class AbstractPiglin extends Monster {
	/**
	 * Only saved and loaded: unlike vanilla, nothing counts it up or zombifies the piglin.
	 */
	protected int timeInOverworld;
	private boolean immuneToZombification;

	protected AbstractPiglin(EntityType<? extends AbstractPiglin> type, Level level) {
		super(type, level);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		if (immuneToZombification)
			tag.putBoolean("IsImmuneToZombification", true);
		tag.putInt("TimeInOverworld", timeInOverworld);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		immuneToZombification = tag.getBoolean("IsImmuneToZombification");
		timeInOverworld = tag.getInt("TimeInOverworld");
	}
}
