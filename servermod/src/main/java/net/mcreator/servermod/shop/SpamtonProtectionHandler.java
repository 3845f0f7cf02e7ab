/*
 * Turns the area within 30 blocks of any living SpamtonEntity into a protected zone. Each handler
 * asks findNearestSpamton, through the isProtected overloads, whether the acting entity, its
 * target or the affected position lies in a zone. If so, it cancels or trims the event: breaking,
 * placing, piston moves, item use, attacks, damage, projectiles and explosions. Players in
 * creative mode or with permission level 2 skip these checks, except that explosions never remove
 * blocks inside a zone. Mobs that enter a zone are moved back outside it on their next server
 * tick.
 */
package net.mcreator.servermod.shop;

import net.mcreator.servermod.entity.SpamtonEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.level.PistonEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public class SpamtonProtectionHandler {
	private static final double PROTECTION_RADIUS = 30.0D;
	/**
	 * Compared against squared distances so no square roots are taken.
	 */
	private static final double PROTECTION_RADIUS_SQR = PROTECTION_RADIUS * PROTECTION_RADIUS;
	/**
	 * Extra distance past the radius when repelling a mob: at 30.35 blocks horizontally the
	 * squared distance is about 921, over the 900 limit, so the mob lands outside the zone.
	 */
	private static final double MOB_BOUNDARY_PADDING = 0.35D;

	/**
	 * Lets other code exempt Spamton itself from entity-targeting effects; true only for
	 * SpamtonEntity instances.
	 */
	public static boolean isAbilityImmune(Entity entity) {
		return entity instanceof SpamtonEntity;
	}

	/**
	 * Public form of the block check, which tests the block's centre.
	 */
	public static boolean isBlockProtected(LevelAccessor level, BlockPos pos) {
		return isProtected(level, pos);
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		Player player = event.getPlayer();
		// Cancelling the break covers mining that completes; onLeftClickBlock separately denies
		// the click that starts it.
		if (isRestrictedPlayerAction(player, event.getLevel(), event.getPos()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
		Player player = event.getEntity();
		if (isRestrictedPlayerAction(player, event.getLevel(), event.getPos())) {
			// Both use flags are denied as well as the event being cancelled, so neither the
			// block's click behaviour nor the held item's runs.
			event.setUseBlock(TriState.FALSE);
			event.setUseItem(TriState.FALSE);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		Entity entity = event.getEntity();
		if (entity instanceof Player player && isRestrictedPlayerAction(player, event.getLevel(), event.getPos())) {
			event.setCanceled(true);
			return;
		}
		// An entity that is not a player is blocked whenever the position lies in a zone, whatever
		// the entity is.
		if (!(entity instanceof Player) && !canBypass(entity) && isProtected(event.getLevel(), event.getPos()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onBlockMultiPlace(BlockEvent.EntityMultiPlaceEvent event) {
		Entity entity = event.getEntity();
		if (entity instanceof Player player && isRestrictedPlayerAction(player, event.getLevel(), event.getPos())) {
			event.setCanceled(true);
			return;
		}
		if (canBypass(entity)) return;
		// Each replaced position is checked, since a placement that covers several blocks can
		// reach into a zone from a main position outside it.
		for (BlockSnapshot snapshot : event.getReplacedBlockSnapshots()) {
			if (isProtected(snapshot.getLevel(), snapshot.getPos())) {
				event.setCanceled(true);
				return;
			}
		}
		if (isProtected(event.getLevel(), event.getPos()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onPistonMove(PistonEvent.Pre event) {
		PistonStructureResolver resolver = event.getStructureHelper();
		// resolve() fills the push and destroy lists read below; if it fails, the handler returns
		// without cancelling.
		if (resolver == null || !resolver.resolve()) return;
		// Retraction moves blocks opposite the piston's facing, so destinations use the reversed
		// direction.
		Direction moveDir = event.getPistonMoveType().isExtend ? event.getDirection() : event.getDirection().getOpposite();
		// A piston inside a zone is blocked from moving at all.
		if (isProtected(event.getLevel(), event.getPos())) {
			event.setCanceled(true);
			return;
		}
		for (BlockPos pushed : resolver.getToPush()) {
			// Both where each block is and where it will land are checked, so blocks can be
			// neither pulled out of a zone nor pushed into one.
			if (isProtected(event.getLevel(), pushed) || isProtected(event.getLevel(), pushed.relative(moveDir))) {
				event.setCanceled(true);
				return;
			}
		}
		// Blocks the piston would destroy rather than move are checked as well.
		for (BlockPos broken : resolver.getToDestroy()) {
			if (isProtected(event.getLevel(), broken)) {
				event.setCanceled(true);
				return;
			}
		}
	}

	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		// Only a non-bypassing player who stands in a zone or clicks inside one reaches the rules
		// below; with an empty hand and any block other than the roulette table, the click goes on
		// normally.
		if (!isRestrictedPlayerAction(player, event.getLevel(), event.getPos())) return;
		if (event.getLevel().getBlockState(event.getPos()).is(ServermodModBlocks.ROULETTE_TABLE.get())) {
			// Forcing block use to TRUE lets the table open even while the held item's use is
			// denied, so bets can still be placed inside a zone.
			event.setUseBlock(TriState.TRUE);
			event.setUseItem(TriState.FALSE);
			return;
		}
		if (!event.getItemStack().isEmpty()) {
			event.setUseBlock(TriState.FALSE);
			event.setUseItem(TriState.FALSE);
			// Any other block clicked with an item in hand is refused entirely, with FAIL as the
			// reported result.
			event.setCancellationResult(InteractionResult.FAIL);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onUseItemOnBlock(UseItemOnBlockEvent event) {
		Player player = event.getPlayer();
		// The roulette table's own use goes on with an item in hand, as onRightClickBlock allows.
		if (event.getUsePhase() == UseItemOnBlockEvent.UsePhase.BLOCK && event.getLevel().getBlockState(event.getPos()).is(ServermodModBlocks.ROULETTE_TABLE.get())) return;
		// For other phases and blocks, using a held item in a restricted spot is cancelled;
		// empty-handed use is left to onRightClickBlock.
		if (!event.getItemStack().isEmpty() && isRestrictedPlayerAction(player, event.getLevel(), event.getPos()))
			event.cancelWithResult(ItemInteractionResult.FAIL);
	}

	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		Player player = event.getEntity();
		// Others are stopped if either they or their target stand in a zone, so attacks into a
		// zone and out of one both fail.
		if (canBypass(player)) return;
		Entity target = event.getTarget();
		if (isProtected(player.level(), player.position()) || isProtected(target.level(), target.position()))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
		Entity source = event.getSource().getEntity();
		Entity direct = event.getSource().getDirectEntity();
		// source is the entity credited with the damage and direct is the one that dealt it, such
		// as a projectile; if either is a bypassing player, the damage goes through.
		if (canBypass(source) || canBypass(direct)) return;
		Entity target = event.getEntity();
		// Spamton is immune wherever it is. Damage with no entity behind it still fails for a
		// target in a zone, since isProtected returns false for a null entity and only the target
		// checks can match.
		if (target instanceof SpamtonEntity || isProtected(target.level(), target.position()) || isProtected(source) || isProtected(direct))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onEntityTickPre(EntityTickEvent.Pre event) {
		Entity entity = event.getEntity();
		// Client-side ticks are ignored; removal and repelling happen only on the server.
		if (entity.level().isClientSide()) return;
		if (entity instanceof Projectile projectile) {
			Entity owner = projectile.getOwner();
			// A projectile inside a zone is removed unless its owner is a bypassing player, and an
			// ownerless one is removed too. Cancelling the tick skips the projectile's update for
			// that tick.
			if (!canBypass(owner) && isProtected(entity.level(), entity.position())) {
				projectile.discard();
				event.setCanceled(true);
			}
			return;
		}
		// Non-mob entities such as players and items are never repelled, and Spamton is exempt
		// from its own zone.
		if (!(entity instanceof Mob mob) || entity instanceof SpamtonEntity) return;
		SpamtonEntity spamton = findNearestSpamton(entity.level(), entity.position());
		if (spamton == null) return;
		repelMobFromSpamton(mob, spamton);
		// The mob's normal tick is skipped, so its AI gets no turn in the tick it was moved.
		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onProjectileImpact(ProjectileImpactEvent event) {
		Projectile projectile = event.getProjectile();
		Entity owner = projectile.getOwner();
		if (canBypass(owner)) return;
		// Both where the projectile is and what it hit are checked, so a shot from outside still
		// fails against a target or block inside a zone.
		if (isProtected(projectile.level(), projectile.position()) || isProtectedHit(projectile.level(), event.getRayTraceResult())) {
			event.setCanceled(true);
			projectile.discard();
		}
	}

	@SubscribeEvent
	public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
		Entity owner = event.getExplosion().getIndirectSourceEntity();
		if (owner == null) owner = event.getExplosion().getDirectSourceEntity();
		Vec3 center = event.getExplosion().center();
		// If the blast centre is protected, the blast spares every block, and every entity unless
		// the owner bypasses, not only those inside the radius.
		boolean centerProtected = isProtected(event.getLevel(), center);
		// Blocks are filtered before the bypass check, so no explosion, even one caused by a
		// bypassing player, removes blocks inside a zone.
		event.getAffectedBlocks().removeIf(pos -> centerProtected || isProtected(event.getLevel(), pos));
		if (canBypass(owner)) return;
		// Entities are filtered only when the owner does not bypass; an explosion owned by a
		// bypassing player still hits entities in a zone.
		event.getAffectedEntities().removeIf(affected -> centerProtected || isProtected(affected.level(), affected.position()) || affected instanceof SpamtonEntity);
	}

	private static boolean canBypass(Player player) {
		// A player bypasses only in creative mode or with permission level 2 or higher; null never
		// bypasses.
		return player != null && (player.isCreative() || player.hasPermissions(2));
	}

	private static boolean canBypass(Entity entity) {
		// Only players can bypass; any other entity, or null, gives false.
		return entity instanceof Player player && canBypass(player);
	}

	private static boolean isProtected(Entity entity) {
		// A null entity counts as unprotected, so callers can pass damage-source entities that may
		// be absent.
		return entity != null && isProtected(entity.level(), entity.position());
	}

	private static boolean isRestrictedPlayerAction(Player player, LevelAccessor level, BlockPos pos) {
		if (player == null || canBypass(player)) return false;
		// The action is restricted if the player stands in a zone or the target block is in one,
		// so reaching into a zone from outside is blocked too.
		return isProtected(player) || isProtected(level, pos);
	}

	private static boolean isProtected(LevelAccessor levelAccessor, BlockPos pos) {
		// Only a full Level can be searched for entities; any other LevelAccessor counts as
		// unprotected.
		return levelAccessor instanceof Level level && findNearestSpamton(level, Vec3.atCenterOf(pos)) != null;
	}

	private static boolean isProtected(Level level, Vec3 pos) {
		return findNearestSpamton(level, pos) != null;
	}

	private static boolean isProtectedHit(Level level, HitResult hitResult) {
		if (hitResult == null) return false;
		if (isProtected(level, hitResult.getLocation())) return true;
		if (hitResult instanceof EntityHitResult entityHit) return isProtected(entityHit.getEntity());
		if (hitResult instanceof BlockHitResult blockHit) return isProtected(level, blockHit.getBlockPos());
		// Miss results and other hit types rely on the location test above.
		return false;
	}

	private static SpamtonEntity findNearestSpamton(Level level, Vec3 pos) {
		// The cube of side 60 only narrows the entity query; the squared-distance check below
		// trims it to a sphere of radius 30. A Spamton 25 blocks off on each of two axes, about 35
		// blocks away, is inside the box but not a match.
		AABB box = AABB.ofSize(pos, 2.0D * PROTECTION_RADIUS, 2.0D * PROTECTION_RADIUS, 2.0D * PROTECTION_RADIUS);
		SpamtonEntity nearest = null;
		double best = PROTECTION_RADIUS_SQR;
		for (SpamtonEntity spamton : level.getEntitiesOfClass(SpamtonEntity.class, box, Entity::isAlive)) {
			double dist = spamton.distanceToSqr(pos);
			// best starts at the squared radius, so nothing farther away is accepted; on a tie the
			// later entity wins, which does not change whether the position is protected.
			if (dist <= best) {
				best = dist;
				nearest = spamton;
			}
		}
		return nearest;
	}

	// Pushes the mob just outside the protection radius, directly away from Spamton.
	private static void repelMobFromSpamton(Mob mob, SpamtonEntity spamton) {
		// Stopping navigation and clearing the target keep the mob from heading straight back
		// toward what it was chasing inside the zone.
		mob.getNavigation().stop();
		mob.setTarget(null);
		Vec3 dir = mob.position().subtract(spamton.position());
		// A mob directly above or below Spamton has no horizontal direction, so +X is used instead
		// of normalizing a near-zero vector.
		if (dir.horizontalDistanceSqr() < 1.0E-4D) dir = new Vec3(1.0D, 0.0D, 0.0D);
		Vec3 horiz = new Vec3(dir.x, 0.0D, dir.z).normalize();
		Vec3 safe = spamton.position().add(horiz.scale(PROTECTION_RADIUS + MOB_BOUNDARY_PADDING));
		// Only X and Z change; the mob keeps its own height.
		mob.teleportTo(safe.x, mob.getY(), safe.z);
		// A velocity of 0.18 blocks per tick along the same outward direction keeps it moving away
		// from the edge.
		mob.setDeltaMovement(horiz.scale(0.18D));
		mob.setAggressive(false);
	}
}
