/*
 * Stores a numeric rift power code in each entity's attached player variables and tears down what
 * earlier powers left behind before a new code is written. Callers enter through setPowerByName
 * for text input, through grantRandomPower, or by calling a grant method directly. Each grant
 * method runs a series of clear helpers, then setPower, then sendToPlayer. setPower reads the
 * previously stored code so it can clear state that belongs only to the outgoing power, and only
 * then writes and syncs the new code. Because of that, the clears must run before the code is
 * overwritten.
 */
package net.mcreator.servermod.power;

import java.util.Random;

import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.procedures.CombustionPowerProcedure;
import net.mcreator.servermod.procedures.CopyPowerProcedure;
import net.mcreator.servermod.procedures.DistortionPowerProcedure;
import net.mcreator.servermod.procedures.EyePowerProcedure;
import net.mcreator.servermod.procedures.FlowerManPowerProcedure;
import net.mcreator.servermod.procedures.GravityPowerProcedure;
import net.mcreator.servermod.procedures.HammerOfJusticePowerProcedure;
import net.mcreator.servermod.procedures.MiragePowerProcedure;
import net.mcreator.servermod.procedures.NightmarePowerProcedure;
import net.mcreator.servermod.procedures.PortalPowerProcedure;
import net.mcreator.servermod.procedures.SizePowerProcedure;
import net.mcreator.servermod.procedures.SkyPowerProcedure;
import net.mcreator.servermod.procedures.TeleportationPowerProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class RiftPowerHelper {

	/**
	 * Power codes held in the RiftPower variable, numbered 0 to 23. They are doubles, but each is
	 * a small whole number, so the == comparisons in setPower match exactly.
	 */
	public static final double NONE = 0;
	public static final double CHAOS = 1;
	public static final double FLAME = 2;
	public static final double TELEKINESIS = 3;
	public static final double SHADOW = 4;
	public static final double INVISIBILITY = 5;
	public static final double VOID = 6;
	public static final double BLOOD = 7;
	public static final double MIRAGE = 8;
	public static final double TIME = 9;
	public static final double COSMIC = 10;
	public static final double DISTORTION = 11;
	public static final double ADMIN = 12;
	public static final double COMBUSTION = 13;
	public static final double PORTAL = 14;
	public static final double TELEPORTATION = 15;
	public static final double COPY = 16;
	public static final double GRAVITY = 17;
	public static final double SIZE = 18;
	public static final double SKY = 19;
	public static final double NIGHTMARE = 20;
	public static final double FLOWER_MAN = 21;
	public static final double HAMMER_OF_JUSTICE = 22;
	public static final double EYE = 23;

	/**
	 * One shared generator, used only by grantRandomPower.
	 */
	private static final Random RANDOM = new Random();

	/**
	 * Maps a typed power name to its grant method using case-insensitive equality, with no
	 * trimming, so " flame" fails but "FLAME" matches. A null name makes every equalsIgnoreCase
	 * return false and falls through to false. The method returns true for any recognised name,
	 * including "none", which revokes instead of granting. For example, "Flower-Man" matches the
	 * fourth spelling on the Flower Man line, calls grantFlowerMan and returns true.
	 */
	public static boolean setPowerByName(Entity entity, String powerName) {
		if ("chaos".equalsIgnoreCase(powerName)) {
			grantChaos(entity);
			return true;
		} else if ("flame".equalsIgnoreCase(powerName)) {
			grantFlame(entity);
			return true;
		} else if ("telekinesis".equalsIgnoreCase(powerName)) {
			grantTelekinesis(entity);
			return true;
		} else if ("shadow".equalsIgnoreCase(powerName)) {
			grantShadow(entity);
			return true;
		} else if ("invisibility".equalsIgnoreCase(powerName)) {
			grantInvisibility(entity);
			return true;
		} else if ("void".equalsIgnoreCase(powerName)) {
			grantVoid(entity);
			return true;
		} else if ("blood".equalsIgnoreCase(powerName)) {
			grantBlood(entity);
			return true;
		} else if ("mirage".equalsIgnoreCase(powerName)) {
			grantMirage(entity);
			return true;
		} else if ("time".equalsIgnoreCase(powerName)) {
			grantTime(entity);
			return true;
		} else if ("cosmic".equalsIgnoreCase(powerName)) {
			grantCosmic(entity);
			return true;
		} else if ("distortion".equalsIgnoreCase(powerName)) {
			grantDistortion(entity);
			return true;
		} else if ("admin".equalsIgnoreCase(powerName)) {
			grantAdmin(entity);
			return true;
		} else if ("combustion".equalsIgnoreCase(powerName)) {
			grantCombustion(entity);
			return true;
		} else if ("portal".equalsIgnoreCase(powerName)) {
			grantPortal(entity);
			return true;
		} else if ("teleportation".equalsIgnoreCase(powerName)) {
			grantTeleportation(entity);
			return true;
		} else if ("copy".equalsIgnoreCase(powerName)) {
			grantCopy(entity);
			return true;
		} else if ("gravity".equalsIgnoreCase(powerName)) {
			grantGravity(entity);
			return true;
		} else if ("size".equalsIgnoreCase(powerName)) {
			grantSize(entity);
			return true;
		} else if ("sky".equalsIgnoreCase(powerName)) {
			grantSky(entity);
			return true;
		} else if ("nightmare".equalsIgnoreCase(powerName)) {
			grantNightmare(entity);
			return true;
		} else if ("flower man".equalsIgnoreCase(powerName) || "flowerman".equalsIgnoreCase(powerName) || "flower_man".equalsIgnoreCase(powerName) || "flower-man".equalsIgnoreCase(powerName)) {
			grantFlowerMan(entity);
			return true;
		} else if ("hammer of justice".equalsIgnoreCase(powerName) || "hammerofjustice".equalsIgnoreCase(powerName) || "hammer_of_justice".equalsIgnoreCase(powerName) || "hammer-of-justice".equalsIgnoreCase(powerName)) {
			grantHammerOfJustice(entity);
			return true;
		} else if ("eye".equalsIgnoreCase(powerName)) {
			grantEye(entity);
			return true;
		} else if ("none".equalsIgnoreCase(powerName)) {
			revokePower(entity);
			return true;
		}
		return false;
	}

	/**
	 * nextInt(13) yields 0 to 12, so each of these thirteen powers has a 1 in 13 chance. Cosmic,
	 * Admin, Combustion, Copy, Gravity, Sky, Nightmare, Flower Man, Hammer of Justice and Eye are
	 * never drawn here and can only be reached by name or by a direct call.
	 */
	public static void grantRandomPower(Entity entity) {
		int choice = RANDOM.nextInt(13);
		if (choice == 0) {
			grantChaos(entity);
		} else if (choice == 1) {
			grantFlame(entity);
		} else if (choice == 2) {
			grantTelekinesis(entity);
		} else if (choice == 3) {
			grantShadow(entity);
		} else if (choice == 4) {
			grantInvisibility(entity);
		} else if (choice == 5) {
			grantVoid(entity);
		} else if (choice == 6) {
			grantBlood(entity);
		} else if (choice == 7) {
			grantMirage(entity);
		} else if (choice == 8) {
			grantTime(entity);
		} else if (choice == 9) {
			grantDistortion(entity);
		} else if (choice == 10) {
			grantPortal(entity);
		} else if (choice == 11) {
			grantTeleportation(entity);
		} else {
			grantSize(entity);
		}
	}

	/**
	 * Shows the common grant pattern: clear eight power-specific states, store the code, then
	 * announce the moves. Anything left by Gravity, Sky, Nightmare, Flower Man, Hammer of Justice,
	 * Eye or Size is cleared inside setPower, based on the old code.
	 */
	public static void grantChaos(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, CHAOS);
		sendToPlayer(entity, "You got Chaos! Your moves are: \nZ: Devil's Knife\nX: Metamorphosis\nC: Spades");
	}

	/**
	 * The only grant that skips clearFlamePassive. Fire resistance is not stripped here;
	 * applyFlamePassive adds it after the code is stored.
	 */
	public static void grantFlame(Entity entity) {
		clearMiragePower(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, FLAME);
		applyFlamePassive(entity);
		sendToPlayer(entity, "You got Flame! Your moves are: \nZ: Fireball\nX: Fire Bullets\nC: Fire Ring\nPassive: Fire resistance");
	}

	public static void grantTelekinesis(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, TELEKINESIS);
		sendToPlayer(entity, "You got Telekinesis! Your moves are: \nZ: Boulder Throw\nX: Fling\nC: Deflect");
	}

	public static void grantShadow(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, SHADOW);
		sendToPlayer(entity, "You got Shadow! Your moves are: \nZ: Shadow Bolt\nX: Shadow Step\nC: Summon Shadow");
	}

	/**
	 * Clearing invisibility before granting it resets any active toggle. The new holder starts
	 * visible, with InvisibilityPowerActive at 0.
	 */
	public static void grantInvisibility(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearDistortionPower(entity);
		clearInvisibilityPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, INVISIBILITY);
		sendToPlayer(entity, "You got Invisibility! Your moves are: \nZ: Invisibility Toggle");
	}

	public static void grantVoid(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, VOID);
		sendToPlayer(entity, "You got Void! Your moves are: \nZ: Void Ball\nX: Void Road\nC: Void Domain");
	}

	public static void grantBlood(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, BLOOD);
		sendToPlayer(entity, "You got Blood! Your moves are: \nZ: Blood Needle\nX: Draining Tether\nC: Puppet Control");
	}

	public static void grantMirage(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		// MirageMode is reset before setPower, so the syncPlayerVariables call inside setPower
		// also carries the reset value to the client.
		ServermodModVariables.PlayerVariables vars = entity.getData(ServermodModVariables.PLAYER_VARIABLES);
		vars.MirageMode = 0;
		setPower(entity, MIRAGE);
		sendToPlayer(entity, "You got Mirage! Your moves are: \nZ: Summon Mirage\nX: Switch Mode");
	}

	public static void grantTime(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, TIME);
		sendToPlayer(entity, "You got Time! Your moves are: \nZ: Freeze\nX: Speed Up\nC: Time Stop");
	}

	public static void grantCosmic(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, COSMIC);
		sendToPlayer(entity, "You got Cosmic! Your moves are: \nZ: Meteor\nX: Abduction\nC: Black Hole");
	}

	public static void grantDistortion(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, DISTORTION);
		sendToPlayer(entity, "You got Distortion! Your moves are: \nZ: Reality Warp");
	}

	public static void grantAdmin(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, ADMIN);
		sendToPlayer(entity, "You got Admin! Your moves are: \nZ: Puppet Control\nX: Random Player TP");
	}

	public static void grantCombustion(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		ServermodModVariables.PlayerVariables vars = entity.getData(ServermodModVariables.PLAYER_VARIABLES);
		// Starts a fresh holder with 3 explosion-jump charges. As with MirageMode, it is written
		// before setPower so that setPower's sync includes it.
		vars.CombustionExplosionJumpCharges = 3;
		setPower(entity, COMBUSTION);
		sendToPlayer(entity, "You got Combustion! Your moves are: \nZ: Explosion Jump\nX: Landmine\nPassive: Explosion immunity");
	}

	public static void grantPortal(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, PORTAL);
		sendToPlayer(entity, "You got Portal! Your moves are: \nZ: Portal\nX: Summon Dimensional\nC: Wipe");
	}

	public static void grantTeleportation(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, TELEPORTATION);
		sendToPlayer(entity, "You got Teleportation! Your moves are: \nZ: Teleport\nX: Pylon TP\nC: Pylon\nPassive: Projectile dodge");
	}

	public static void grantCopy(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, COPY);
		sendToPlayer(entity, "You got Copy! Your moves are: \nZ: Slot 1\nX: Slot 2\nC: Copy Slot 1\nV: Copy Slot 2");
	}

	public static void grantGravity(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		// clearGravityPower runs here even if the entity already holds Gravity. setPower only
		// clears gravity when switching away from it, so this line is what resets gravity state
		// when Gravity is granted again.
		clearGravityPower(entity);
		setPower(entity, GRAVITY);
		sendToPlayer(entity, "You got Gravity! Your moves are: \nZ: Gravity Pulse\nX: Gravity Slam\nC: Meteor Storm\nPassive: Low gravity");
	}

	public static void grantSize(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		clearGravityPower(entity);
		// setPower skips clearSizePower when the new code is SIZE. This explicit call is therefore
		// the only size reset when Size is granted again.
		clearSizePower(entity);
		setPower(entity, SIZE);
		sendToPlayer(entity, "You got Size! Your moves are: \nZ: Super Size\nX: Mini Size\nC: Normal Size");
	}

	public static void grantSky(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		clearGravityPower(entity);
		// Gravity and size state are cleared here directly. Sky's own state is cleared only by
		// setPower, and only when the old code is SKY and the new one differs, so granting Sky
		// again leaves any existing sky state in place.
		clearSizePower(entity);
		setPower(entity, SKY);
		sendToPlayer(entity, "You got Sky! Your moves are: \nZ: Thunder Strike\nX: Cloud Block\nC: Cloud Bomb");
	}

	public static void grantNightmare(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		clearGravityPower(entity);
		clearSizePower(entity);
		setPower(entity, NIGHTMARE);
		sendToPlayer(entity, "You got Nightmare! Your moves are: \nZ: Moonbeam\nX: Hallucination\nPassive: Night vision; at night x1.5 speed, strength, and resistance");
	}

	public static void grantFlowerMan(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		clearGravityPower(entity);
		clearSizePower(entity);
		// Flower Man state is wiped before the code is stored, which gives initialize below a
		// blank slate, including on a repeat grant.
		clearFlowerManPower(entity);
		setPower(entity, FLOWER_MAN);
		// Initialization happens only for server-side players. Any other entity gets the
		// FLOWER_MAN code with no flower state set up.
		if (entity instanceof ServerPlayer player) {
			net.mcreator.servermod.procedures.FlowerManPowerProcedure.initialize(player);
		}
		sendToPlayer(entity, "You got Flower Man! Your moves are: \nZ: Jarona\nX: Flower Power\nC: Switch Flower\nCurrent flower: Aqua");
	}

	public static void grantHammerOfJustice(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		// Initialize runs after setPower. setPower only calls the Hammer of Justice clear when
		// leaving that power, so when Hammer of Justice is granted again, initialize runs on top
		// of the existing state.
		setPower(entity, HAMMER_OF_JUSTICE);
		net.mcreator.servermod.procedures.HammerOfJusticePowerProcedure.initialize(entity);
		sendToPlayer(entity, "You got Hammer of Justice! Your bound weapon is the Hammer of Justice. Z: Shellshot. X: Spinning Counter.");
	}

	public static void grantEye(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		clearGravityPower(entity);
		clearSizePower(entity);
		clearEyePower(entity);
		setPower(entity, EYE);
		sendToPlayer(entity, "You got Eye! Your moves are: \nZ: Summon Eye\nX: Shoot All Eyes\nC: Clear Eyes");
	}

	/**
	 * Besides these eight clears, setPower(NONE) clears Gravity, Sky, Nightmare, Flower Man,
	 * Hammer of Justice or Eye state when the old code is one of those. It also always clears
	 * size, because NONE is not SIZE.
	 */
	public static void revokePower(Entity entity) {
		clearMiragePower(entity);
		clearFlamePassive(entity);
		clearInvisibilityPower(entity);
		clearDistortionPower(entity);
		clearCombustionPower(entity);
		clearPortalPower(entity);
		clearTeleportationPower(entity);
		clearCopyPower(entity);
		setPower(entity, NONE);
		sendToPlayer(entity, "Your power has been revoked.");
	}

	/**
	 * Adds 220 ticks (11 seconds at 20 ticks per second) of Fire Resistance at amplifier 0, marked
	 * ambient, with particles hidden and the icon shown. This helper is called only once, at grant
	 * time.
	 */
	private static void applyFlamePassive(Entity entity) {
		if (entity instanceof LivingEntity living) {
			living.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 220, 0, true, false, true));
		}
	}

	/**
	 * Removes Fire Resistance whatever its source, so a potion's effect is lost too when switching
	 * away from Flame.
	 */
	private static void clearFlamePassive(Entity entity) {
		if (entity instanceof LivingEntity living) {
			living.removeEffect(MobEffects.FIRE_RESISTANCE);
		}
	}

	/**
	 * This clear and the four below act only on a ServerPlayer and do nothing for any other
	 * entity, including null.
	 */
	private static void clearMiragePower(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			MiragePowerProcedure.removeOwnedMirages(player);
		}
	}

	private static void clearDistortionPower(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			DistortionPowerProcedure.clearForPlayer(player);
		}
	}

	private static void clearCombustionPower(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			CombustionPowerProcedure.clearForPlayer(player);
		}
	}

	private static void clearPortalPower(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			PortalPowerProcedure.clearForPlayer(player);
		}
	}

	private static void clearTeleportationPower(Entity entity) {
		if (entity instanceof ServerPlayer player) {
			TeleportationPowerProcedure.clearForPlayer(player);
		}
	}

	/**
	 * Unlike the ServerPlayer-gated helpers above, this one and the clears below pass the Entity
	 * straight to their procedures, so non-player and null handling is up to those procedures.
	 */
	private static void clearCopyPower(Entity entity) {
		CopyPowerProcedure.clearForPlayer(entity);
	}

	private static void clearGravityPower(Entity entity) {
		GravityPowerProcedure.clearForPlayer(entity);
	}

	private static void clearSizePower(Entity entity) {
		SizePowerProcedure.clearForPlayer(entity);
	}

	private static void clearSkyPower(Entity entity) {
		SkyPowerProcedure.clearForPlayer(entity);
	}

	private static void clearNightmarePower(Entity entity) {
		NightmarePowerProcedure.clearForPlayer(entity);
	}

	private static void clearFlowerManPower(Entity entity) {
		FlowerManPowerProcedure.clearForPlayer(entity);
	}

	private static void clearEyePower(Entity entity) {
		EyePowerProcedure.clearForPlayer(entity);
	}

	/**
	 * Public, so other code can cancel the toggle too. It returns early on null, and it removes
	 * the effect and syncs only when the flag is non-zero, so an already-off state triggers no
	 * extra sync.
	 */
	public static void clearInvisibilityPower(Entity entity) {
		if (entity == null) {
			return;
		}
		ServermodModVariables.PlayerVariables vars = entity.getData(ServermodModVariables.PLAYER_VARIABLES);
		if (vars.InvisibilityPowerActive != 0) {
			if (entity instanceof LivingEntity living) {
				living.removeEffect(MobEffects.INVISIBILITY);
			}
			vars.InvisibilityPowerActive = 0;
			vars.syncPlayerVariables(entity);
		}
	}

	/**
	 * Runs power-specific teardown by comparing the stored code with the requested one, then
	 * writes and syncs. For example, going from GRAVITY to SKY clears gravity, skips the sky clear
	 * because the old code is not SKY, and clears size because the new code is not SIZE.
	 */
	private static void setPower(Entity entity, double power) {
		if (entity == null) {
			return;
		}
		ServermodModVariables.PlayerVariables vars = entity.getData(ServermodModVariables.PLAYER_VARIABLES);
		if (vars.RiftPower == GRAVITY && power != GRAVITY) {
			clearGravityPower(entity);
		}
		if (vars.RiftPower == SKY && power != SKY) {
			clearSkyPower(entity);
		}
		if (vars.RiftPower == NIGHTMARE && power != NIGHTMARE) {
			clearNightmarePower(entity);
		}
		if (vars.RiftPower == FLOWER_MAN && power != FLOWER_MAN) {
			clearFlowerManPower(entity);
		}
		// The Hammer of Justice clear receives the raw Entity, the same way the helper-based
		// clears do.
		if (vars.RiftPower == HAMMER_OF_JUSTICE && power != HAMMER_OF_JUSTICE) {
			net.mcreator.servermod.procedures.HammerOfJusticePowerProcedure.clearForPlayer(entity);
		}
		if (vars.RiftPower == EYE && power != EYE) {
			clearEyePower(entity);
		}
		// Unlike the checks above, this one ignores the old code. Size state is cleared on every
		// store except a store of SIZE, including switches between unrelated powers.
		if (power != SIZE) {
			clearSizePower(entity);
		}
		// The write must come after the comparisons above, because they read the outgoing code
		// from this same field.
		vars.RiftPower = power;
		vars.syncPlayerVariables(entity);
	}

	/**
	 * Only Player entities receive the text. Passing false to displayClientMessage sends it to
	 * chat rather than the action bar, where the embedded \n characters split the move list into
	 * lines.
	 */
	private static void sendToPlayer(Entity entity, String message) {
		if (entity instanceof Player player) {
			player.displayClientMessage(Component.literal(message), false);
		}
	}
}
