package net.mcreator.servermod.block.entity;

import net.mcreator.servermod.infection.InfectionBlockEntities;
import net.mcreator.servermod.infection.InfectionHelper;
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

/**
 * Keeps the block that blight replaced: saved with the world, so /infectionwipe can restore it
 * after a restart, and sent to clients, which draw it under the blue tint.
 */
public class InfectedBlockEntity extends BlockEntity {
	/**
	 * Air means nothing is recorded.
	 */
	private BlockState originalState = Blocks.AIR.defaultBlockState();

	public InfectedBlockEntity(BlockPos pos, BlockState state) {
		super(InfectionBlockEntities.INFECTED_BLOCK.get(), pos, state);
	}

	public BlockState getOriginalState() {
		return originalState;
	}

	public void setOriginalState(BlockState state) {
		originalState = state == null ? Blocks.AIR.defaultBlockState() : state;
		setChanged();
		if (level != null)
			level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
	}

	/**
	 * A blight block loaded back from the world is tracked again, so /infectionwipe finds it after
	 * a restart too.
	 */
	@Override
	public void onLoad() {
		super.onLoad();
		if (level != null)
			InfectionHelper.trackInfectedBlock(level, worldPosition);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.put("OriginalState", NbtUtils.writeBlockState(originalState));
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		originalState = tag.contains("OriginalState") ? NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), tag.getCompound("OriginalState")) : Blocks.AIR.defaultBlockState();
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
