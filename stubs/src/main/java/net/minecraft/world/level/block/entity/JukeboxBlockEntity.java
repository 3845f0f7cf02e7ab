// Stand-in for Minecraft's JukeboxBlockEntity: the disc in a jukebox and the song it plays (kept, as nothing is heard here).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxPlayable;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.state.BlockState;

public class JukeboxBlockEntity extends BlockEntity {
	private ItemStack item = ItemStack.EMPTY;
	private Holder<JukeboxSong> song;

	public JukeboxBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.JUKEBOX, pos, state);
	}

	/** The song now playing, or null when none plays. */
	public Holder<JukeboxSong> getSong() {
		return song;
	}

	/** Puts the disc in and starts its song (a disc whose song is not in the registry plays nothing). */
	public void setTheItem(ItemStack stack) {
		item = stack;
		JukeboxPlayable playable = stack.get(DataComponents.JUKEBOX_PLAYABLE);
		song = playable == null || level == null ? null : playable.resolve(level.registryAccess()).<Holder<JukeboxSong>>map(reference -> reference).orElse(null);
		if (level != null)
			level.setBlock(worldPosition, getBlockState().setValue(JukeboxBlock.HAS_RECORD, !stack.isEmpty()), 3);
		setChanged();
	}

	/** Stops the song and drops the disc above the jukebox. */
	public void popOutTheItem() {
		ItemStack disc = item;
		setTheItem(ItemStack.EMPTY);
		if (level != null)
			Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY() + 0.5, worldPosition.getZ(), disc);
	}
}
