/*
 * Maps class names to the numeric class ID kept in each player's PlayerVariables. Switching class
 * stores the ID and refills mana to the new maximum. It then syncs the variables, reapplies the
 * passive modifiers and hands out the class's starter items. The is-class checks and displayName
 * read the same stored value back through classId.
 */
package net.mcreator.servermod.classsystem;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class RiftClassHelper {
	public static final int NONE = 0;
	public static final int MAGE = 1;
	public static final int FIGHTER = 3;
	public static final int RANGER = 4;

	/**
	 * The names idByName accepts.
	 */
	public static final String[] SUGGESTIONS = {"mage", "fighter", "ranger", "none"};

	private RiftClassHelper() {
	}

	public static boolean setClassByName(ServerPlayer player, String name) {
		Integer classId = idByName(name);
		// Unknown or null names return false before anything on the player is changed.
		if (classId == null)
			return false;

		ServermodModVariables.PlayerVariables vars = player.getData(ServermodModVariables.PLAYER_VARIABLES);
		vars.PlayerClass = classId;
		// Mana is filled to the maximum and regen progress restarts whenever the class is set.
		vars.Mana = ClassManaSystem.maxMana(player);
		vars.ManaInitialized = 1.0;
		vars.ManaRegenProgress = 0.0;
		vars.syncPlayerVariables(player);
		ClassManaSystem.applyPassiveModifiers(player);
		// Starter items are given on every successful call, even when re-picking the current
		// class; "none" gives nothing.
		giveStarter(player, classId);
		player.displayClientMessage(Component.literal("Your class is now " + displayName(classId) + "."), false);
		return true;
	}

	public static boolean isMage(ServermodModVariables.PlayerVariables vars) {
		return classId(vars) == MAGE;
	}

	public static boolean isFighter(ServermodModVariables.PlayerVariables vars) {
		return classId(vars) == FIGHTER;
	}

	public static boolean isRanger(ServermodModVariables.PlayerVariables vars) {
		return classId(vars) == RANGER;
	}

	public static int classId(ServermodModVariables.PlayerVariables vars) {
		// The class is stored as a double and rounded, so 2.6 reads as 3, Fighter.
		return (int) Math.round(vars.PlayerClass);
	}

	public static String displayName(int classId) {
		return switch (classId) {
			case MAGE -> "Mage";
			case FIGHTER -> "Fighter";
			case RANGER -> "Ranger";
			// Any ID other than 1, 3 or 4 shows as "None".
			default -> "None";
		};
	}

	private static Integer idByName(String name) {
		if (name == null)
			return null;
		// Matching ignores case, so "Ranger" and "RANGER" both give 4.
		return switch (name.toLowerCase()) {
			case "mage" -> MAGE;
			case "fighter" -> FIGHTER;
			case "ranger" -> RANGER;
			case "none" -> NONE;
			default -> null;
		};
	}

	private static void giveStarter(ServerPlayer player, int classId) {
		// Class-start weapons, plus arrows for the Ranger's bow.
		switch (classId) {
			case MAGE -> giveOrDrop(player, randomMageStaff(player));
			case FIGHTER -> giveOrDrop(player, new ItemStack(Items.IRON_SWORD));
			case RANGER -> {
				giveOrDrop(player, new ItemStack(Items.BOW));
				giveOrDrop(player, new ItemStack(Items.ARROW, 64));
			}
			default -> {
			}
		}
	}

	private static ItemStack randomMageStaff(ServerPlayer player) {
		// Each of the three staffs is equally likely.
		return switch (player.getRandom().nextInt(3)) {
			case 0 -> new ItemStack(ServermodModItems.FIRE_STAFF.get());
			case 1 -> new ItemStack(ServermodModItems.ICE_STAFF.get());
			default -> new ItemStack(ServermodModItems.EARTH_STAFF.get());
		};
	}

	private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
		// If the inventory cannot take the whole stack, what remains is dropped at the player.
		if (!player.getInventory().add(stack))
			player.drop(stack, false);
	}
}
