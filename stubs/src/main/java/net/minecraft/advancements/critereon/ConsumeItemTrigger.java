// Stand-in for Minecraft's ConsumeItemTrigger: fired when a player eats or drinks an item; it keeps the stacks each player consumed.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ConsumeItemTrigger {
	private final Map<UUID, List<ItemStack>> consumed = new HashMap<>();

	/** The stand-in loads no advancements, so no criterion completes; the consumed stack is recorded per player. */
	public void trigger(ServerPlayer player, ItemStack stack) {
		consumed.computeIfAbsent(player.getUUID(), id -> new ArrayList<>()).add(stack.copy());
	}
}
