// Stand-in for NeoForge's BlockSnapshot: the block state (and block entity data) at a position, taken before a change so it can be restored.
package net.neoforged.neoforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
	private final ResourceKey<Level> dim;
	private final LevelAccessor level;
	private final BlockPos pos;
	private final int flags;
	private final BlockState state;
	private final CompoundTag nbt;

	private BlockSnapshot(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos, BlockState state, CompoundTag nbt, int flags) {
		this.dim = dim;
		this.level = level;
		this.pos = pos.immutable();
		this.state = state;
		this.nbt = nbt;
		this.flags = flags;
	}

	public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos, int flag) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		CompoundTag nbt = blockEntity == null ? null : blockEntity.saveWithFullMetadata(level.registryAccess());
		return new BlockSnapshot(dim, level, pos, level.getBlockState(pos), nbt, flag);
	}

	public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
		return create(dim, level, pos, 3);
	}

	public LevelAccessor getLevel() {
		return level;
	}

	public BlockPos getPos() {
		return pos;
	}

	public int getFlags() {
		return flags;
	}

	/** The state when the snapshot was taken. */
	public BlockState getState() {
		return state;
	}

	/** Puts the snapshot's block (and block entity data) back. */
	public boolean restore() {
		if (!level.setBlock(pos, state, flags))
			return false;
		if (nbt != null) {
			BlockEntity blockEntity = level.getBlockEntity(pos);
			if (blockEntity != null)
				blockEntity.loadWithComponents(nbt, level.registryAccess());
		}
		return true;
	}
}
