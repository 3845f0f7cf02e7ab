/*
 * Defines the three accessory slots, each with a click id, label, screen position and empty-slot
 * icon name, and ties each to its ItemStack field in the player variables. byId and at resolve a
 * slot from an id or a mouse position and return null when none matches. set normalises what gets
 * stored.
 */
package net.mcreator.servermod.inventory;

import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.world.item.ItemStack;

public enum AccessorySlotType {
	BRACELET(0, "Bracelet", 77, 8, "empty_accessory_slot_bracelet"),
	AMULET(1, "Amulet", 77, 26, "empty_accessory_slot_amulet"),
	RING(2, "Ring", 77, 44, "empty_accessory_slot_ring");

	private final int id;
	private final String displayName;
	private final int x;
	private final int y;
	private final String iconTextureName;

	AccessorySlotType(int id, String displayName, int x, int y, String iconTextureName) {
		this.id = id;
		this.displayName = displayName;
		this.x = x;
		this.y = y;
		this.iconTextureName = iconTextureName;
	}

	public int id() {
		return id;
	}

	public String displayName() {
		return displayName;
	}

	public int x() {
		return x;
	}

	public int y() {
		return y;
	}

	public String iconTextureName() {
		return iconTextureName;
	}

	/**
	 * The hit box is 16 by 16 pixels from (x, y), with the upper edges exclusive. The ring at (77,
	 * 44) covers x 77 to 92 and y 44 to 59.
	 */
	public boolean contains(int guiMouseX, int guiMouseY) {
		return guiMouseX >= x && guiMouseX < x + 16 && guiMouseY >= y && guiMouseY < y + 16;
	}

	public ItemStack get(ServermodModVariables.PlayerVariables variables) {
		return switch (this) {
			case BRACELET -> variables.AccessoryBraceletSlot;
			case AMULET -> variables.AccessoryAmuletSlot;
			case RING -> variables.AccessoryRingSlot;
		};
	}

	public void set(ServermodModVariables.PlayerVariables variables, ItemStack stack) {
		// Null becomes EMPTY and a larger stack is cut to a one-item copy, so a slot holds at most
		// one item.
		ItemStack safeStack = stack == null ? ItemStack.EMPTY : stack;
		if (!safeStack.isEmpty() && safeStack.getCount() > 1) {
			safeStack = safeStack.copyWithCount(1);
		}
		switch (this) {
			case BRACELET -> variables.AccessoryBraceletSlot = safeStack;
			case AMULET -> variables.AccessoryAmuletSlot = safeStack;
			case RING -> variables.AccessoryRingSlot = safeStack;
		}
	}

	public static AccessorySlotType byId(int id) {
		for (AccessorySlotType slot : values()) {
			if (slot.id == id) {
				return slot;
			}
		}
		return null;
	}

	public static AccessorySlotType at(int guiMouseX, int guiMouseY) {
		for (AccessorySlotType slot : values()) {
			if (slot.contains(guiMouseX, guiMouseY)) {
				return slot;
			}
		}
		return null;
	}
}
