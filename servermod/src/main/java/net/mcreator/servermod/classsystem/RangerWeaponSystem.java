/*
 * Runs the server-side behaviour of the ranger weapons and arrows from three event handlers. A
 * crossblade melee hit replaces the vanilla attack with its own damage and knockback. An arrow
 * impact can make the target glow (crossglow), fire a chained arrow at the next target (chainbow),
 * teleport the shooter (ender arrow) or explode (boom arrow). A per-tick handler steers crossglow
 * arrows toward glowing entities, so crossglow hits mark targets for later crossglow arrows.
 * Teleports and chain shots run one tick later through ServermodMod.queueServerWork, and the
 * arrows carry their per-arrow state in persistent data tags.
 */
package net.mcreator.servermod.classsystem;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.item.CrossbladeItem;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber
public final class RangerWeaponSystem {
    /**
     * Set on an arrow once its ender teleport has been queued, so later impact events for the same
     * arrow queue no second teleport.
     */
    private static final String ENDER_ARROW_USED = "ServermodEnderArrowUsed";
    /**
     * Chain depth stored on each spawned chain arrow; a fired arrow has no such tag and reads as
     * 0.
     */
    private static final String CHAIN_COUNT = "ServermodChainbowCount";
    private static final float CROSSBLADE_BASE_DAMAGE = 7.0F;
    private static final float BOOM_ARROW_POWER = 2.0F;
    private static final int CROSSGLOW_GLOW_TICKS = 200;
    /**
     * Depth 0 spawns depth 1 and so on, up to depth 5, which stops; one shot can therefore chain
     * into at most five extra arrows.
     */
    private static final int MAX_CHAINBOW_JUMPS = 5;
    private static final double CHAINBOW_RADIUS = 10.0;
    /**
     * Applied with inflate on every side, so the search is a box about 96 blocks across rather
     * than a sphere.
     */
    private static final double CROSSGLOW_HOME_RANGE = 48.0;

    private RangerWeaponSystem() {}

    /**
     * Lowest priority together with the cancel check means this runs after other listeners and
     * does nothing if any of them cancelled the attack.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCrossbladeAttack(AttackEntityEvent event) {
        if (event.isCanceled()) return;
        if (!(event.getEntity() instanceof ServerPlayer player) || !(event.getTarget() instanceof LivingEntity target)) return;
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof CrossbladeItem) || !target.isAttackable() || target.skipAttackInteraction(player)) return;

        // Cancelling stops the vanilla attack, so damage, durability, stats, knockback and sound
        // below are the whole crossblade hit and are not applied twice.
        event.setCanceled(true);
        float strength = player.getAttackStrengthScale(0.5F);
        // Full charge gives 7 × (0.2 + 0.8) = 7; half charge gives 7 × (0.2 + 0.2) = 2.8; no
        // charge still gives 1.4.
        float damage = CROSSBLADE_BASE_DAMAGE * (0.2F + strength * strength * 0.8F);
        // Each attack-damage point above 1 adds 0.15; for example, an attribute value of 5 adds
        // 0.6.
        damage += (float) Math.max(0.0, player.getAttributeValue(Attributes.ATTACK_DAMAGE) - 1.0) * 0.15F;
        if (damage <= 0.0F) {
            player.resetAttackStrengthTicker();
            return;
        }

        // Health is read before the hit so the stat records the health actually lost, not the
        // damage requested.
        float healthBefore = target.getHealth();
        boolean hit = target.hurt(player.damageSources().playerAttack(player), damage);
        // The cooldown resets whether or not the hit landed, so repeated blocked swings still have
        // to recharge.
        player.resetAttackStrengthTicker();
        if (!hit) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.PLAYER_ATTACK_NODAMAGE,
                    player.getSoundSource(), 1.0F, 1.0F);
            return;
        }

        stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        player.setLastHurtMob(target);
        // The stat is kept in tenths, so 7 health lost records 70.
        player.awardStat(Stats.DAMAGE_DEALT, Math.round(Math.max(0.0F, healthBefore - target.getHealth()) * 10.0F));
        // Strength has a floor of 0.2 (at least 0.08 knockback); the sin and −cos of the player's
        // yaw push the target the way the player faces.
        target.knockback(0.4 * Math.max(0.2F, strength), Mth.sin(player.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(player.getYRot() * Mth.DEG_TO_RAD));
        // Only a charge above 0.9 plays the strong-attack sound.
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), strength > 0.9F ? SoundEvents.PLAYER_ATTACK_STRONG : SoundEvents.PLAYER_ATTACK_WEAK,
                player.getSoundSource(), 1.0F, 1.0F);
        player.causeFoodExhaustion(0.1F);
    }

    @SubscribeEvent
    public static void onRangerArrowImpact(ProjectileImpactEvent event) {
        // Misses and client-side arrows are ignored; everything below runs on the server only.
        if (event.getRayTraceResult().getType() == HitResult.Type.MISS) return;
        if (!(event.getProjectile() instanceof AbstractArrow arrow) || arrow.level().isClientSide()) return;
        HitResult hit = event.getRayTraceResult();
        // Glow and chaining need a living entity hit; block hits go straight to the ender and boom
        // checks.
        if (hit instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity livingTarget) {
            if (isWeapon(arrow, ServermodModItems.CROSSGLOW.get())) {
                // Glowing for 200 ticks, credited to the shooter; onArrowTick homes onto exactly
                // this effect.
                livingTarget.addEffect(new MobEffectInstance(MobEffects.GLOWING, CROSSGLOW_GLOW_TICKS, 0, false, true, true), arrow.getOwner());
            }
            // Chain arrows carry a copy of the chainbow as their weapon, so their own hits chain
            // again until CHAIN_COUNT reaches the limit.
            if (isWeapon(arrow, ServermodModItems.CHAINBOW.get())) queueChainbowJump(arrow, livingTarget);
        }

        // Ammo is identified by the item the arrow would return on pickup; the flag is set before
        // queueing so it is checked only once.
        if (arrow.getPickupItemStackOrigin().is(ServermodModItems.ENDER_ARROW.get()) && !arrow.getPersistentData().getBoolean(ENDER_ARROW_USED)) {
            arrow.getPersistentData().putBoolean(ENDER_ARROW_USED, true);
            queueEnderArrowTeleport(arrow, hit);
        }
        // Only boom arrows go on; the explosion is credited to the owner, or to the arrow when
        // there is none, and sets no fire.
        if (!arrow.getPickupItemStackOrigin().is(ServermodModItems.BOOM_ARROW.get())) return;
        Entity owner = arrow.getOwner();
        arrow.level().explode(owner == null ? arrow : owner, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z,
                BOOM_ARROW_POWER, false, Level.ExplosionInteraction.TNT);
        arrow.discard();
        // The arrow is discarded and the event cancelled, so the normal hit handling does not run
        // for it.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onArrowTick(EntityTickEvent.Pre event) {
        // Runs before each entity tick, server side only, and only for arrows shot from the
        // crossglow.
        if (!(event.getEntity() instanceof AbstractArrow arrow) || arrow.level().isClientSide()) return;
        if (!isWeapon(arrow, ServermodModItems.CROSSGLOW.get())) return;
        Vec3 motion = arrow.getDeltaMovement();
        double speed = motion.length();
        // Arrows slower than 0.15 blocks per tick, such as stuck ones, are not steered.
        if (speed < 0.15) return;
        LivingEntity target = nearestGlowingTarget(arrow);
        if (target == null) return;
        Vec3 desired = target.getBoundingBox().getCenter().subtract(arrow.position());
        // Guards the normalize below against a near-zero vector when the arrow is already at the
        // target's centre.
        if (desired.lengthSqr() < 0.001) return;
        // Blends 72% of the current heading with 28% toward the target, then restores the old
        // speed; heading east with the target due north turns about 21° per tick.
        Vec3 adjusted = motion.normalize().scale(0.72).add(desired.normalize().scale(0.28)).normalize().scale(speed);
        arrow.setDeltaMovement(adjusted);
        // Marks the motion as changed after setting the velocity directly.
        arrow.hasImpulse = true;
        // Keeps the arrow's visual rotation in line with its new heading.
        updateRotation(arrow, adjusted);
    }

    private static void queueEnderArrowTeleport(AbstractArrow arrow, HitResult hit) {
        Entity owner = arrow.getOwner();
        if (!(owner instanceof ServerPlayer player) || !(player.level() instanceof ServerLevel level)) return;
        Vec3 hitLocation = hit.getLocation();
        // Only the target's UUID is kept; the queued work looks it up again and falls back to the
        // impact point if no living entity is found.
        UUID targetId = hit instanceof EntityHitResult entityHit && entityHit.getEntity() instanceof LivingEntity target ? target.getUUID() : null;
        ServermodMod.queueServerWork(1, () -> {
            // The player may have died in the tick between impact and teleport; the level is
            // re-read for the same reason.
            if (!player.isAlive() || !(player.level() instanceof ServerLevel currentLevel)) return;
            LivingEntity target = targetId == null ? null : entityByUuid(currentLevel, targetId);
            Vec3 destination = target == null ? hitLocation : behindTarget(target);
            Vec3 safe = safeSpotNear(currentLevel, player, destination);
            if (target != null) {
                // Yaw and pitch are computed from the eye position at the destination, so the
                // player arrives facing the target's centre.
                float[] rotation = rotationToward(safe.add(0, player.getEyeHeight(), 0), target.getBoundingBox().getCenter());
                player.teleportTo(currentLevel, safe.x, safe.y, safe.z, rotation[0], rotation[1]);
            } else {
                player.teleportTo(currentLevel, safe.x, safe.y, safe.z, player.getYRot(), player.getXRot());
            }
            // Clears any fall distance built up before the teleport so it doesn't turn into damage
            // on arrival.
            player.resetFallDistance();
            currentLevel.playSound(null, safe.x, safe.y, safe.z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 0.85F, 1.1F);
        });
    }

    private static void queueChainbowJump(AbstractArrow arrow, LivingEntity hitTarget) {
        if (!(arrow.level() instanceof ServerLevel level)) return;
        int chainCount = arrow.getPersistentData().getInt(CHAIN_COUNT);
        if (chainCount >= MAX_CHAINBOW_JUMPS) return;
        Entity owner = arrow.getOwner();
        UUID ownerId = owner == null ? null : owner.getUUID();
        UUID hitId = hitTarget.getUUID();
        Vec3 start = hitTarget.getBoundingBox().getCenter();
        // Ammo, weapon, start point and speed are captured at impact, so the spawn a tick later
        // does not read the original arrow.
        ItemStack ammo = arrow.getPickupItemStackOrigin().copyWithCount(1);
        ItemStack weapon = arrow.getWeaponItem() == null ? ItemStack.EMPTY : arrow.getWeaponItem().copy();
        // Chain arrows fly at least 3.35 blocks per tick, or faster if the incoming arrow was
        // faster.
        double speed = Math.max(3.35, arrow.getDeltaMovement().length());
        ServermodMod.queueServerWork(1, () -> {
            // Excludes the owner and the entity just hit; targets hit earlier in the chain can be
            // picked again.
            LivingEntity next = nearestChainTarget(level, start, ownerId, hitId);
            if (next == null) return;
            Vec3 target = next.getBoundingBox().getCenter();
            Vec3 direction = target.subtract(start);
            if (direction.lengthSqr() < 0.001) return;
            // Spawns just above the centre of the entity that was hit.
            Arrow chainArrow = new Arrow(level, start.x, start.y + 0.15, start.z, ammo, weapon);
            if (owner != null) chainArrow.setOwner(owner);
            // Chain arrows cannot be picked up, so they yield no ammo.
            chainArrow.pickup = AbstractArrow.Pickup.DISALLOWED;
            chainArrow.setNoGravity(true);
            chainArrow.getPersistentData().putInt(CHAIN_COUNT, chainCount + 1);
            // With no gravity and zero inaccuracy the arrow flies straight at the chosen centre.
            chainArrow.shoot(direction.x, direction.y, direction.z, (float) speed, 0.0F);
            level.addFreshEntity(chainArrow);
            level.playSound(null, start.x, start.y, start.z, SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 0.65F, 1.35F);
        });
    }

    /**
     * Finds the closest living, non-spectator, glowing entity other than the shooter that isn't
     * ability-immune; it compares squared distances and returns null when none is found.
     */
    private static LivingEntity nearestGlowingTarget(AbstractArrow arrow) {
        Entity owner = arrow.getOwner();
        AABB search = arrow.getBoundingBox().inflate(CROSSGLOW_HOME_RANGE);
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity target : arrow.level().getEntitiesOfClass(LivingEntity.class, search, target -> target.isAlive()
                && !target.isSpectator()
                && target.hasEffect(MobEffects.GLOWING)
                && target != owner
                && !SpamtonProtectionHandler.isAbilityImmune(target))) {
            double distance = target.distanceToSqr(arrow);
            if (distance < bestDistance) {
                best = target;
                bestDistance = distance;
            }
        }
        return best;
    }

    /**
     * Searches a 20-block cube around the hit point and compares squared distances between
     * bounding-box centres; on equal distance the first one found is kept.
     */
    private static LivingEntity nearestChainTarget(ServerLevel level, Vec3 start, UUID ownerId, UUID excludedId) {
        AABB search = new AABB(start, start).inflate(CHAINBOW_RADIUS);
        LivingEntity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, search, target -> target.isAlive()
                && !target.isSpectator()
                && !target.getUUID().equals(ownerId)
                && !target.getUUID().equals(excludedId)
                && !SpamtonProtectionHandler.isAbilityImmune(target))) {
            double distance = target.getBoundingBox().getCenter().distanceToSqr(start);
            if (distance < bestDistance) {
                best = target;
                bestDistance = distance;
            }
        }
        return best;
    }

    private static LivingEntity entityByUuid(ServerLevel level, UUID uuid) {
        Entity entity = level.getEntity(uuid);
        return entity instanceof LivingEntity living ? living : null;
    }

    /**
     * Shots with no recorded weapon are never matched.
     */
    private static boolean isWeapon(AbstractArrow arrow, Item item) {
        ItemStack weapon = arrow.getWeaponItem();
        return weapon != null && weapon.is(item);
    }

    /**
     * Picks a point 1.65 blocks behind the target on the horizontal plane; when the target looks
     * straight up or down, the yaw vector (−sin, cos) replaces the flattened look vector.
     */
    private static Vec3 behindTarget(LivingEntity target) {
        Vec3 look = target.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0.0, look.z);
        if (horizontal.lengthSqr() < 0.001) {
            float yaw = target.getYRot() * Mth.DEG_TO_RAD;
            horizontal = new Vec3(-Mth.sin(yaw), 0.0, Mth.cos(yaw));
        }
        return target.position().subtract(horizontal.normalize().scale(1.65));
    }

    /**
     * Checks layers from two blocks below to two above, lowest first, each layer in rings of
     * radius 0 to 2; a free spot below the destination is therefore chosen over the destination
     * itself. If no spot is free, it returns the raw target.
     */
    private static Vec3 safeSpotNear(ServerLevel level, ServerPlayer player, Vec3 target) {
        BlockPos center = BlockPos.containing(target);
        for (int y = -2; y <= 2; y++) {
            for (int radius = 0; radius <= 2; radius++) {
                for (int x = -radius; x <= radius; x++) {
                    for (int z = -radius; z <= radius; z++) {
                        // Keeps only cells on the ring's edge: 1 cell at radius 0, 8 at radius 1,
                        // 16 at radius 2.
                        if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                        // Centres the spot horizontally on its block and puts it at the block's
                        // floor.
                        Vec3 spot = new Vec3(center.getX() + 0.5 + x, center.getY() + y, center.getZ() + 0.5 + z);
                        if (isSafePlayerSpot(level, player, spot)) return spot;
                    }
                }
            }
        }
        return target;
    }

    private static boolean isSafePlayerSpot(ServerLevel level, ServerPlayer player, Vec3 spot) {
        BlockPos pos = BlockPos.containing(spot);
        if (!level.hasChunkAt(pos)) return false;
        // A 0.6 × 1.8 box, the standing player's size, with the spot at its bottom.
        AABB box = new AABB(spot.x - 0.3, spot.y, spot.z - 0.3, spot.x + 0.3, spot.y + 1.8, spot.z + 0.3);
        return level.noCollision(player, box);
    }

    /**
     * Returns {yaw, pitch} in degrees; the pitch is negated because a player's positive pitch
     * looks down, so a point straight above gives −90.
     */
    private static float[] rotationToward(Vec3 eye, Vec3 point) {
        Vec3 to = point.subtract(eye);
        double horizontal = to.horizontalDistance();
        // A player's yaw turns the other way round from a projectile's.
        float yaw = (float) (Mth.atan2(-to.x, to.z) * (180.0 / Math.PI));
        float pitch = (float) -(Mth.atan2(to.y, horizontal) * (180.0 / Math.PI));
        return new float[] {yaw, pitch};
    }

    private static void updateRotation(Entity entity, Vec3 direction) {
        double horizontal = direction.horizontalDistance();
        // A purely vertical direction leaves the rotation unchanged, since its yaw is undefined.
        if (horizontal < 0.0001) return;
        float yaw = (float) (Mth.atan2(direction.x, direction.z) * (180.0 / Math.PI));
        float pitch = (float) (Mth.atan2(direction.y, horizontal) * (180.0 / Math.PI));
        entity.setYRot(yaw);
        entity.setXRot(pitch);
        // The previous-tick rotation is set as well, so the turn is not interpolated from the old
        // heading.
        entity.yRotO = yaw;
        entity.xRotO = pitch;
    }

}
