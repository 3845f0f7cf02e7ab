// Stand-in for Minecraft's Pufferfish: a fish that keeps its puff state (0 deflated, 1 half, 2 full), which sets its size.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Pufferfish, nothing here inflates it near threats or stings, so the state
 * changes only through the setter or loading.
 */
public class Pufferfish extends AbstractFish {
	public static final int STATE_SMALL = 0;
	public static final int STATE_MID = 1;
	public static final int STATE_FULL = 2;

	private int puffState;

	public Pufferfish(EntityType<? extends Pufferfish> type, Level level) {
		super(type, level);
	}

	public int getPuffState() {
		return puffState;
	}

	public void setPuffState(int puffState) {
		this.puffState = puffState;
		refreshDimensions();
	}

	/** Box scale by state: 0.5, 0.7, then 1. */
	@Override
	public EntityDimensions getDefaultDimensions(Pose pose) {
		float scale = puffState == STATE_SMALL ? 0.5F : puffState == STATE_MID ? 0.7F : 1.0F;
		return super.getDefaultDimensions(pose).scale(scale);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("PuffState", puffState);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setPuffState(Math.min(tag.getInt("PuffState"), STATE_FULL));
	}
}
