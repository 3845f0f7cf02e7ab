// Stand-in for Minecraft's BlockEntity: the data a block keeps at its position; saved and loaded as NBT.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class BlockEntity extends AttachmentHolder {
	private final BlockEntityType<?> type;
	protected Level level;
	protected final BlockPos worldPosition;
	protected boolean remove;
	private BlockState blockState;
	private CompoundTag persistentData;
	private boolean changed;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = blockState;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	/** The level calls this when the block's state at this position changes. */
	public void setBlockState(BlockState blockState) {
		this.blockState = blockState;
	}

	public boolean isRemoved() {
		return remove;
	}

	public void setRemoved() {
		remove = true;
	}

	public void clearRemoved() {
		remove = false;
	}

	/** Marks the data as changed, to be saved with the level. */
	public void setChanged() {
		changed = true;
	}

	public boolean triggerEvent(int id, int param) {
		return false;
	}

	/** NeoForge's free-form data for mods, saved with the block entity. */
	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		if (tag.contains("NeoForgeData"))
			persistentData = tag.getCompound("NeoForgeData");
	}

	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		if (persistentData != null)
			tag.put("NeoForgeData", persistentData.copy());
	}

	public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
		loadAdditional(tag, registries);
	}

	public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(tag, registries);
		return tag;
	}

	public final CompoundTag saveWithId(HolderLookup.Provider registries) {
		CompoundTag tag = saveWithoutMetadata(registries);
		ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
		if (id != null)
			tag.putString("id", id.toString());
		return tag;
	}

	public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = saveWithId(registries);
		tag.putInt("x", worldPosition.getX());
		tag.putInt("y", worldPosition.getY());
		tag.putInt("z", worldPosition.getZ());
		return tag;
	}

	/** The data sent to clients when the chunk is sent. */
	public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
		return new CompoundTag();
	}

	/** The packet sent to clients when the block entity changes; none by default. */
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		return null;
	}

	public void onLoad() {
	}
}
