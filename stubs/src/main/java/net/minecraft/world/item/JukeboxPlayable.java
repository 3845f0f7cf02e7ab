// Stand-in for Minecraft's JukeboxPlayable: the song a disc plays, by key in the jukebox song registry.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public record JukeboxPlayable(ResourceKey<JukeboxSong> song, boolean showInTooltip) {
	/** The song, if the registry has it. */
	public Optional<Holder.Reference<JukeboxSong>> resolve(HolderLookup.Provider registries) {
		return registries.lookupOrThrow(Registries.JUKEBOX_SONG).get(song);
	}

	/** A disc used on an empty jukebox goes in (one of the stack) and plays; anything else is left to the block. */
	public static ItemInteractionResult tryInsertIntoJukebox(Level level, BlockPos pos, ItemStack stack, Player player) {
		if (stack.get(DataComponents.JUKEBOX_PLAYABLE) == null)
			return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
		BlockState state = level.getBlockState(pos);
		if (!state.is(Blocks.JUKEBOX) || state.getValue(JukeboxBlock.HAS_RECORD))
			return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox) {
			ItemStack disc = stack.copyWithCount(1);
			stack.consume(1, player);
			jukebox.setTheItem(disc);
		}
		return ItemInteractionResult.sidedSuccess(level.isClientSide());
	}
}
