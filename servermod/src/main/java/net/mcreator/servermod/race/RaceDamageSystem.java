/*
 * Finds the player behind a damage source and scales that damage by the races of the attacker and
 * the target. responsiblePlayer follows owner links from projectiles, pets, clones, minions, TNT,
 * clouds and fangs. The main damage handler falls back to owners of damage over time that were
 * stored in the target's persistent data under "servermod_race_dot_<key>", with a "_until"
 * game-time expiry. Those entries are written when a player sets a target on fire or when poison,
 * wither or frozen effects are added, and they are deleted when the effect ends.
 */
package net.mcreator.servermod.race;

import java.util.UUID;

import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.entity.UndeadMinionEntity;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.mcreator.servermod.procedures.BloodPowerProcedure;
import net.mcreator.servermod.procedures.GravityPowerProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

@EventBusSubscriber // NeoForge game event bus
public final class RaceDamageSystem {
    private RaceDamageSystem() {
    }

    /**
     * Follows at most 8 owner links and returns null once that depth is reached, when an owner is
     * null, or when the entity is of no listed kind. At every step the blood-power controller is
     * checked first, so a controlled entity, even a player, counts as its controller's. For
     * example, an arrow owned by a player goes arrow, then owner, and returns that player on the
     * second step.
     */
    public static ServerPlayer responsiblePlayer(Entity entity) {
        for (int depth = 0; entity != null && depth < 8; depth++) {
            ServerPlayer flooded = BloodPowerProcedure.damageController(entity);
            if (flooded != null) {
                return flooded;
            }
            if (entity instanceof ServerPlayer player) {
                return player;
            }
            if (entity instanceof Projectile projectile) {
                entity = projectile.getOwner();
            } else if (entity instanceof OwnableEntity owned) {
                entity = owned.getOwner();
            } else if (entity instanceof MirageCloneEntity clone) {
                entity = clone.getOwner();
            } else if (entity instanceof UndeadMinionEntity minion) {
                // A minion is credited to the player in the same level whose UUID it stores, and a
                // minion with no stored UUID ends the chain.
                entity = minion.getOwnerUUID() == null ? null : entity.level().getPlayerByUUID(minion.getOwnerUUID());
            } else if (entity instanceof PrimedTnt tnt) {
                entity = tnt.getOwner();
            } else if (entity instanceof AreaEffectCloud cloud) {
                entity = cloud.getOwner();
            } else if (entity instanceof EvokerFangs fangs) {
                entity = fangs.getOwner();
            } else {
                return null;
            }
        }
        return null;
    }

    private static ServerPlayer attacker(DamageSource source) {
        ServerPlayer playerSource = responsiblePlayer(source.getEntity());
        // The indirect entity, such as a shooter, is preferred, and the direct entity is used only
        // when that yields no player.
        return playerSource != null ? playerSource : responsiblePlayer(source.getDirectEntity());
    }

    /**
     * The lowest priority means the scaling applies to the damage after other handlers have
     * changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void damage(LivingDamageEvent.Pre event) {
        ServerPlayer player = attacker(event.getSource());
        if (player == null) {
            player = tickOwner(event.getEntity(), event.getSource());
        }
        if (player == null && event.getSource().is(DamageTypes.FALL)) {
            player = GravityPowerProcedure.slamDamageOwner(event.getEntity());
        }
        // For example, an attacker of race 3 gives 1/1.5, about 0.667, and a target of race 8
        // multiplies that by 0.9 to get 0.6, so 10 damage becomes 6. An attacker of race 9 gives
        // 0.8 instead.
        float modifier = 1.0F;
        if (player != null) {
            if (RaceHelper.hasRace(player, 3)) {
                modifier /= 1.5F;
            } else if (RaceHelper.hasRace(player, 9)) {
                modifier *= 0.8F;
            }
        }
        if (event.getEntity() instanceof ServerPlayer target && RaceHelper.hasRace(target, 8)) {
            modifier *= 0.9F;
        }
        float amount = event.getNewDamage();
        if (event.getSource().getDirectEntity() instanceof CosmicBlackHoleEntity) {
            // A direct black-hole hit is capped at 2 before the modifier, so 10 damage from a race
            // 9 attacker becomes min(10, 2) × 0.8 = 1.6.
            amount = Math.min(amount, 2.0F);
        }
        event.setNewDamage(amount * modifier);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void burningHit(LivingDamageEvent.Post event) {
        // Black-hole hits never claim the target's fire.
        if (event.getSource().getDirectEntity() instanceof CosmicBlackHoleEntity) {
            return;
        }
        ServerPlayer player = attacker(event.getSource());
        if (player != null && event.getNewDamage() > 0.0F && event.getEntity().isOnFire()) {
            // Claim the fire for at least 160 ticks, or longer if it burns longer.
            markTickDamage(event.getEntity(), player, "fire",
                    Math.max(160, event.getEntity().getRemainingFireTicks()));
        }
    }

    /**
     * Server side only. If the source traces back to no player, the UUID entry is removed so
     * tickOwner finds no owner. Otherwise the expiry is the current game time plus ticks, computed
     * as a long, so time 1000 with 160 ticks gives 1160.
     */
    public static void markTickDamage(LivingEntity target, Entity source, String key, int ticks) {
        if (target.level().isClientSide()) {
            return;
        }
        ServerPlayer player = responsiblePlayer(source);
        String owner = "servermod_race_dot_" + key;
        if (player == null) {
            target.getPersistentData().remove(owner);
        } else {
            target.getPersistentData().putUUID(owner, player.getUUID());
            target.getPersistentData().putLong(owner + "_until", target.level().getGameTime() + ticks);
        }
    }

    @SubscribeEvent
    public static void effectAdded(MobEffectEvent.Added event) {
        MobEffectInstance effect = event.getEffectInstance();
        // Only poison, wither and frozen are tracked, and every other effect is ignored.
        String key = effect.is(MobEffects.POISON) ? "poison"
                : effect.is(MobEffects.WITHER) ? "wither"
                : effect.is(ServermodModMobEffects.FROZEN) ? "freeze"
                : null;
        if (key == null) {
            return;
        }
        MobEffectInstance previous = event.getOldEffectInstance();
        // For example, an existing amplifier of 1 beats a new amplifier of 0, and with equal
        // amplifiers an old duration of 200 beats a new 100, while equal durations let the new
        // source claim ownership.
        if (previous != null && (
                previous.getAmplifier() > effect.getAmplifier()
                || previous.getAmplifier() == effect.getAmplifier()
                && previous.getDuration() > effect.getDuration()
        )) {
            return; // Keep the old owner when a weaker effect is applied.
        }
        markTickDamage(event.getEntity(), event.getEffectSource(), key,
                effect.isInfiniteDuration() ? Integer.MAX_VALUE : effect.getDuration());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void effectRemoved(MobEffectEvent.Remove event) {
        String key = event.getEffect().equals(MobEffects.POISON) ? "poison"
                : event.getEffect().equals(MobEffects.WITHER) ? "wither"
                : event.getEffect().equals(ServermodModMobEffects.FROZEN) ? "freeze"
                : null;
        if (key != null) {
            // Only the UUID entry is removed, and that alone makes tickOwner return null for this
            // key.
            event.getEntity().getPersistentData().remove("servermod_race_dot_" + key);
        }
    }

    private static ServerPlayer tickOwner(LivingEntity target, DamageSource source) {
        // A key is chosen only when the damage type matches and the target still shows the
        // condition. Freeze damage counts when the target has frozen ticks or the frozen effect.
        String key = source.is(DamageTypes.ON_FIRE) && target.isOnFire() ? "fire"
                : source.is(DamageTypes.FREEZE) && (target.getTicksFrozen() > 0 || target.hasEffect(ServermodModMobEffects.FROZEN)) ? "freeze"
                : source.is(NeoForgeMod.POISON_DAMAGE) && target.hasEffect(MobEffects.POISON) ? "poison"
                : source.is(DamageTypes.WITHER) && target.hasEffect(MobEffects.WITHER) ? "wither"
                : null;
        if (key == null || !(target.level() instanceof ServerLevel level)) {
            return null;
        }
        String value = "servermod_race_dot_" + key;
        CompoundTag data = target.getPersistentData();
        // The expiry is inclusive, so an owner stored until 1160 still counts at game time 1160.
        if (data.hasUUID(value) && level.getGameTime() <= data.getLong(value + "_until")) {
            UUID uuid = data.getUUID(value);
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(uuid);
            // The server's player list is checked first, then the players of this level, and any
            // match that is not a server player gives null.
            return player != null ? player : level.getPlayerByUUID(uuid) instanceof ServerPlayer other ? other : null;
        }
        return null;
    }
}
