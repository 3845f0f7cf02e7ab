// Stand-in for NeoForge's UseItemOnBlockEvent: posted before an item is used on a block (item first, then the block, then the item again); cancelling gives the result.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class UseItemOnBlockEvent extends Event implements ICancellableEvent {
	private final UseOnContext context;
	private final UsePhase usePhase;
	private ItemInteractionResult cancellationResult = ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

	public UseItemOnBlockEvent(UseOnContext context, UsePhase usePhase) {
		this.context = context;
		this.usePhase = usePhase;
	}

	public UsePhase getUsePhase() {
		return usePhase;
	}

	public Player getPlayer() {
		return context.getPlayer();
	}

	public Level getLevel() {
		return context.getLevel();
	}

	public BlockPos getPos() {
		return context.getClickedPos();
	}

	public ItemStack getItemStack() {
		return context.getItemInHand();
	}

	public InteractionHand getHand() {
		return context.getHand();
	}

	public ItemInteractionResult getCancellationResult() {
		return cancellationResult;
	}

	public void setCancellationResult(ItemInteractionResult result) {
		this.cancellationResult = result;
	}

	/** Cancels the use and hands back the given result. */
	public void cancelWithResult(ItemInteractionResult result) {
		setCancellationResult(result);
		setCanceled(true);
	}

	public enum UsePhase {
		ITEM_AFTER_BLOCK, BLOCK, ITEM_BEFORE_BLOCK
	}
}
