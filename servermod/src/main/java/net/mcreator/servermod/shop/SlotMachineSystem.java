/*
 * Runs a server-side roulette round. spin checks the bet, the targeted roulette table, a
 * per-player cooldown and the player's Kromer, then takes the stake, rolls a colour and pays out.
 * Each outcome, rejections included, goes to the client through send with a status code and the
 * player's Kromer total after the step. ACTIVE_UNTIL holds the game tick until which a player's
 * next spin is refused, and it is cleared on logout.
 */
package net.mcreator.servermod.shop;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.SlotMachineResultMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public final class SlotMachineSystem {
	public static final int MIN_BET = 20;
	public static final int RED = 0, BLACK = 1, GREEN = 2;
	/**
	 * Status codes sent in the result message; winningColor is sent as -1 with every code but
	 * SUCCESS.
	 */
	public static final int SUCCESS = 0, NOT_ENOUGH_KROMER = 1, INVALID_BET = 2, SPIN_IN_PROGRESS = 3, INVALID_MACHINE = 4;

	/**
	 * Cooldown after a successful spin, in level game-time ticks; a rejected spin sets no
	 * cooldown.
	 */
	private static final long SPIN_LOCK_TICKS = 90L;
	/**
	 * Squared reach: the player must be within 8 blocks of the table block's centre.
	 */
	private static final double MAX_USE_DISTANCE_SQR = 64.0D;
	/**
	 * Keyed by player UUID; each successful spin overwrites the entry, and only logout removes it.
	 */
	private static final Map<UUID, Long> ACTIVE_UNTIL = new ConcurrentHashMap<>();

	private SlotMachineSystem() {}

	public static void spin(ServerPlayer player, BlockPos pos, int betAmount, int chosenColor) {
		if (betAmount < MIN_BET || chosenColor < RED || chosenColor > GREEN) {
			send(player, INVALID_BET, -1, betAmount, 0);
			return;
		}
		if (!player.level().isLoaded(pos) || !player.level().getBlockState(pos).is(ServermodModBlocks.ROULETTE_TABLE.get())
				|| player.distanceToSqr(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D) > MAX_USE_DISTANCE_SQR) {
			send(player, INVALID_MACHINE, -1, betAmount, 0);
			return;
		}
		long now = player.level().getGameTime();
		if (now < ACTIVE_UNTIL.getOrDefault(player.getUUID(), 0L)) {
			send(player, SPIN_IN_PROGRESS, -1, betAmount, 0);
			return;
		}
		// The count check rejects a short balance before any stack is touched, because takeKromer
		// shrinks stacks as it goes before it reports whether the full amount was found.
		if (countKromer(player) < betAmount || !takeKromer(player, betAmount)) {
			send(player, NOT_ENOUGH_KROMER, -1, betAmount, 0);
			return;
		}
		int roll = player.getRandom().nextInt(100);
		// Rolls 0-44 are red, 45-89 black and 90-99 green, so red and black each come up 45% of
		// the time and green 10%. On average a red bet returns 0.9 of the stake and a green bet
		// 0.5.
		int result = roll < 45 ? RED : roll < 90 ? BLACK : GREEN;
		int multiplier = result == GREEN ? 5 : 2;
		// The reward includes the stake that was already taken: a winning bet of 20 on black pays
		// 40, a net gain of 20.
		int reward = chosenColor == result ? betAmount * multiplier : 0;
		if (reward > 0) giveKromer(player, reward);
		ACTIVE_UNTIL.put(player.getUUID(), now + SPIN_LOCK_TICKS);
		send(player, SUCCESS, result, betAmount, reward);
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		ACTIVE_UNTIL.remove(event.getEntity().getUUID());
	}

	private static int countKromer(ServerPlayer player) {
		int count = 0;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.is(ServermodModItems.KROMER.get())) count += stack.getCount();
		}
		return count;
	}

	private static boolean takeKromer(ServerPlayer player, int amount) {
		int remaining = amount;
		// Walks the slots in order, shrinking Kromer stacks until the amount is covered.
		for (int i = 0; i < player.getInventory().getContainerSize() && remaining > 0; i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (!stack.is(ServermodModItems.KROMER.get())) continue;
			int remove = Math.min(remaining, stack.getCount());
			stack.shrink(remove);
			remaining -= remove;
		}
		player.getInventory().setChanged();
		return remaining == 0;
	}

	private static void giveKromer(ServerPlayer player, int amount) {
		int remaining = amount;
		while (remaining > 0) {
			// Pays out in stacks of at most 64; a stack that add rejects is dropped at the player.
			ItemStack stack = new ItemStack(ServermodModItems.KROMER.get(), Math.min(64, remaining));
			remaining -= stack.getCount();
			if (!player.getInventory().add(stack)) player.drop(stack, false);
		}
		player.getInventory().setChanged();
	}

	private static void send(ServerPlayer player, int result, int winningColor, int betAmount, int reward) {
		// The balance is recounted at send time, so it reflects the stake taken and any reward
		// paid.
		PacketDistributor.sendToPlayer(player, new SlotMachineResultMessage(result, winningColor, betAmount, reward, countKromer(player)));
	}
}
