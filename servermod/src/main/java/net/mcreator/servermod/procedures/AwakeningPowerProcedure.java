/*
 * Tracks each player's progress toward awakening their rift power, and grants the awakened power
 * when a scroll is used with every challenge met. The player's RiftPower value (2, 3, 4, 5, 6 or
 * 8) picks one challenge set. Event handlers below, and the public record methods called from
 * power code, raise named integer counters kept in one compound in the player's persistent data.
 * Each counter is capped at its challenge target and only moves while the player holds the
 * matching power. useScroll reads those counters to either list what remains or consume the scroll
 * and call the matching RiftPowerHelper grant. The compound is copied to the new player entity on
 * clone, so progress carries over when the entity is recreated.
 */
package net.mcreator.servermod.procedures;

import java.util.UUID;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.entity.ShadowBoltEntity;
import net.mcreator.servermod.entity.ShadowEntity;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.power.RiftPowerHelper;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AdvancementEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class AwakeningPowerProcedure {
    /**
     * Key of the compound in player persistent data that holds every counter; the counter-name
     * constants below are keys inside that compound.
     */
    private static final String ROOT_TAG = "ServermodAwakeningProgress";
    private static final String FLAME_TNT = "FlameTntLit";
    private static final String FLAME_FIREBALLS_HIT_BACK = "FlameFireballsHitBack";
    private static final String FLAME_FIREBALL_HITS = "FlameFireballHits";
    private static final String MIRAGE_CLONE_KILLS = "MirageCloneKills";
    private static final String MIRAGE_DECOY_TRIGGERS = "MirageDecoyTriggers";
    private static final String MIRAGE_PLAYER_MIMICS = "MiragePlayerMimics";
    private static final String VOID_DOMAIN_PLAYER_KILLS = "VoidDomainPlayerKills";
    private static final String VOID_BLOCKS_PLACED = "VoidBlocksPlaced";
    private static final String VOID_BUILD_HEIGHT_BLOCKS = "VoidBuildHeightBlocks";
    private static final String TELEKINESIS_DEFLECTS = "TelekinesisDeflects";
    private static final String TELEKINESIS_FLING_BUILD_LIMIT = "TelekinesisFlingBuildLimit";
    private static final String SKY_INVISIBLE_PLAYER_KILLS = "SkyInvisiblePlayerKills";
    private static final String SKY_BUILD_LIMIT_FALL = "SkyBuildLimitFall";
    private static final String SKY_INVISIBLE_TARGET_HITS = "SkyInvisibleTargetHits";
    private static final String SHADOW_POWER_KILLS = "ShadowPowerKills";
    private static final String SHADOW_NIGHT_KILL_STREAK = "ShadowNightKillStreak";
    private static final String SHADOW_STEPS_USED = "ShadowStepsUsed";
    /**
     * Flag stored directly in persistent data, outside ROOT_TAG. It marks a fall that started at
     * the top build layer and has not yet landed.
     */
    private static final String SKY_FALL_STARTED_TAG = "ServermodSkyBuildLimitFallStarted";
    /**
     * Joined with a player UUID and stored on a fireball, so that each player counts a given
     * fireball only once.
     */
    private static final String HIT_BACK_TAG_PREFIX = "ServermodAwakeningHitBack_";
    /**
     * The vanilla advancement for free-falling from the top of the world to the bottom and
     * surviving. Earning it also completes the sky fall challenge.
     */
    private static final ResourceLocation CAVES_AND_CLIFFS_ADVANCEMENT =
        ResourceLocation.withDefaultNamespace("adventure/fall_from_world_height");

    /**
     * Each Challenge pairs a counter key with message text and a target. At zero progress the
     * first one prints as "light 40 more blocks of TNT".
     */
    private static final Challenge[] FLAME_QUEST = {
        new Challenge(FLAME_TNT, "light", 40, "blocks of TNT"),
        new Challenge(FLAME_FIREBALLS_HIT_BACK, "hit back", 1, "Fireball"),
        new Challenge(FLAME_FIREBALL_HITS, "hit", 20, "enemies with fireball")
    };

    private static final Challenge[] MIRAGE_QUEST = {
        new Challenge(MIRAGE_CLONE_KILLS, "kill", 25, "enemies with a clone"),
        new Challenge(MIRAGE_DECOY_TRIGGERS, "have enemies trigger", 3, "decoy clones"),
        new Challenge(MIRAGE_PLAYER_MIMICS, "make a clone of another player", 5, "times")
    };

    private static final Challenge[] VOID_QUEST = {
        new Challenge(VOID_DOMAIN_PLAYER_KILLS, "kill", 3, "players in domain"),
        new Challenge(VOID_BLOCKS_PLACED, "use moves to place down a total of", 100, "void blocks"),
        new Challenge(VOID_BUILD_HEIGHT_BLOCKS, "turn", 1, "blocks into void at build height level")
    };

    /**
     * Unlike the other sets, this set has only two challenges.
     */
    private static final Challenge[] TELEKINESIS_QUEST = {
        new Challenge(TELEKINESIS_DEFLECTS, "deflect", 50, "projectiles with deflect"),
        new Challenge(TELEKINESIS_FLING_BUILD_LIMIT, "fling", 1, "enemy up past build limit level")
    };

    private static final Challenge[] SKY_QUEST = {
        new Challenge(SKY_INVISIBLE_PLAYER_KILLS, "kill", 3, "players while invisible"),
        new Challenge(SKY_BUILD_LIMIT_FALL, "free fall from build limit and survive", 1, "time"),
        new Challenge(SKY_INVISIBLE_TARGET_HITS, "attack", 5, "invisible enemies")
    };

    private static final Challenge[] NIGHTMARE_QUEST = {
        new Challenge(SHADOW_POWER_KILLS, "kill", 10, "enemies with shadow"),
        new Challenge(SHADOW_NIGHT_KILL_STREAK, "kill", 20, "enemies during nighttime in a row"),
        new Challenge(SHADOW_STEPS_USED, "use shadow step", 20, "times")
    };

    /**
     * Runs only on the server. If the power has no quest, it says so. If every counter has reached
     * its target, it takes one scroll from the given hand and grants the power. Otherwise it
     * prints the remaining counts. This method does not reset the counters.
     */
    public static void useScroll(Level world, Player player, InteractionHand hand) {
        if (!(player instanceof ServerPlayer sp)) {
            return;
        }
        if (world.isClientSide()) {
            return;
        }

        Challenge[] challenges = challengesFor(sp);
        if (challenges == null) {
            sp.displayClientMessage(Component.literal("Your current power can't be awakened."), false);
            return;
        }

        if (isComplete(sp, challenges)) {
            ItemStack stack = sp.getItemInHand(hand);
            // instabuild is the creative-mode ability flag, so creative players keep the scroll.
            if (!sp.getAbilities().instabuild) {
                stack.shrink(1);
            }
            grantAwakenedPower(sp);
            return;
        }

        sp.displayClientMessage(Component.literal(progressMessage(sp, challenges)), false);
    }

    /**
     * Called from power code. Like every record method, it checks the exact power value, so calls
     * for a player holding a different power change nothing.
     */
    public static void recordMiragePlayerMimic(ServerPlayer player) {
        addProgressIfPower(player, 8.0, MIRAGE_PLAYER_MIMICS, 5, 1);
    }

    /**
     * A decoy trigger counts only when the clone's owner is an online ServerPlayer and the
     * triggering entity is not that owner.
     */
    public static void recordMirageDecoyTriggered(MirageCloneEntity clone, Entity trigger) {
        ServerPlayer owner = ownerOf(clone);
        if (owner == null || trigger == owner) {
            return;
        }
        addProgressIfPower(owner, 8.0, MIRAGE_DECOY_TRIGGERS, 3, 1);
    }

    /**
     * The owner is looked up by UUID in the server player list, so placements by offline owners
     * are dropped. Every placement counts toward 100. A placement at or above maxBuildHeight - 1
     * also completes the build-height challenge; with a max of 320, Y 319 qualifies.
     */
    public static void recordVoidBlockPlaced(ServerLevel level, UUID ownerId, BlockPos pos) {
        ServerPlayer owner = ownerOf(level, ownerId);
        if (owner == null) {
            return;
        }
        addProgressIfPower(owner, 6.0, VOID_BLOCKS_PLACED, 100, 1);
        if (pos != null && pos.getY() >= level.getMaxBuildHeight() - 1) {
            addProgressIfPower(owner, 6.0, VOID_BUILD_HEIGHT_BLOCKS, 1, 1);
        }
    }

    public static void recordTelekinesisDeflect(ServerPlayer player) {
        addProgressIfPower(player, 3.0, TELEKINESIS_DEFLECTS, 50, 1);
    }

    public static void recordTelekinesisFlingPastBuildLimit(ServerLevel level, UUID ownerId) {
        ServerPlayer owner = ownerOf(level, ownerId);
        if (owner == null) {
            return;
        }
        addProgressIfPower(owner, 3.0, TELEKINESIS_FLING_BUILD_LIMIT, 1, 1);
    }

    public static void recordShadowStep(ServerPlayer player) {
        addProgressIfPower(player, 4.0, SHADOW_STEPS_USED, 20, 1);
    }

    /**
     * Counts right-clicks on TNT while holding flint and steel or a fire charge, for flame-power
     * players. Only the main-hand event is used, so one click is not counted once for each hand.
     */
    @SubscribeEvent
    public static void onTntRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(player.level() instanceof ServerLevel level) || !hasPower(player, 2.0)) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (!stack.is(Items.FLINT_AND_STEEL) && !stack.is(Items.FIRE_CHARGE)) {
            return;
        }

        if (level.getBlockState(event.getPos()).is(Blocks.TNT)) {
            addProgress(player, FLAME_TNT, 40, 1);
        }
    }

    /**
     * Counts a punched Fireball of any Fireball subclass toward the flame hit-back challenge.
     */
    @SubscribeEvent
    public static void onFireballHitBack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !hasPower(player, 2.0)) {
            return;
        }
        if (!(event.getTarget() instanceof Fireball fireball)) {
            return;
        }

        // The tag is per player, so two players hitting the same fireball each get credit once,
        // while repeated hits by one player are ignored.
        String hitBackTag = HIT_BACK_TAG_PREFIX + player.getUUID();
        if (fireball.getPersistentData().getBoolean(hitBackTag)) {
            return;
        }
        fireball.getPersistentData().putBoolean(hitBackTag, true);
        addProgress(player, FLAME_FIREBALLS_HIT_BACK, 1, 1);
    }

    /**
     * Counts attacks on living targets that are invisible by flag or by the invisibility effect.
     * Self-hits and ability-immune targets are excluded.
     */
    @SubscribeEvent
    public static void onInvisibleTargetAttack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !hasPower(player, 5.0)) {
            return;
        }
        if (!(event.getTarget() instanceof LivingEntity target) || target == player || SpamtonProtectionHandler.isAbilityImmune(target)) {
            return;
        }
        if (target.isInvisible() || target.hasEffect(MobEffects.INVISIBILITY)) {
            addProgress(player, SKY_INVISIBLE_TARGET_HITS, 5, 1);
        }
    }

    /**
     * Counts damage from a Fireball projectile whose causing entity is a flame-power ServerPlayer.
     * Zero or negative amounts, self-damage and ability-immune victims are ignored.
     */
    @SubscribeEvent
    public static void onFireballDamage(LivingIncomingDamageEvent event) {
        if (event.getAmount() <= 0.0F) {
            return;
        }
        Entity directSource = event.getSource().getDirectEntity();
        Entity causeSource = event.getSource().getEntity();
        if (!(directSource instanceof Fireball) || !(causeSource instanceof ServerPlayer player)) {
            return;
        }
        if (event.getEntity() == player || SpamtonProtectionHandler.isAbilityImmune(event.getEntity())) {
            return;
        }
        if (hasPower(player, 2.0)) {
            addProgress(player, FLAME_FIREBALL_HITS, 20, 1);
        }
    }

    /**
     * The checks below are independent, so one death can advance several counters for different
     * players.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        Entity source = event.getSource().getEntity();
        Entity direct = event.getSource().getDirectEntity();

        LivingEntity killedEntity = event.getEntity();
        // The immunity check guards only the shadow checks. The mirage, invisible-kill and void
        // domain checks further down run for immune victims too.
        if (!SpamtonProtectionHandler.isAbilityImmune(killedEntity)) {
            // A kill credited to a ShadowEntity counts for its owner, provided the owner is an
            // online ServerPlayer.
            ServerPlayer owner = source instanceof ShadowEntity shadow ? ownerOf(shadow) : null;
            if (owner != null && killedEntity != owner) {
                addProgressIfPower(owner, 4.0, SHADOW_POWER_KILLS, 10, 1);
            }

            // A ShadowBoltEntity kill arrives with the bolt as the direct entity and the player as
            // the source.
            if (direct instanceof ShadowBoltEntity && source instanceof ServerPlayer boltOwner && killedEntity != boltOwner) {
                addProgressIfPower(boltOwner, 4.0, SHADOW_POWER_KILLS, 10, 1);
            }

            // Credit goes to the player who made the kill, or to the shadow's owner if there is
            // none. A kill at night adds to the streak. A kill by day wipes an unfinished streak,
            // so 12 becomes 0, while a finished 20 is kept.
            ServerPlayer nightKiller = source instanceof ServerPlayer sp ? sp : owner;
            if (nightKiller != null && killedEntity != nightKiller && hasPower(nightKiller, 4.0)) {
                if (nightKiller.level().isNight()) {
                    addProgress(nightKiller, SHADOW_NIGHT_KILL_STREAK, 20, 1);
                } else {
                    resetProgressIfIncomplete(nightKiller, SHADOW_NIGHT_KILL_STREAK, 20);
                }
            }
        }

        // Clone kills count for the clone's owner, but not when the victim is that owner.
        if (source instanceof MirageCloneEntity clone && event.getEntity() != clone.getOwner()) {
            ServerPlayer owner = ownerOf(clone);
            if (owner != null) {
                addProgressIfPower(owner, 8.0, MIRAGE_CLONE_KILLS, 25, 1);
            }
        }

        if (event.getEntity() instanceof ServerPlayer victim && source instanceof ServerPlayer killer && victim != killer) {
            if (hasPower(killer, 5.0)
                && (killer.isInvisible() || killer.hasEffect(MobEffects.INVISIBILITY))) {
                addProgress(killer, SKY_INVISIBLE_PLAYER_KILLS, 3, 1);
            }
        }

        // Whoever killed them, a player dying inside another player's void domain gives that
        // domain owner credit.
        if (event.getEntity() instanceof ServerPlayer victim && victim.level() instanceof ServerLevel level) {
            UUID ownerId = VoidPowerProcedure.findDomainOwnerContaining(victim);
            if (ownerId != null && !ownerId.equals(victim.getUUID())) {
                recordVoidDomainPlayerKill(level, ownerId);
            }
        }
    }

    /**
     * Earning the vanilla fall advancement completes the sky fall challenge in one step.
     */
    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!hasPower(player, 5.0)) {
            return;
        }
        if (CAVES_AND_CLIFFS_ADVANCEMENT.equals(event.getAdvancement().id())) {
            addProgress(player, SKY_BUILD_LIMIT_FALL, 1, 1);
        }
    }

    /**
     * Runs the fall check each tick. Each tick that a sky-power player is airborne, not riding,
     * and at or above maxBuildHeight - 1, the flag is set. Once flagged, landing or entering water
     * within 24 blocks of the minimum build height clears the flag and queues credit. Landing
     * anywhere higher clears the flag with no credit. Losing the power also clears it.
     */
    @SubscribeEvent
    public static void onBuildLimitFallTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        if (!hasPower(player, 5.0)) {
            data.remove(SKY_FALL_STARTED_TAG);
            return;
        }

        if (!player.onGround() && !player.isPassenger() && player.getY() >= player.level().getMaxBuildHeight() - 1.0) {
            data.putBoolean(SKY_FALL_STARTED_TAG, true);
            return;
        }

        if (!data.getBoolean(SKY_FALL_STARTED_TAG)) {
            return;
        }

        if ((player.onGround() || player.isInWaterOrBubble()) && player.getY() <= player.level().getMinBuildHeight() + 24.0) {
            data.remove(SKY_FALL_STARTED_TAG);
            // Credit waits one tick and then re-checks isAlive, so a landing that kills the player
            // does not count.
            ServermodMod.queueServerWork(1, () -> {
                if (player.isAlive() && hasPower(player, 5.0)) {
                    addProgress(player, SKY_BUILD_LIMIT_FALL, 1, 1);
                }
            });
        } else if (player.onGround()) {
            data.remove(SKY_FALL_STARTED_TAG);
        }
    }

    /**
     * A second landing path through the fall event, with the same low-height test and delayed
     * alive check. Whichever path runs first removes the flag, so the other finds nothing to
     * credit; the target of 1 also caps the counter.
     */
    @SubscribeEvent
    public static void onBuildLimitFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!player.getPersistentData().getBoolean(SKY_FALL_STARTED_TAG)) {
            return;
        }
        if (player.getY() > player.level().getMinBuildHeight() + 24.0) {
            return;
        }
        ServermodMod.queueServerWork(1, () -> {
            if (player.isAlive() && hasPower(player, 5.0)) {
                addProgress(player, SKY_BUILD_LIMIT_FALL, 1, 1);
            }
        });
        player.getPersistentData().remove(SKY_FALL_STARTED_TAG);
    }

    /**
     * Copies the whole progress compound to the replacement player entity. The original's copy is
     * left unshared.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getOriginal().getPersistentData().contains(ROOT_TAG)) {
            event.getEntity().getPersistentData().put(ROOT_TAG, event.getOriginal().getPersistentData().getCompound(ROOT_TAG).copy());
        }
    }

    private static void recordVoidDomainPlayerKill(ServerLevel level, UUID ownerId) {
        ServerPlayer owner = ownerOf(level, ownerId);
        if (owner == null) {
            return;
        }
        addProgressIfPower(owner, 6.0, VOID_DOMAIN_PLAYER_KILLS, 3, 1);
    }

    /**
     * Matches RiftPower by exact double equality. Values without a quest, such as 12, return null,
     * and useScroll reports this as unawakenable.
     */
    private static Challenge[] challengesFor(ServerPlayer player) {
        double power = ((ServermodModVariables.PlayerVariables) player.getData(ServermodModVariables.PLAYER_VARIABLES)).RiftPower;
        if (power == 2.0) {
            return FLAME_QUEST;
        }
        if (power == 8.0) {
            return MIRAGE_QUEST;
        }
        if (power == 6.0) {
            return VOID_QUEST;
        }
        if (power == 3.0) {
            return TELEKINESIS_QUEST;
        }
        if (power == 5.0) {
            return SKY_QUEST;
        }
        if (power == 4.0) {
            return NIGHTMARE_QUEST;
        }
        return null;
    }

    /**
     * True only when every challenge counter has reached its target; if any one is short, the
     * result is false.
     */
    private static boolean isComplete(ServerPlayer player, Challenge[] challenges) {
        for (Challenge challenge : challenges) {
            if (progress(player, challenge.key()) < challenge.target()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Remaining counts are clamped at zero. For example, target 40 with progress 15 gives the line
     * "light 25 more blocks of TNT".
     */
    private static String progressMessage(ServerPlayer player, Challenge[] challenges) {
        StringBuilder message = new StringBuilder("In order to awaken your power, you have to:");
        for (Challenge challenge : challenges) {
            int remaining = Math.max(0, challenge.target() - progress(player, challenge.key()));
            message.append("\n")
                .append(challenge.action())
                .append(" ")
                .append(remaining)
                .append(" more ")
                .append(challenge.objectName());
        }
        return message.toString();
    }

    /**
     * Uses the same power-to-quest mapping as challengesFor. The else branch only runs if
     * RiftPower changed between the check and this call.
     */
    private static void grantAwakenedPower(ServerPlayer player) {
        double power = ((ServermodModVariables.PlayerVariables) player.getData(ServermodModVariables.PLAYER_VARIABLES)).RiftPower;
        if (power == 2.0) {
            RiftPowerHelper.grantCombustion(player);
        } else if (power == 8.0) {
            RiftPowerHelper.grantCopy(player);
        } else if (power == 6.0) {
            RiftPowerHelper.grantCosmic(player);
        } else if (power == 3.0) {
            RiftPowerHelper.grantGravity(player);
        } else if (power == 5.0) {
            RiftPowerHelper.grantSky(player);
        } else if (power == 4.0) {
            RiftPowerHelper.grantNightmare(player);
        } else {
            player.displayClientMessage(Component.literal("Your current power can't be awakened."), false);
        }
    }

    private static void addProgressIfPower(ServerPlayer player, double power, String key, int max, int amount) {
        if (hasPower(player, power)) {
            addProgress(player, key, max, amount);
        }
    }

    /**
     * Ignores a null player and a non-positive max or amount. A negative stored value is read as
     * 0, and the result is capped at max. For example, 39 plus 1 with max 40 stores 40, and later
     * calls return early.
     */
    private static void addProgress(ServerPlayer player, String key, int max, int amount) {
        if (player == null || max <= 0 || amount <= 0) {
            return;
        }
        CompoundTag root = progressData(player);
        int current = Math.max(0, root.getInt(key));
        if (current >= max) {
            return;
        }
        root.putInt(key, Math.min(max, current + amount));
    }

    private static int progress(ServerPlayer player, String key) {
        return Math.max(0, progressData(player).getInt(key));
    }

    /**
     * Clears only a started but unfinished counter, so a completed challenge cannot be lost.
     */
    private static void resetProgressIfIncomplete(ServerPlayer player, String key, int target) {
        CompoundTag root = progressData(player);
        int current = Math.max(0, root.getInt(key));
        if (current > 0 && current < target) {
            root.putInt(key, 0);
        }
    }

    /**
     * Creates the compound the first time it is needed. The returned tag is the one stored in
     * persistent data, so writes to it are kept.
     */
    private static CompoundTag progressData(Player player) {
        CompoundTag persistent = player.getPersistentData();
        if (!persistent.contains(ROOT_TAG)) {
            persistent.put(ROOT_TAG, new CompoundTag());
        }
        return persistent.getCompound(ROOT_TAG);
    }

    /**
     * Uses an exact comparison with the RiftPower double; the callers pass only whole-number
     * constants.
     */
    private static boolean hasPower(ServerPlayer player, double power) {
        return ((ServermodModVariables.PlayerVariables) player.getData(ServermodModVariables.PLAYER_VARIABLES)).RiftPower == power;
    }

    private static ServerPlayer ownerOf(MirageCloneEntity clone) {
        LivingEntity owner = clone == null ? null : clone.getOwner();
        return owner instanceof ServerPlayer sp ? sp : null;
    }

    private static ServerPlayer ownerOf(ShadowEntity shadow) {
        LivingEntity owner = shadow == null ? null : shadow.getOwner();
        return owner instanceof ServerPlayer sp ? sp : null;
    }

    /**
     * Returns null for a missing level or UUID, or for a player who is not online.
     */
    private static ServerPlayer ownerOf(ServerLevel level, UUID ownerId) {
        return level == null || ownerId == null ? null : level.getServer().getPlayerList().getPlayer(ownerId);
    }

    /**
     * key names the counter in ROOT_TAG. action and objectName surround the remaining count in the
     * progress message, and target is both the completion threshold and the cap on the counter.
     */
    private record Challenge(String key, String action, int target, String objectName) {
    }
}
