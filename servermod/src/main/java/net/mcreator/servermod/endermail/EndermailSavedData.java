/*
 * Keeps every player's 27-slot Endermail inbox in one SavedData stored with the overworld, keyed
 * by player UUID and created lazily on first access. Deliveries go through insertAll, which first
 * runs the same merge-then-fill routine on a copied inbox, so a batch is either stored whole or
 * not at all. save writes only non-empty slots with their slot number, and load puts them back,
 * skipping entries with no owner and slot numbers out of range.
 */
package net.mcreator.servermod.endermail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

/** One authoritative server-side Inbox per player. */
public final class EndermailSavedData extends SavedData {
	public static final int INBOX_SIZE = 27;
	private static final String FILE_ID = "servermod_endermail";
	private static final Factory<EndermailSavedData> FACTORY =
			new Factory<>(EndermailSavedData::new, EndermailSavedData::load);

	/**
	 * Each list holds exactly INBOX_SIZE entries; EndermailInboxContainer reads and writes these
	 * lists directly.
	 */
	private final Map<UUID, NonNullList<ItemStack>> inboxes = new HashMap<>();

	public static EndermailSavedData get(MinecraftServer server) {
		// One shared instance per server, loaded from or created in the overworld's data storage
		// under FILE_ID.
		return server.overworld().getDataStorage().computeIfAbsent(FACTORY, FILE_ID);
	}

	NonNullList<ItemStack> inbox(UUID owner) {
		// Looking up a player with no mail creates an empty inbox and keeps it in the map, so it
		// is saved as an entry with no items.
		return inboxes.computeIfAbsent(owner, ignored -> NonNullList.withSize(INBOX_SIZE, ItemStack.EMPTY));
	}

	public boolean canFit(UUID recipient, List<ItemStack> mail) {
		// Stacks are copied into a scratch list because insertInto grows stacks in place.
		NonNullList<ItemStack> simulated = NonNullList.withSize(INBOX_SIZE, ItemStack.EMPTY);
		NonNullList<ItemStack> current = inbox(recipient);
		for (int i = 0; i < INBOX_SIZE; ++i) simulated.set(i, current.get(i).copy());
		return insertInto(simulated, mail);
	}

	public boolean insertAll(UUID recipient, List<ItemStack> mail) {
		if (!canFit(recipient, mail)) return false;
		// This second pass on the real inbox fits, since canFit ran the same steps on an identical
		// copy.
		insertInto(inbox(recipient), mail);
		setDirty();
		return true;
	}

	private static boolean insertInto(NonNullList<ItemStack> inbox, List<ItemStack> mail) {
		for (ItemStack source : mail) {
			ItemStack remaining = source.copy();
			if (remaining.isEmpty()) continue;
			// First tops up stacks of the same item and components, e.g. 40 stone with a slot
			// holding 50 merges 14 and leaves 26 for empty slots.
			for (ItemStack slot : inbox) {
				if (slot.isEmpty() || !ItemStack.isSameItemSameComponents(slot, remaining)) continue;
				int moved = Math.min(remaining.getCount(), slot.getMaxStackSize() - slot.getCount());
				if (moved > 0) {
					slot.grow(moved);
					remaining.shrink(moved);
				}
				if (remaining.isEmpty()) break;
			}
			while (!remaining.isEmpty()) {
				int free = firstEmptySlot(inbox);
				if (free < 0) return false;
				// Leftovers fill empty slots, at most one max stack each; with no free slot it
				// returns false with the list partly filled, which is why insertAll tests on a
				// copy first.
				int moved = Math.min(remaining.getCount(), remaining.getMaxStackSize());
				inbox.set(free, remaining.copyWithCount(moved));
				remaining.shrink(moved);
			}
		}
		return true;
	}

	private static int firstEmptySlot(NonNullList<ItemStack> inbox) {
		for (int i = 0; i < inbox.size(); ++i) if (inbox.get(i).isEmpty()) return i;
		return -1;
	}

	private static EndermailSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
		EndermailSavedData data = new EndermailSavedData();
		ListTag inboxes = tag.getList("Inboxes", Tag.TAG_COMPOUND);
		for (int entryIndex = 0; entryIndex < inboxes.size(); ++entryIndex) {
			CompoundTag entry = inboxes.getCompound(entryIndex);
			// Entries without an owner UUID are dropped.
			if (!entry.hasUUID("Owner")) continue;
			NonNullList<ItemStack> inbox = NonNullList.withSize(INBOX_SIZE, ItemStack.EMPTY);
			ListTag items = entry.getList("Items", Tag.TAG_COMPOUND);
			for (int itemIndex = 0; itemIndex < items.size(); ++itemIndex) {
				CompoundTag item = items.getCompound(itemIndex);
				int slot = item.getInt("Slot");
				// Out-of-range slot numbers are ignored, so every loaded inbox keeps exactly
				// INBOX_SIZE entries.
				if (slot >= 0 && slot < INBOX_SIZE)
					inbox.set(slot, ItemStack.parseOptional(registries, item.getCompound("Stack")));
			}
			data.inboxes.put(entry.getUUID("Owner"), inbox);
		}
		return data;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		ListTag inboxes = new ListTag();
		for (Map.Entry<UUID, NonNullList<ItemStack>> entry : this.inboxes.entrySet()) {
			CompoundTag owner = new CompoundTag();
			owner.putUUID("Owner", entry.getKey());
			ListTag items = new ListTag();
			for (int slot = 0; slot < entry.getValue().size(); ++slot) {
				ItemStack stack = entry.getValue().get(slot);
				if (stack.isEmpty()) continue;
				CompoundTag item = new CompoundTag();
				item.putInt("Slot", slot);
				item.put("Stack", stack.saveOptional(registries));
				items.add(item);
			}
			owner.put("Items", items);
			inboxes.add(owner);
		}
		tag.put("Inboxes", inboxes);
		return tag;
	}
}
