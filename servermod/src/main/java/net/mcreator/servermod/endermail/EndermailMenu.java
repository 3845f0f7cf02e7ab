/*
 * Builds the Endermail screen menu: 27 take-only inbox slots, 3 outbox slots, then the player's 27
 * main-inventory and 9 hotbar slots, in the order the index constants mirror. The registered menu
 * type builds it on the client from opening data read off the network buffer, with fresh local
 * containers; the other public constructor takes the containers, block position and recipient list
 * directly. sendTo copies the non-empty outbox stacks into the recipient's saved inbox through
 * EndermailSavedData.insertAll and clears the outbox only when everything fit. Closing the menu on
 * the server hands leftover outbox items back to the player.
 */
package net.mcreator.servermod.endermail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.mcreator.servermod.init.ServermodModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Endermail accepts up to three outgoing item stacks and delivers them server-side. */
public final class EndermailMenu extends AbstractContainerMenu {
	/**
	 * End-exclusive menu slot ranges: 0 to 26 inbox, 27 to 29 outbox, 30 to 65 player inventory;
	 * they hold only while the constructor adds slots in this order.
	 */
	public static final int INBOX_START = 0;
	public static final int INBOX_END = 27;
	public static final int OUTBOX_START = 27;
	public static final int OUTBOX_END = 30;
	public static final int PLAYER_START = 30;
	public static final int PLAYER_END = 66;

	private final Container inbox;
	private final Container outbox;
	private final BlockPos blockPos;
	private final List<Recipient> recipients;
	private final Set<UUID> recipientIds;

	public EndermailMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
		this(containerId, playerInventory, new SimpleContainer(INBOX_END - INBOX_START),
				new SimpleContainer(OUTBOX_END - OUTBOX_START), readOpeningData(extraData));
	}

	/**
	 * Lets the buffer be read once, with both fields of the decoded record passed on to the main
	 * constructor.
	 */
	private EndermailMenu(int containerId, Inventory playerInventory, Container inbox, Container outbox,
			OpeningData data) {
		this(containerId, playerInventory, inbox, outbox, data.blockPos(), data.recipients());
	}

	public EndermailMenu(int containerId, Inventory playerInventory, Container inbox, Container outbox,
			BlockPos blockPos, List<Recipient> recipients) {
		super(EndermailMenuRegistry.ENDERMAIL.get(), containerId);
		checkContainerSize(inbox, INBOX_END - INBOX_START);
		checkContainerSize(outbox, OUTBOX_END - OUTBOX_START);
		this.inbox = inbox;
		this.outbox = outbox;
		this.blockPos = blockPos.immutable();
		// The recipient UUIDs are indexed in a set so sendTo can reject any UUID that was not
		// offered when the menu opened.
		this.recipients = List.copyOf(recipients);
		this.recipientIds = new HashSet<>();
		for (Recipient recipient : recipients) recipientIds.add(recipient.uuid());

		for (int row = 0; row < 3; ++row)
			for (int col = 0; col < 9; ++col) {
				int index = col + row * 9;
				addSlot(new Slot(inbox, index, 8 + col * 18, 28 + row * 18) {
					@Override
					public boolean mayPlace(ItemStack stack) {
						// Inbox slots are take-only: mail can be removed but nothing can be placed
						// back in.
						return false;
					}
				});
			}

		// The outbox is a single row to the right of the inbox grid, at x 178, 196 and 214.
		for (int i = 0; i < OUTBOX_END - OUTBOX_START; ++i)
			addSlot(new Slot(outbox, i, 178 + i * 18, 28));

		// Main inventory uses inventory indices 9 to 35, then the hotbar row uses indices 0 to 8,
		// giving menu slots 30 to 65.
		for (int row = 0; row < 3; ++row)
			for (int col = 0; col < 9; ++col)
				addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
		for (int col = 0; col < 9; ++col)
			addSlot(new Slot(playerInventory, col, 8 + col * 18, 198));
	}

	public List<Recipient> recipients() {
		return recipients;
	}

	public void sendTo(ServerPlayer sender, UUID recipientId) {
		// Ignores the request unless this menu is still the sender's open menu, the recipient was
		// in the opening list and the sender is still at the block.
		if (sender.containerMenu != this || !recipientIds.contains(recipientId) || !stillValid(sender)) return;
		ServerPlayer online = sender.server.getPlayerList().getPlayer(recipientId);
		if (online == null) {
			sender.displayClientMessage(net.minecraft.network.chat.Component.literal("That player is no longer online."), true);
			return;
		}
		List<ItemStack> mail = new ArrayList<>();
		for (int i = 0; i < outbox.getContainerSize(); ++i) {
			ItemStack stack = outbox.getItem(i);
			// Copies are queued so the outbox keeps its items if delivery fails.
			if (!stack.isEmpty()) mail.add(stack.copy());
		}
		if (mail.isEmpty()) {
			sender.displayClientMessage(net.minecraft.network.chat.Component.literal("Put an item in the Outbox first."), true);
			return;
		}
		EndermailSavedData data = EndermailSavedData.get(sender.server);
		// insertAll is all-or-nothing, so on a full inbox both the outbox and the recipient's
		// inbox stay unchanged.
		if (!data.insertAll(recipientId, mail)) {
			sender.displayClientMessage(net.minecraft.network.chat.Component.literal(
					online.getGameProfile().getName() + "'s Inbox is full."), true);
			return;
		}
		outbox.clearContent();
		broadcastChanges();
		// Syncs a recipient who has an Endermail menu open, so new mail can show without
		// reopening.
		if (online.containerMenu instanceof EndermailMenu menu) menu.broadcastChanges();
		sender.displayClientMessage(net.minecraft.network.chat.Component.literal(
				"Endermail sent to " + online.getGameProfile().getName() + "."), true);
		online.displayClientMessage(net.minecraft.network.chat.Component.literal(
				"You received Endermail from " + sender.getGameProfile().getName() + "."), true);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		// Stacks from the inbox or outbox (index below 30) go to the player inventory, filled from
		// the last hotbar slot backwards; stacks from the player inventory go only to the outbox.
		boolean moved = index < PLAYER_START
				? moveItemStackTo(stack, PLAYER_START, PLAYER_END, true)
				: moveItemStackTo(stack, OUTBOX_START, OUTBOX_END, false);
		if (!moved) return ItemStack.EMPTY;
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
		else slot.setChanged();
		// Reporting EMPTY when no count changed stops the vanilla shift-click loop from retrying.
		if (stack.getCount() == original.getCount()) return ItemStack.EMPTY;
		slot.onTake(player, stack);
		return original;
	}

	@Override
	public boolean stillValid(Player player) {
		// Valid only while the Endermail block still stands at the position and the player is
		// within 8 blocks of its centre (64 is 8 squared).
		return player.level().getBlockState(blockPos).is(ServermodModBlocks.ENDERBOX.get())
				&& player.distanceToSqr(blockPos.getX() + 0.5D, blockPos.getY() + 0.5D,
						blockPos.getZ() + 0.5D) <= 64.0D;
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		// Only the server side returns the unsent outbox items to the player; inbox items stay in
		// saved data.
		if (!player.level().isClientSide()) clearContainer(player, outbox);
	}

	/**
	 * Must write in the same order readOpeningData reads: position, count, then each UUID and
	 * name.
	 */
	public static void writeOpeningData(RegistryFriendlyByteBuf buffer, BlockPos pos, List<Recipient> recipients) {
		buffer.writeBlockPos(pos);
		buffer.writeVarInt(recipients.size());
		for (Recipient recipient : recipients) {
			buffer.writeUUID(recipient.uuid());
			buffer.writeUtf(recipient.name());
		}
	}

	private static OpeningData readOpeningData(RegistryFriendlyByteBuf buffer) {
		BlockPos pos = buffer.readBlockPos();
		int size = buffer.readVarInt();
		// Rejects a negative or oversized count before allocating the list; names are capped at 64
		// characters when read.
		if (size < 0 || size > 1024)
			throw new IllegalArgumentException("Invalid Endermail recipient count: " + size);
		List<Recipient> recipients = new ArrayList<>(size);
		for (int i = 0; i < size; ++i)
			recipients.add(new Recipient(buffer.readUUID(), buffer.readUtf(64)));
		return new OpeningData(pos, recipients);
	}

	public record Recipient(UUID uuid, String name) {
	}

	private record OpeningData(BlockPos blockPos, List<Recipient> recipients) {
	}
}
