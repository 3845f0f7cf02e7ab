package net.mcreator.servermod.classsystem;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.inventory.AccessorySlotType;
import net.mcreator.servermod.race.ShifterMovement;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * What the Double Jump, Dual Wield and Ricochet skills do. Double Spell and Auto Smelt live in
 * SkillBookSystem.
 */
@EventBusSubscriber
public final class SkillBehaviorSystem {
	/**
	 * The lift of a normal jump.
	 */
	private static final double JUMP_POWER = 0.42D;
	private static final String RICOCHET_USED = "ServermodRicochetUsed";
	/**
	 * Extra jumps spent since the player last stood on ground, swam or flew.
	 */
	private static final Map<UUID, Integer> EXTRA_JUMPS_USED = new ConcurrentHashMap<>();

	private SkillBehaviorSystem() {
	}

	/**
	 * The server side of DoubleJumpClientHandler: the same limits are checked again, then the
	 * player is lifted as by a normal jump.
	 */
	public static void tryDoubleJump(ServerPlayer player) {
		if (player.onGround() || player.isInWater() || player.getAbilities().flying || ShifterMovement.profile(player) != null)
			return;
		int used = EXTRA_JUMPS_USED.getOrDefault(player.getUUID(), 0);
		if (used >= extraJumps(player))
			return;
		EXTRA_JUMPS_USED.put(player.getUUID(), used + 1);
		Vec3 motion = player.getDeltaMovement();
		player.setDeltaMovement(motion.x, JUMP_POWER, motion.z);
		// Marks the motion to be sent to the player's client.
		player.hurtMarked = true;
		player.resetFallDistance();
	}

	/**
	 * One for the Double Jump skill and one for a Cloud Band in the bracelet slot.
	 */
	private static int extraJumps(ServerPlayer player) {
		int jumps = SkillBookSystem.hasSkill(player, SkillBookSystem.DOUBLE_JUMP) ? 1 : 0;
		if (ClassManaSystem.hasAccessory(player, AccessorySlotType.BRACELET, ServermodModItems.CLOUD_BAND.get()))
			jumps++;
		return jumps;
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (event.getEntity() instanceof ServerPlayer player && (player.onGround() || player.isInWater() || player.getAbilities().flying))
			EXTRA_JUMPS_USED.remove(player.getUUID());
	}

	/**
	 * Dual Wield: after a hit, a melee weapon in the off hand trades places with the main hand, so
	 * the next hit is made with it, at its own damage. With weapons in both hands the hits
	 * alternate.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onDualWieldHit(AttackEntityEvent event) {
		if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player) || !SkillBookSystem.hasSkill(player, SkillBookSystem.DUAL_WIELD))
			return;
		if (!isMeleeWeapon(player.getOffhandItem()))
			return;
		// One tick later, so this hit still uses the main hand it started with.
		ServermodMod.queueServerWork(1, () -> {
			if (!player.isAlive() || !isMeleeWeapon(player.getOffhandItem()))
				return;
			ItemStack mainHand = player.getMainHandItem();
			player.setItemInHand(InteractionHand.MAIN_HAND, player.getOffhandItem());
			player.setItemInHand(InteractionHand.OFF_HAND, mainHand);
		});
	}

	private static boolean isMeleeWeapon(ItemStack stack) {
		return stack.getItem() instanceof SwordItem || stack.getItem() instanceof AxeItem;
	}

	/**
	 * Ricochet: the first time a projectile the player shot hits a block, it bounces off the face it
	 * hit instead. Its gravity setting is left as it was. Runs first, and the cancel keeps the
	 * other impact handlers from treating the bounce as a hit.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRicochet(ProjectileImpactEvent event) {
		Projectile projectile = event.getProjectile();
		if (projectile.level().isClientSide() || !(event.getRayTraceResult() instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK)
			return;
		if (!(projectile.getOwner() instanceof ServerPlayer player) || !SkillBookSystem.hasSkill(player, SkillBookSystem.RICOCHET))
			return;
		if (projectile.getPersistentData().getBoolean(RICOCHET_USED))
			return;
		projectile.getPersistentData().putBoolean(RICOCHET_USED, true);
		// The motion is mirrored across the face that was hit.
		Vec3 motion = projectile.getDeltaMovement();
		Vec3 bounced = switch (hit.getDirection().getAxis()) {
			case X -> new Vec3(-motion.x, motion.y, motion.z);
			case Y -> new Vec3(motion.x, -motion.y, motion.z);
			case Z -> new Vec3(motion.x, motion.y, -motion.z);
		};
		projectile.setPos(hit.getLocation());
		projectile.setDeltaMovement(bounced);
		projectile.hasImpulse = true;
		event.setCanceled(true);
	}
}
