/*
 * Tests here use the power commands through run, which returns what dev is told, and read the
 * outcome from vars, the players' received messages and held items. They check that operator
 * commands are refused to Alex, that /admin and /unadmin switch cooldowns per player, that the
 * Rift Shard and Awakening Scroll change the power and use up the item, and which refusal each
 * move key gives for each power.
 */
package net.mcreator.servermod.power;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.entity.DevilsknifeProjectileEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.network.ShifterMessage;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** /powerset, /admin and /unadmin, /devilsknife, the Rift Shard, the Awakening Scroll, the move keys. */
class PowerCommandsTest extends PowerTest {
	@Test
	void powersetGrantsRevokesAndRefusesUnknownNames() {
		ServerPlayer alex = Main.join(server, "Alex", 0);
		// The command returns nothing to dev; the power message goes to Alex.
		assertEquals(List.of(), run(dev, "/powerset Alex flame"));
		assertEquals(List.of("You got Flame! Your moves are: \nZ: Fireball\nX: Fire Bullets\nC: Fire Ring\nPassive: Fire resistance"), alex.getReceivedMessages());
		assertEquals(RiftPowerHelper.FLAME, vars(alex).RiftPower);
		run(dev, "/powerset Alex Hammer-Of-Justice");
		// The name is matched with capitals and hyphens, so Hammer-Of-Justice maps to
		// HAMMER_OF_JUSTICE.
		assertEquals(RiftPowerHelper.HAMMER_OF_JUSTICE, vars(alex).RiftPower);
		alex.getReceivedMessages().clear();
		run(dev, "/powerset Alex none");
		assertEquals(List.of("Your power has been revoked."), alex.getReceivedMessages());
		assertEquals(RiftPowerHelper.NONE, vars(alex).RiftPower);
		assertEquals(List.of("Unknown power. Use chaos, flame, telekinesis, shadow, invisibility, void, blood, mirage, time, cosmic, distortion, combustion, portal, teleportation, copy, gravity, size, sky, nightmare, flower man, hammer of justice, eye, admin, or none."),
				run(dev, "/powerset Alex vampire"));
		// Alex gets the parse error, so to that player /powerset does not exist.
		assertEquals(List.of("Unknown or incomplete command, see below for error"), run(alex, "/powerset Dev chaos"));
	}

	@Test
	void adminSwitchesCooldownsOffAndOn() {
		power(dev, "chaos");
		dev.getCooldowns().addCooldown(ServermodModItems.RIFT_SHARD.get(), 100);
		assertEquals(List.of("Dev now has no move cooldowns."), run(dev, "/admin"));
		assertTrue(MoveCooldowns.isAdmin(dev));
		// Turning bypass on also clears the Rift Shard cooldown placed just before.
		assertFalse(dev.getCooldowns().isOnCooldown(ServermodModItems.RIFT_SHARD.get()));
		run(dev, "/devilsknife");
		run(dev, "/devilsknife");
		// Two knives from two commands in a row show the cooldown skipped.
		assertEquals(2, all(DevilsknifeProjectileEntity.class).size());
		ServerPlayer alex = Main.join(server, "Alex", 0);
		assertEquals(List.of("Alex now has normal move cooldowns."), run(dev, "/unadmin Alex"));
		assertEquals(List.of("Dev now has normal move cooldowns."), run(dev, "/unadmin"));
		tick(20);
		run(dev, "/devilsknife");
		run(dev, "/devilsknife");
		// With cooldowns back, two more commands 20 ticks later add only one knife, for three in
		// all.
		assertEquals(3, all(DevilsknifeProjectileEntity.class).size());
		assertEquals(List.of("Unknown or incomplete command, see below for error"), run(alex, "/admin"));
	}

	@Test
	void devilsknifeCommandRunsZForAnyPlayer() {
		ServerPlayer alex = Main.join(server, "Alex", 0);
		// The command gives a player without a power the same refusal as the Z move.
		assertEquals(List.of("[action bar] You need Chaos, Flame, Telekinesis, Shadow, Invisibility, Void, Blood, Mirage, Time, Cosmic, Distortion, Combustion, Portal, Teleportation, Copy, Gravity, Size, Sky, Nightmare, Flower Man, Hammer of Justice, Eye, or Admin to use Z."),
				run(alex, "/devilsknife"));
		power(alex, "chaos");
		run(alex, "/devilsknife");
		assertEquals(1, all(DevilsknifeProjectileEntity.class).size());
	}

	@Test
	void riftShardGrantsARandomPowerAndIsSpent() {
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.RIFT_SHARD.get(), 2));
		dev.gameMode.useItem(dev, dev.level(), dev.getMainHandItem(), InteractionHand.MAIN_HAND);
		// RiftPower is above zero, so some power other than NONE was set.
		assertTrue(vars(dev).RiftPower > 0);
		assertTrue(dev.getReceivedMessages().get(0).startsWith("You got "));
		// Of the stack of two, one shard is used up.
		assertEquals(1, dev.getMainHandItem().getCount());
	}

	@Test
	void awakeningScrollShowsProgressThenAwakens() {
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.AWAKENING_SCROLL.get()));
		power(dev, "chaos");
		dev.gameMode.useItem(dev, dev.level(), dev.getMainHandItem(), InteractionHand.MAIN_HAND);
		assertEquals(List.of("Your current power can't be awakened."), dev.getReceivedMessages());
		power(dev, "shadow");
		dev.gameMode.useItem(dev, dev.level(), dev.getMainHandItem(), InteractionHand.MAIN_HAND);
		assertEquals(List.of("In order to awaken your power, you have to:\nkill 10 more enemies with shadow\nkill 20 more enemies during nighttime in a row\nuse shadow step 20 more times"),
				dev.getReceivedMessages());
		// Each counter is set to exactly the amount still needed.
		dev.getPersistentData().getCompound("ServermodAwakeningProgress").putInt("ShadowPowerKills", 10);
		dev.getPersistentData().getCompound("ServermodAwakeningProgress").putInt("ShadowNightKillStreak", 20);
		dev.getPersistentData().getCompound("ServermodAwakeningProgress").putInt("ShadowStepsUsed", 20);
		dev.getReceivedMessages().clear();
		dev.gameMode.useItem(dev, dev.level(), dev.getMainHandItem(), InteractionHand.MAIN_HAND);
		assertEquals(RiftPowerHelper.NIGHTMARE, vars(dev).RiftPower);
		// Awakening turns Shadow into Nightmare and uses up the scroll.
		assertTrue(dev.getMainHandItem().isEmpty());
	}

	@Test
	void moveKeysReachTheServerAndPickTheMove() {
		assertEquals(List.of("[action bar] You need Copy to use V."), v(dev));
		// Only the endings are checked, since the refusal lists the powers with that move.
		assertTrue(x(dev).get(0).endsWith("to use X."));
		assertTrue(c(dev).get(0).endsWith("to use C."));
		power(dev, "mirage");
		assertEquals(List.of("[action bar] Mirage has no C move."), c(dev));
		power(dev, "distortion");
		assertEquals(List.of("[action bar] Distortion has no X move."), x(dev));
		// The Shifter payload goes through the same route and gets its own race refusal.
		assertEquals(List.of("[action bar] You need the Shifter race to transform."), key(dev, new ShifterMessage()));
		power(dev, "chaos");
		floor(dev);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		power(alex, "time");
		alex.teleportTo(0.5, 64, 8.5);
		// Yaw 180 faces negative z, so Alex at z 8.5 looks at dev.
		alex.setYRot(180);
		assertEquals(List.of(), z(alex));
		assertEquals(List.of(), z(dev));
		// Alex's Time move returns no message, and dev's next attempt spawns no knife and returns
		// no message.
		assertEquals(0, all(DevilsknifeProjectileEntity.class).size());
		tick(41);
		z(dev);
		// After 41 ticks dev's Z works again and one knife is counted.
		assertEquals(1, all(DevilsknifeProjectileEntity.class).size());
	}
}
