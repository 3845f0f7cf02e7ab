/*
 * The setters store their values and mark the entity changed so they get saved. serverTick, run
 * each server tick through CloudBlockBlock's ticker, compares the stored expiry with the level's
 * game time.
 */
package net.mcreator.servermod.block.entity;

import java.util.UUID;

import net.mcreator.servermod.infection.InfectionBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Owner and expiry game time of a Sky cloud, saved with the block. A cloud whose expiry has passed
 * turns to air on its next tick.
 */
public class CloudBlockEntity extends BlockEntity {
	private UUID owner;
	/**
	 * 0 means no expiry was set.
	 */
	private long expiresAt;

	public CloudBlockEntity(BlockPos pos, BlockState state) {
		super(InfectionBlockEntities.CLOUD_BLOCK.get(), pos, state);
	}

	public void setOwner(UUID owner) {
		this.owner = owner;
		setChanged();
	}

	public void setExpiresAt(long gameTime) {
		this.expiresAt = gameTime;
		setChanged();
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, CloudBlockEntity cloud) {
		// With expiresAt at 1200, the block stays through game time 1199 and becomes air at 1200;
		// removing it this way still runs CloudBlockBlock.onRemove.
		if (cloud.expiresAt > 0 && level.getGameTime() >= cloud.expiresAt)
			level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// An unset owner writes no tag and loads back as null.
		if (owner != null)
			tag.putUUID("Owner", owner);
		tag.putLong("ExpiresAt", expiresAt);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
		// getLong gives 0 for a missing key, so a save without this tag loads with no expiry.
		expiresAt = tag.getLong("ExpiresAt");
	}
}
