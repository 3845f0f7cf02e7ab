/*
 * Grants swamp accessory effects on the server. A crab band widens block and entity reach, and a
 * frogulet pulls a player's directly damaged target to a spot just ahead of them. A slime ring
 * makes vanilla slimes deal no damage to their wearer and turns them into followers that fight.
 * The swampulet amulet grants all three plus a critical-hit boost, and every check goes through
 * ClassManaSystem.hasAccessory. Slime ownership is shared state: a UUID under one persistent-data
 * key that the incoming-damage handler may set and the slime tick handler resolves, reassigns or
 * clears.
 */
package net.mcreator.servermod.classsystem;

import java.util.Comparator;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.inventory.AccessorySlotType;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class SwampAccessorySystem {
	/**
	 * Written by the damage handler and resolveOwner, read by isOwnedBy, and removed whenever no
	 * owner can be resolved.
	 */
	private static final String SLIME_OWNER = "servermod_slime_ring_owner";
	/**
	 * Fixed modifier ids let addOrRemove find the same modifier on later ticks, so it is added
	 * once and removed by id.
	 */
	private static final ResourceLocation CRAB_BLOCK_REACH = ResourceLocation.fromNamespaceAndPath("servermod", "crab_band_block_reach");
	private static final ResourceLocation CRAB_ENTITY_REACH = ResourceLocation.fromNamespaceAndPath("servermod", "crab_band_entity_reach");

	private SwampAccessorySystem() {
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		// Checked only every 10th tick, so reach can lag up to 10 ticks behind equipping or
		// removing an accessory.
		if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 10 != 0)
			return;
		boolean extendedReach = hasCrabEffect(player);
		addOrRemove(player, Attributes.BLOCK_INTERACTION_RANGE, CRAB_BLOCK_REACH, extendedReach);
		addOrRemove(player, Attributes.ENTITY_INTERACTION_RANGE, CRAB_ENTITY_REACH, extendedReach);
	}

	@SubscribeEvent
	public static void onCriticalHit(CriticalHitEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		// Multiplies the current multiplier rather than setting it, so it stacks with other
		// handlers; e.g. 1.5 becomes 1.5 × 1.2 = 1.8.
		if (event.isCriticalHit() && hasSwampulet(player))
			event.setDamageMultiplier(event.getDamageMultiplier() * 1.2F);
	}

	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent.Post event) {
		// Requiring the player as the direct entity excludes hits from projectiles they own;
		// zero-damage hits are ignored.
		if (!(event.getSource().getEntity() instanceof ServerPlayer attacker) || event.getSource().getDirectEntity() != attacker || event.getNewDamage() <= 0)
			return;
		if (!hasFroguletEffect(attacker))
			return;
		LivingEntity target = event.getEntity();
		if (!target.isAlive() || target == attacker || SpamtonProtectionHandler.isAbilityImmune(target))
			return;
		// Pitch 0 keeps the point level and 1.25 blocks ahead at the attacker's foot height; e.g.
		// attacker at (10, 64, 10) with yaw 0 faces +z, so the target goes to (10, 64, 11.25).
		Vec3 forward = Vec3.directionFromRotation(0.0F, attacker.getYRot()).normalize();
		double x = attacker.getX() + forward.x * 1.25D;
		double y = attacker.getY();
		double z = attacker.getZ() + forward.z * 1.25D;
		// Moves the target's current box by the same offset as the teleport, so the collision test
		// covers exactly the space it would occupy; if that space is blocked the pull is skipped.
		AABB destination = target.getBoundingBox().move(x - target.getX(), y - target.getY(), z - target.getZ());
		if (!target.level().noCollision(target, destination))
			return;
		target.teleportTo(x, y, z);
		// Clears leftover knockback, and hurtMarked flags the motion change to be sent to clients.
		target.setDeltaMovement(Vec3.ZERO);
		target.hurtMarked = true;
	}

		@SubscribeEvent
		public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
			// The exact type check leaves out Slime subclasses such as magma cubes.
			if (!(event.getSource().getEntity() instanceof Slime slime) || slime.getType() != EntityType.SLIME)
				return;
			if (!(event.getEntity() instanceof ServerPlayer player))
				return;
			// A wearer claims an unowned slime on its first hit against them and takes no damage
			// from any slime; an already-owned slime keeps its owner.
			if (hasSlimeEffect(player)) {
				if (!slime.getPersistentData().hasUUID(SLIME_OWNER))
					slime.getPersistentData().putUUID(SLIME_OWNER, player.getUUID());
				event.setCanceled(true);
				return;
			}
			// Without the effect a player is still spared by slimes recorded as theirs, until the
			// tick handler reassigns or clears the owner.
			if (isOwnedBy(slime, player))
				event.setCanceled(true);
		}

	@SubscribeEvent
	public static void onSlimeTick(EntityTickEvent.Post event) {
		if (!(event.getEntity() instanceof Slime slime) || slime.getType() != EntityType.SLIME || slime.level().isClientSide())
			return;
		// When no wearer resolves, clearing the key ends isOwnedBy protection for the former
		// owner.
		ServerPlayer owner = resolveOwner(slime);
		if (owner == null) {
			slime.getPersistentData().remove(SLIME_OWNER);
			return;
		}
		// Target priority is the owner's last victim, then whoever last hurt the owner, then the
		// nearest hostile within 16 blocks of the slime's box.
		LivingEntity target = owner.getLastHurtMob();
		if (!isValidTarget(target, owner, slime))
			target = owner.getLastHurtByMob();
		// The area scan runs only on ticks where tickCount % 20 == 0, so on other ticks without a
		// remembered target the slime falls back to following its owner.
		if (!isValidTarget(target, owner, slime) && slime.tickCount % 20 == 0) {
			AABB search = slime.getBoundingBox().inflate(16.0D);
			target = slime.level().getEntitiesOfClass(LivingEntity.class, search, candidate -> UndeadAxeSystem.isHostileMob(candidate) && isValidTarget(candidate, owner, slime)).stream()
					.min(Comparator.comparingDouble(slime::distanceToSqr)).orElse(null);
		}
		// Rejects a leftover invalid target when the scan did not run.
		if (!isValidTarget(target, owner, slime))
			target = null;
		slime.setTarget(target);
		if (target != null) {
			// Re-pathing every 5 ticks follows a moving target without recomputing the path each
			// tick.
			if (slime.tickCount % 5 == 0)
				slime.getNavigation().moveTo(target, 1.1D);
			return;
		}

		if (slime.tickCount % 10 == 0) {
			// Squared distance, so 16 and 4 mean 4 and 2 blocks; between 2 and 4 blocks the slime
			// keeps whatever path it has.
			double distance = slime.distanceToSqr(owner);
			if (distance > 16.0D)
				slime.getNavigation().moveTo(owner, 1.0D);
			else if (distance < 4.0D)
				slime.getNavigation().stop();
		}
	}

	/**
	 * Keeps the stored owner only while they are alive, still hold the effect and are found in
	 * this level; otherwise the nearest holder in the level takes over and the UUID is
	 * overwritten, so ownership can move between players.
	 */
	private static ServerPlayer resolveOwner(Slime slime) {
		if (!(slime.level() instanceof ServerLevel level))
			return null;
		if (slime.getPersistentData().hasUUID(SLIME_OWNER)) {
			ServerPlayer existing = level.getPlayerByUUID(slime.getPersistentData().getUUID(SLIME_OWNER)) instanceof ServerPlayer player ? player : null;
			if (existing != null && existing.isAlive() && hasSlimeEffect(existing))
				return existing;
		}
		ServerPlayer nearest = level.players().stream().filter(SwampAccessorySystem::hasSlimeEffect)
				.min(Comparator.comparingDouble(slime::distanceToSqr)).orElse(null);
		if (nearest != null)
			slime.getPersistentData().putUUID(SLIME_OWNER, nearest.getUUID());
		return nearest;
	}

	private static boolean isValidTarget(LivingEntity target, ServerPlayer owner, Slime slime) {
		// Owner, the slime itself and entities SpamtonProtectionHandler reports as ability-immune
		// are never targets.
		return target != null && target.isAlive() && target != owner && target != slime && !SpamtonProtectionHandler.isAbilityImmune(target);
	}

	private static boolean isOwnedBy(Slime slime, ServerPlayer player) {
		return slime.getPersistentData().hasUUID(SLIME_OWNER) && slime.getPersistentData().getUUID(SLIME_OWNER).equals(player.getUUID());
	}

	/**
	 * Each effect helper also accepts the swampulet; frogulet and swampulet share the AMULET slot.
	 */
	private static boolean hasCrabEffect(ServerPlayer player) {
		return ClassManaSystem.hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.CRAB_BAND.get()) || hasSwampulet(player);
	}

	private static boolean hasFroguletEffect(ServerPlayer player) {
		return ClassManaSystem.hasAccessory(player, AccessorySlotType.AMULET, ServermodModItems.FROGULET.get()) || hasSwampulet(player);
	}

	private static boolean hasSlimeEffect(ServerPlayer player) {
		return ClassManaSystem.hasAccessory(player, AccessorySlotType.RING, ServermodModItems.SLIME_RING.get()) || hasSwampulet(player);
	}

	private static boolean hasSwampulet(ServerPlayer player) {
		return ClassManaSystem.hasAccessory(player, AccessorySlotType.AMULET, ServermodModItems.SWAMPULET.get());
	}

	/**
	 * Adds only when missing and removes only when present, so repeated calls change nothing.
	 * ADD_MULTIPLIED_TOTAL with 0.5 multiplies the final value by 1.5, e.g. a reach of 4.5 becomes
	 * 6.75; transient modifiers are not saved with the player.
	 */
	private static void addOrRemove(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, boolean enabled) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance == null)
			return;
		AttributeModifier current = instance.getModifier(id);
		if (enabled && current == null)
			instance.addTransientModifier(new AttributeModifier(id, 0.5D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
		else if (!enabled && current != null)
			instance.removeModifier(id);
	}
}
