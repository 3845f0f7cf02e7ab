/*
 * Runs the server-side behaviour of three blade items: it routes charged swings to the held item,
 * performs the flash dash, and replaces the normal melee hit for the vampire blade with one that
 * heals the attacker. performFlashDash finds a clear distance, cuts it into segments and queues
 * each segment with a delay equal to its step number. Each queued step moves the player, draws a
 * particle trail and damages entities near that segment. All steps of one dash share a single
 * hitTargets set, so an entity is hurt at most once per dash. onVampireBladeAttack cancels the
 * attack event and deals its own damage, then heals the player by the health actually removed.
 */
package net.mcreator.servermod.classsystem;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.item.ArrowbladeItem;
import net.mcreator.servermod.item.FlashBladeItem;
import net.mcreator.servermod.item.VampireBladeItem;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

@EventBusSubscriber
public final class FighterWeaponSystem
{
	/**
	 * Damage type in the servermod namespace, so vampire blade hits carry their own damage type
	 * instead of a plain player attack.
	 */
	private static final ResourceKey<DamageType> VAMPIRE_BLADE_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("servermod", "vampire_blade"));
	private static final float FLASH_SLICE_DAMAGE = 5.5F;
	private static final double FLASH_DASH_DISTANCE = 10.0D;
	private static final double FLASH_DASH_STEP_DISTANCE = 2.0D;
	private static final double FLASH_SLICE_RADIUS = 1.35D;
	/**
	 * Squared once here so the per-target check in damageFlashSlice can compare squared distances
	 * without a square root.
	 */
	private static final double FLASH_SLICE_RADIUS_SQR = FLASH_SLICE_RADIUS * FLASH_SLICE_RADIUS;

	private FighterWeaponSystem()
	{
	}

	/**
	 * Does nothing while input is locked or the player is a spectator or dead, and does nothing
	 * for any main-hand item other than the two charged blades.
	 */
	public static void tryChargedBladeSwing(ServerPlayer player)
	{
		if (SpinningCounterProcedure.isInputLocked(player))
			return;
		if (player.isSpectator() || !player.isAlive())
			return;

		ItemStack stack = player.getMainHandItem();
		if (stack.getItem() instanceof ArrowbladeItem)
			ArrowbladeItem.tryChargedSwing(player, stack);
		else if (stack.getItem() instanceof FlashBladeItem)
			FlashBladeItem.tryChargedSwing(player, stack);
	}

	/**
	 * Returns false without moving when the level isn't a ServerLevel, the player is dead, no
	 * horizontal direction exists, or the path is blocked within the first half block; otherwise
	 * it queues the steps and returns true.
	 */
	public static boolean performFlashDash(ServerPlayer player)
	{
		if (!(player.level() instanceof ServerLevel serverLevel) || !player.isAlive())
			return false;

		Vec3 direction = horizontalLook(player);
		if (direction.lengthSqr() < 1.0E-5D)
			return false;

		Vec3 start = player.position();
		double distance = findSafeDashDistance(serverLevel, player, start, direction);
		// findSafeDashDistance returns multiples of 0.5, so this rejects only a distance of
		// exactly zero.
		if (distance < 0.25D)
			return false;

		// Example: a clear 10 blocks gives 5 steps of 2 blocks, while 3.5 blocks gives ceil(1.75)
		// = 2 steps of 1.75 blocks each.
		int steps = Math.max(1, Mth.ceil(distance / FLASH_DASH_STEP_DISTANCE));
		Set<UUID> hitTargets = new HashSet<>();
		serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.95F, 1.55F);

		for (int step = 1; step <= steps; step++)
		{
			// Endpoints are measured from the fixed start rather than the player's current
			// position, so the segments tile the planned path evenly.
			Vec3 from = start.add(direction.scale(distance * (step - 1) / steps));
			Vec3 to = start.add(direction.scale(distance * step / steps));
			ServermodMod.queueServerWork(step, () -> applyFlashDashStep(player, from, to, hitTargets));
		}
		return true;
	}

	/**
	 * At lowest priority other handlers run first, and a hit that one of them already cancelled is
	 * left alone.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onVampireBladeAttack(AttackEntityEvent event)
	{
		if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity target))
			return;

		ItemStack stack = player.getMainHandItem();
		if (!(stack.getItem() instanceof VampireBladeItem) || !target.isAttackable() || target.skipAttackInteraction(player))
			return;

		// Cancelling stops the normal attack, so this method must apply damage, durability, stats,
		// knockback, sound and exhaustion itself.
		event.setCanceled(true);
		float strength = player.getAttackStrengthScale(0.5F);
		float damage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
		// Scales damage from 20% at no charge to 100% at full charge; 7 attack damage at strength
		// 0.5 gives 7 × (0.2 + 0.2) = 2.8.
		damage *= 0.2F + strength * strength * 0.8F;
		if (damage <= 0.0F)
		{
			// The charge is reset even when no damage is dealt, so repeated clicks still use up
			// the swing.
			player.resetAttackStrengthTicker();
			return;
		}

		DamageSource source = player.damageSources().source(VAMPIRE_BLADE_DAMAGE, player);
		float healthBefore = target.getHealth();
		boolean hit = target.hurt(source, damage);
		player.resetAttackStrengthTicker();

		if (!hit)
		{
			player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_NODAMAGE, player.getSoundSource(), 1.0F, 1.0F);
			return;
		}

		stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
		player.setLastHurtMob(target);
		// The stat is counted in tenths of health, so removing 3.5 health adds 35.
		player.awardStat(Stats.DAMAGE_DEALT, Math.round(Math.max(0.0F, healthBefore - target.getHealth()) * 10.0F));

		// Healing equals the health that actually left the target after armor and other
		// reductions; a hit that removes 2.8 health heals 2.8.
		float healed = Math.max(0.0F, healthBefore - target.getHealth());
		if (healed > 0.0F)
			player.heal(healed);

		// Knockback strength runs from 0.08 to 0.4, and the yaw-based direction pushes the target
		// the way the player faces.
		target.knockback(0.4D * Math.max(0.2F, strength), Mth.sin(player.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(player.getYRot() * Mth.DEG_TO_RAD));
		player.level().playSound(null, player.getX(), player.getY(), player.getZ(), strength > 0.9F ? SoundEvents.PLAYER_ATTACK_STRONG : SoundEvents.PLAYER_ATTACK_WEAK, player.getSoundSource(),
				1.0F, 1.0F);
		player.causeFoodExhaustion(0.1F);
	}

	/**
	 * Tests the player's box at half-block steps out to 10 blocks (20 probes) and stops at the
	 * first colliding probe, returning the last clear distance, between 0 and 10.
	 */
	private static double findSafeDashDistance(ServerLevel level, ServerPlayer player, Vec3 start, Vec3 direction)
	{
		double safeDistance = 0.0D;
		for (int step = 1; step <= Mth.ceil(FLASH_DASH_DISTANCE / 0.5D); step++)
		{
			double distance = step * 0.5D;
			Vec3 target = start.add(direction.scale(distance));
			AABB targetBox = player.getBoundingBox().move(target.subtract(start));
			if (!level.noCollision(player, targetBox))
				break;
			safeDistance = distance;
		}
		return Math.min(safeDistance, FLASH_DASH_DISTANCE);
	}

	/**
	 * Flattens the look vector; when looking almost straight up or down, the flat part is too
	 * short, so the facing direction is rebuilt from yaw.
	 */
	private static Vec3 horizontalLook(ServerPlayer player)
	{
		Vec3 look = player.getLookAngle();
		Vec3 horizontal = new Vec3(look.x, 0.0D, look.z);
		if (horizontal.lengthSqr() > 1.0E-5D)
			return horizontal.normalize();

		float yaw = player.getYRot() * Mth.DEG_TO_RAD;
		return new Vec3(-Mth.sin(yaw), 0.0D, Mth.cos(yaw)).normalize();
	}

	private static void applyFlashDashStep(ServerPlayer player, Vec3 from, Vec3 to, Set<UUID> hitTargets)
	{
		// Checked again because the step runs later, when the player may have died or left the
		// level.
		if (!(player.level() instanceof ServerLevel serverLevel) || !player.isAlive())
			return;

		// Movement is measured from the player's actual position, and the teleport is skipped if
		// that box collides, but the slice still hits along the planned segment.
		Vec3 movement = to.subtract(player.position());
		if (serverLevel.noCollision(player, player.getBoundingBox().move(movement)))
		{
			player.teleportTo(to.x, to.y, to.z);
			// Leaves a tenth of the step as velocity (0.2 for a 2-block step), clears fall
			// distance and flags the motion change for the client.
			player.setDeltaMovement(to.subtract(from).scale(0.1D));
			player.resetFallDistance();
			player.hasImpulse = true;
			player.hurtMarked = true;
		}

		spawnFlashSliceTrail(serverLevel, from, to, player.getBbHeight());
		damageFlashSlice(serverLevel, player, from, to, hitTargets);
	}

	private static void spawnFlashSliceTrail(ServerLevel level, Vec3 from, Vec3 to, float playerHeight)
	{
		Vec3 sliceFrom = from.add(0.0D, playerHeight * 0.55D, 0.0D);
		Vec3 sliceTo = to.add(0.0D, playerHeight * 0.55D, 0.0D);
		// Four points per block with a minimum of four; the loop is inclusive, so a 2-block
		// segment gives 8 intervals and 9 points.
		int particles = Math.max(4, Mth.ceil(sliceFrom.distanceTo(sliceTo) * 4.0D));
		for (int i = 0; i <= particles; i++)
		{
			Vec3 point = sliceFrom.lerp(sliceTo, i / (double) particles);
			level.sendParticles(ParticleTypes.SWEEP_ATTACK, point.x, point.y, point.z, 1, 0.03D, 0.05D, 0.03D, 0.0D);
			level.sendParticles(ParticleTypes.CRIT, point.x, point.y, point.z, 2, 0.08D, 0.12D, 0.08D, 0.02D);
		}
	}

	private static void damageFlashSlice(ServerLevel level, ServerPlayer player, Vec3 from, Vec3 to, Set<UUID> hitTargets)
	{
		Vec3 sliceFrom = from.add(0.0D, player.getBbHeight() * 0.55D, 0.0D);
		Vec3 sliceTo = to.add(0.0D, player.getBbHeight() * 0.55D, 0.0D);
		// The box pads the segment by the slice radius as a coarse filter; the exact distance test
		// follows.
		AABB area = new AABB(Math.min(sliceFrom.x, sliceTo.x) - FLASH_SLICE_RADIUS, Math.min(sliceFrom.y, sliceTo.y) - FLASH_SLICE_RADIUS,
				Math.min(sliceFrom.z, sliceTo.z) - FLASH_SLICE_RADIUS, Math.max(sliceFrom.x, sliceTo.x) + FLASH_SLICE_RADIUS, Math.max(sliceFrom.y, sliceTo.y) + FLASH_SLICE_RADIUS,
				Math.max(sliceFrom.z, sliceTo.z) + FLASH_SLICE_RADIUS);
		Vec3 segment = sliceTo.subtract(sliceFrom);
		double segmentLengthSqr = segment.lengthSqr();

		for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, area, target -> target != player && target.isAlive() && target.isAttackable()
				&& !target.skipAttackInteraction(player)))
		{
			// Distance from the target's center to the closest point on the slice segment
			Vec3 center = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
			// Projects the center onto the segment and clamps t to [0,1]; a zero-length segment
			// uses its start point.
			double t = segmentLengthSqr < 1.0E-6D ? 0.0D : Mth.clamp(center.subtract(sliceFrom).dot(segment) / segmentLengthSqr, 0.0D, 1.0D);
			Vec3 closestPoint = sliceFrom.add(segment.scale(t));
			// The distance test comes first so out-of-range entities are not recorded; set add
			// returns false for a UUID already hit by an earlier step.
			if (center.distanceToSqr(closestPoint) > FLASH_SLICE_RADIUS_SQR || !hitTargets.add(target.getUUID()))
				continue;

			// Clearing the hurt cooldown lets the slice damage targets that were hit moments
			// earlier.
			target.invulnerableTime = 0;
			if (target.hurt(player.damageSources().playerAttack(player), FLASH_SLICE_DAMAGE))
			{
				Vec3 dashDirection = to.subtract(from);
				if (dashDirection.horizontalDistanceSqr() > 1.0E-5D)
				{
					Vec3 horizontal = new Vec3(dashDirection.x, 0.0D, dashDirection.z).normalize();
					// Passing the negated dash direction makes knockback push the target along the
					// dash.
					target.knockback(0.65D, -horizontal.x, -horizontal.z);
				}
				level.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.5F, 1.35F);
			}
		}
	}
}
