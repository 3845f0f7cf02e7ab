/*
 * Turns an arrow into a hovering projectile. armArrow records the arrow's start point, its owner,
 * an optional target and a 14-tick countdown in the arrow's persistent data, and onArrowTick reads
 * that data on the server each tick. While the countdown runs, the arrow is held at its recorded x
 * and z, eased upward and turned toward the current target. When the countdown reaches zero, the
 * arrow is fired at that target's eyes, or discarded if there is none. The target is the stored
 * one while it stays valid; otherwise it is the nearest living player or monster in range that is
 * not the owner.
 */
package net.mcreator.servermod.procedures;

import java.util.UUID;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public final class SilverStaffArrowControllerProcedure {
	/**
	 * Persistent-data keys shared by armArrow and the tick handler; the handler only acts on
	 * arrows whose active flag is true.
	 */
	private static final String TAG_ACTIVE = "ServermodSilverStaffArrow";
	private static final String TAG_ARM_TICKS = "ServermodSilverStaffArmTicks";
	private static final String TAG_OWNER = "ServermodSilverStaffOwner";
	private static final String TAG_TARGET = "ServermodSilverStaffTarget";
	private static final String TAG_START_X = "ServermodSilverStaffStartX";
	private static final String TAG_START_Y = "ServermodSilverStaffStartY";
	private static final String TAG_START_Z = "ServermodSilverStaffStartZ";
	/**
	 * Hover length in ticks: the arrow launches on the 14th server tick after arming.
	 */
	private static final int ARM_TICKS = 14;
	private static final double RISE_BLOCKS = 3;
	private static final double TARGET_RANGE = 32;
	private static final float LAUNCH_SPEED = 1.8F;

	private SilverStaffArrowControllerProcedure() {
	}

	/**
	 * Call this once the arrow is placed, because its current position becomes the fixed hover
	 * origin. A null owner stores no owner key, so no entity is excluded as the owner. A null
	 * target leaves the choice to the nearest-target search on each tick.
	 */
	public static void armArrow(Arrow arrow, UUID ownerUuid, LivingEntity target) {
		ClassManaSystem.markMagicItemDamage(arrow);
		net.minecraft.nbt.CompoundTag tag = arrow.getPersistentData();
		tag.putBoolean(TAG_ACTIVE, true);
		tag.putInt(TAG_ARM_TICKS, ARM_TICKS);
		tag.putDouble(TAG_START_X, arrow.getX());
		tag.putDouble(TAG_START_Y, arrow.getY());
		tag.putDouble(TAG_START_Z, arrow.getZ());
		if (ownerUuid != null)
			tag.putUUID(TAG_OWNER, ownerUuid);
		if (target != null) {
			tag.putUUID(TAG_TARGET, target.getUUID());
			faceArrow(arrow, target.getEyePosition().subtract(arrow.position()));
		}
	}

	@SuppressWarnings("null")
	@SubscribeEvent
	public static void onArrowTick(EntityTickEvent.Post event) {
		// Skips the client side and any arrow that was never armed, so ordinary arrows are not
		// affected.
		if (!(event.getEntity() instanceof Arrow arrow) || arrow.level().isClientSide())
			return;
		net.minecraft.nbt.CompoundTag tag = arrow.getPersistentData();
		if (!tag.getBoolean(TAG_ACTIVE))
			return;
		if (!(arrow.level() instanceof ServerLevel level)) {
			arrow.discard();
			return;
		}

		// Gravity and velocity are cleared every tick so vanilla movement cannot pull the arrow
		// off the path set by moveUpFromExplosion. Setting hurtMarked flags the arrow so its
		// changed motion is sent to clients.
		arrow.setNoGravity(true);
		arrow.setDeltaMovement(Vec3.ZERO);
		moveUpFromExplosion(arrow, tag);
		arrow.hurtMarked = true;

		LivingEntity target = target(level, arrow, tag);
		if (target != null)
			faceArrow(arrow, target.getEyePosition().subtract(arrow.position()));

		// moveUpFromExplosion reads the countdown before this decrement. Starting from 14, the
		// rise therefore runs from progress 0 up to 13/14, and the launch happens once the stored
		// value reaches 0.
		int armTicks = tag.getInt(TAG_ARM_TICKS) - 1;
		tag.putInt(TAG_ARM_TICKS, armTicks);
		if (armTicks > 0)
			return;

		// An arrow with no target at launch time is removed instead of being fired blind.
		if (target == null) {
			arrow.discard();
			return;
		}
		Vec3 direction = target.getEyePosition().subtract(arrow.position()).normalize();
		if (direction.lengthSqr() < 0.001) {
			arrow.discard();
			return;
		}

		// Clearing the active flag ends the hover handling, so later ticks leave the launched
		// arrow to vanilla physics; the owner and start keys are kept.
		tag.remove(TAG_ACTIVE);
		tag.remove(TAG_ARM_TICKS);
		tag.remove(TAG_TARGET);
		arrow.setNoGravity(false);
		arrow.shoot(direction.x, direction.y, direction.z, LAUNCH_SPEED, 0);
		faceArrow(arrow, direction);
	}

	@SuppressWarnings("null")
	private static LivingEntity target(ServerLevel level, Arrow arrow, net.minecraft.nbt.CompoundTag tag) {
		// A stored target is reused while it stays valid. Otherwise the nearest valid entity
		// within 32 blocks of the arrow's box is picked afresh each tick, and that pick is not
		// stored.
		if (tag.hasUUID(TAG_TARGET) && level.getEntity(tag.getUUID(TAG_TARGET)) instanceof LivingEntity selected && isValidTarget(selected, tag))
			return selected;
		return level.getEntitiesOfClass(LivingEntity.class, arrow.getBoundingBox().inflate(TARGET_RANGE), candidate -> isValidTarget(candidate, tag)).stream().min(java.util.Comparator.comparingDouble(candidate -> candidate.distanceToSqr(arrow))).orElse(null);
	}

	@SuppressWarnings("null")
	private static boolean isValidTarget(LivingEntity entity, net.minecraft.nbt.CompoundTag tag) {
		// Rejects dead entities, spectators, ability-immune entities and the owner; of the rest,
		// only players and monsters count.
		if (!entity.isAlive() || entity.isSpectator() || SpamtonProtectionHandler.isAbilityImmune(entity) || (tag.hasUUID(TAG_OWNER) && tag.getUUID(TAG_OWNER).equals(entity.getUUID())))
			return false;
		return entity instanceof Player || entity instanceof Enemy || entity.getType().getCategory() == MobCategory.MONSTER;
	}

	private static void moveUpFromExplosion(Arrow arrow, net.minecraft.nbt.CompoundTag tag) {
		// Smoothstep easing over the countdown. With 14 stored, progress is 0 and y stays at the
		// start. With 7 stored, progress is 0.5 and the ease is 0.5, so the arrow is 1.5 blocks
		// up. With 1 stored, progress is 13/14 and the ease is about 0.985, about 2.96 blocks up.
		double progress = 1 - Math.max(0, tag.getInt(TAG_ARM_TICKS)) / (double) ARM_TICKS;
		double ease = progress * progress * (3 - 2 * progress);
		double x = tag.getDouble(TAG_START_X);
		double y = tag.getDouble(TAG_START_Y) + RISE_BLOCKS * ease;
		double z = tag.getDouble(TAG_START_Z);
		arrow.setPos(x, y, z);
	}

	private static void faceArrow(Arrow arrow, Vec3 direction) {
		// A zero or near-zero direction keeps the arrow's last rotation instead of turning it to
		// yaw and pitch 0.
		if (direction.lengthSqr() < 0.001)
			return;
		Vec3 normalized = direction.normalize();
		double horizontal = Math.sqrt(normalized.x * normalized.x + normalized.z * normalized.z);
		// atan2(x, z) matches Minecraft's yaw convention.
		float yaw = (float) (net.minecraft.util.Mth.atan2(normalized.x, normalized.z) * net.minecraft.util.Mth.RAD_TO_DEG);
		// Not negated because projectile pitch is positive when moving up, unlike player pitch.
		float pitch = (float) (net.minecraft.util.Mth.atan2(normalized.y, horizontal) * net.minecraft.util.Mth.RAD_TO_DEG);
		arrow.setYRot(yaw);
		arrow.setXRot(pitch);
		// Setting the previous-tick rotation as well stops the rendered arrow from interpolating
		// from its old facing.
		arrow.yRotO = yaw;
		arrow.xRotO = pitch;
	}
}
