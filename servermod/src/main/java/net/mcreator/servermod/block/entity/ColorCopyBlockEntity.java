/*
 * Stores a block state that this copy block imitates, with air meaning "nothing copied", and keeps
 * it saved, sent to clients and reflected in the block's COPIED property. setMimicState and
 * clearMimic each change the field, then call sync to mark the entity dirty and push a block
 * update, then update COPIED through setCopiedState. saveAdditional writes the MimicState key only
 * while a mimic exists, so loadAdditional reads a missing key back as air. getUpdateTag reuses
 * saveAdditional, so clients get the same data the save holds.
 */
package net.mcreator.servermod.block.entity;

import net.mcreator.servermod.block.ColorCopyBlock;
import net.mcreator.servermod.infection.InfectionBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ColorCopyBlockEntity extends BlockEntity {
	/**
	 * Air is the "no mimic" marker that hasMimic tests for; it is also the default after
	 * construction and after loading a tag without MimicState.
	 */
	private BlockState mimicState = Blocks.AIR.defaultBlockState();

	public ColorCopyBlockEntity(BlockPos pos, BlockState state) {
		super(InfectionBlockEntities.COLOR_COPY_BLOCK.get(), pos, state);
	}

	public boolean hasMimic() {
		return !mimicState.isAir();
	}

	public BlockState getMimicState() {
		return mimicState;
	}

	public void setMimicState(BlockState state) {
		// Air would just mean "clear", and another copy block is refused, so a mimic never points
		// at a copy block; either input leaves the current mimic and COPIED unchanged.
		if (state.isAir() || state.getBlock() instanceof ColorCopyBlock) {
			return;
		}
		mimicState = state;
		sync();
		setCopiedState(true);
	}

	public void clearMimic() {
		// Returning early when nothing is copied avoids a needless save mark, block update and
		// setBlock call.
		if (!hasMimic()) {
			return;
		}
		mimicState = Blocks.AIR.defaultBlockState();
		sync();
		setCopiedState(false);
	}

	public int getBaseColorRgb() {
		if (getBlockState().getBlock() instanceof ColorCopyBlock colorCopyBlock) {
			return colorCopyBlock.getColorRgb();
		}
		// White is the fallback when the entity sits on a block that is not a ColorCopyBlock.
		return 0xFFFFFF;
	}

	private void sync() {
		setChanged();
		if (level != null) {
			// Old and new state are the same here; flag 3 only makes the level push the update to
			// clients, which then receive getUpdatePacket's data.
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
		}
	}

	private void setCopiedState(boolean copied) {
		// Skipped while the entity has no level, and setBlock runs only when COPIED actually
		// differs, so repeated calls with the same value do nothing.
		if (level != null && getBlockState().getBlock() instanceof ColorCopyBlock && getBlockState().getValue(ColorCopyBlock.COPIED) != copied) {
			level.setBlock(worldPosition, getBlockState().setValue(ColorCopyBlock.COPIED, copied), 3);
		}
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		if (hasMimic()) {
			tag.put("MimicState", NbtUtils.writeBlockState(mimicState));
		}
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		mimicState = tag.contains("MimicState") ? NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), tag.getCompound("MimicState")) : Blocks.AIR.defaultBlockState();
	}

	@Override
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		CompoundTag tag = super.getUpdateTag(registries);
		saveAdditional(tag, registries);
		return tag;
	}

	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return ClientboundBlockEntityDataPacket.create(this);
	}
}
