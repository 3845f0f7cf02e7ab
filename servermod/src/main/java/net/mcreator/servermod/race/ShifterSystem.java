/*
 * Lets a player who passes the RaceHelper race check take on the form of the last living entity
 * they killed, keeping all state in the player's persistent NBT. A kill is captured into a set of
 * last_ keys: type, cleaned visual data, profile and skin for player victims, size, movement
 * profile, speed, damage, health and flight. activateLastKill copies that snapshot into matching
 * active_ keys, which drive the per-tick stat pass, the size event and the client sync packet.
 * applyStats runs every server tick while a form is active and pins attack damage, max health and
 * speed with transient modifiers sized by setExact. deactivate undoes stats, fly speed and size
 * and drops the active_ keys, while copyLastKill and copyActiveForm move stored keys from one
 * Player to another.
 */
package net.mcreator.servermod.race;

import com.mojang.authlib.properties.Property;

import java.util.UUID;

import net.mcreator.servermod.network.ShifterSyncMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber
public final class ShifterSystem {
    /**
     * Pool for the first form when nothing has been remembered yet; startAsRandomPassive picks one
     * uniformly, so each has a 1 in 8 chance.
     */
    private static final EntityType<?>[] STARTING_PASSIVE_FORMS = {
            EntityType.COW,
            EntityType.PIG,
            EntityType.SHEEP,
            EntityType.CHICKEN,
            EntityType.RABBIT,
            EntityType.HORSE,
            EntityType.DONKEY,
            EntityType.MOOSHROOM
    };
    /**
     * The last_ keys hold the remembered snapshot and the active_ keys hold the form in use;
     * activateLastKill copies one set onto the other, so each last_ key needs an active_ partner.
     */
    private static final String LAST_TYPE = "servermod_shifter_last_type";
    private static final String LAST_DATA = "servermod_shifter_last_data";
    private static final String LAST_PLAYER = "servermod_shifter_last_player";
    private static final String LAST_PROFILE_ID = "servermod_shifter_last_profile_id";
    private static final String LAST_PROFILE_NAME = "servermod_shifter_last_profile_name";
    private static final String LAST_TEXTURE = "servermod_shifter_last_texture";
    private static final String LAST_TEXTURE_SIGNATURE = "servermod_shifter_last_texture_signature";
    private static final String LAST_SPEED = "servermod_shifter_last_speed";
    private static final String LAST_DAMAGE = "servermod_shifter_last_damage";
    private static final String LAST_HEALTH = "servermod_shifter_last_health";
    private static final String LAST_WIDTH = "servermod_shifter_last_width";
    private static final String LAST_HEIGHT = "servermod_shifter_last_height";
    private static final String LAST_EYE_HEIGHT = "servermod_shifter_last_eye_height";
    private static final String LAST_FLYING = "servermod_shifter_last_flying";
    private static final String LAST_MODEL_PARTS = "servermod_shifter_last_model_parts";
    private static final String LAST_MAIN_ARM = "servermod_shifter_last_main_arm";
    /**
     * The flag itself has no trailing underscore, so prefix scans over "servermod_shifter_active_"
     * miss it and must match it by name.
     */
    private static final String ACTIVE = "servermod_shifter_active";
    private static final String ACTIVE_TYPE = "servermod_shifter_active_type";
    private static final String ACTIVE_DATA = "servermod_shifter_active_data";
    private static final String ACTIVE_PLAYER = "servermod_shifter_active_player";
    private static final String ACTIVE_PROFILE_ID = "servermod_shifter_active_profile_id";
    private static final String ACTIVE_PROFILE_NAME = "servermod_shifter_active_profile_name";
    private static final String ACTIVE_TEXTURE = "servermod_shifter_active_texture";
    private static final String ACTIVE_TEXTURE_SIGNATURE = "servermod_shifter_active_texture_signature";
    private static final String ACTIVE_SPEED = "servermod_shifter_active_speed";
    private static final String ACTIVE_DAMAGE = "servermod_shifter_active_damage";
    private static final String ACTIVE_HEALTH = "servermod_shifter_active_health";
    private static final String ACTIVE_WIDTH = "servermod_shifter_active_width";
    private static final String ACTIVE_HEIGHT = "servermod_shifter_active_height";
    private static final String ACTIVE_EYE_HEIGHT = "servermod_shifter_active_eye_height";
    private static final String ACTIVE_FLYING = "servermod_shifter_active_flying";
    private static final String ACTIVE_MODEL_PARTS = "servermod_shifter_active_model_parts";
    private static final String ACTIVE_MAIN_ARM = "servermod_shifter_active_main_arm";
    /**
     * This key does not start with the active_ prefix, so copyActiveForm and removeActiveData list
     * it explicitly.
     */
    private static final String ACTIVE_ORIGINAL_FLY_SPEED = "servermod_shifter_original_fly_speed";
    /**
     * Fixed modifier ids let setExact and removeModifier replace or drop the same modifier each
     * time instead of stacking new ones.
     */
    private static final ResourceLocation SPEED_MODIFIER = id("race_shifter_speed");
    private static final ResourceLocation DAMAGE_MODIFIER = id("race_shifter_damage");
    private static final ResourceLocation HEALTH_MODIFIER = id("race_shifter_health");
    /**
     * Slots whose items are saved into the visual data under equipmentKey names, so clients can
     * draw the form with its gear.
     */
    private static final net.minecraft.world.entity.EquipmentSlot[] VISUAL_SLOTS = {
            net.minecraft.world.entity.EquipmentSlot.HEAD,
            net.minecraft.world.entity.EquipmentSlot.CHEST,
            net.minecraft.world.entity.EquipmentSlot.LEGS,
            net.minecraft.world.entity.EquipmentSlot.FEET,
            net.minecraft.world.entity.EquipmentSlot.MAINHAND,
            net.minecraft.world.entity.EquipmentSlot.OFFHAND,
            net.minecraft.world.entity.EquipmentSlot.BODY
    };

    /**
     * Non-player forms cannot sprint; the active form's stats are re-applied every tick.
     */
    @SubscribeEvent
    public static void beforePlayerTick(PlayerTickEvent.Pre event) {
        // Only server-side players that are currently shifted are handled; client ticks and
        // unshifted players return at once.
        if (!(event.getEntity() instanceof ServerPlayer player) || !ShifterSystem.isActive(player)) {
            return;
        }

        // Player forms keep sprinting; every other form has sprinting forced off before stats are
        // applied.
        if (!player.getPersistentData().getBoolean(ACTIVE_PLAYER)) {
            player.setSprinting(false);
        }
        // Re-applying each tick also catches a lost race, since applyStats removes the stats when
        // the race check fails.
        ShifterSystem.applyStats(player);
    }

    /**
     * Rebuilds the stored movement profile, speed and flight speed for forms saved
     * under an older walk version.
     */
    private static void migrateMovement(ServerPlayer player, boolean active) {
        CompoundTag tag = player.getPersistentData();
        // The prefix joined with "player", "type", "data" or "speed" gives exactly the ACTIVE_ or
        // LAST_ constant of that name, so this works on either slot.
        String prefix = active ? "servermod_shifter_active_" : "servermod_shifter_last_";
        // Version 5 plus a stored movement compound means the slot is current; anything else is
        // rebuilt below.
        if (tag.getInt(prefix + "walk_version") == 5
                && tag.contains(prefix + "movement")) {
            return;
        }

        if (tag.getBoolean(prefix + "player")) {
            // A shifted player keeps the vanilla player's own speed and feel.
            tag.put(prefix + "movement", ShifterMovementProfile.PLAYER.save());
            // Player forms get the fixed player profile and a speed of 0.1, and no flight_speed
            // entry is written for them.
            tag.putDouble(prefix + "speed", 0.1D);
        } else {
            // An unknown type id or a type that does not create a LivingEntity returns before the
            // version is written, so the slot stays unmigrated and the check repeats on the next
            // call.
            EntityType<?> type = EntityType.byString(tag.getString(prefix + "type")).orElse(null);
            Entity source = type == null ? null : type.create(player.serverLevel());
            if (!(source instanceof LivingEntity living)) {
                return;
            }

            // The template is loaded from a copy of the stored data so the profile reflects the
            // remembered variant without altering the saved tag; the entity is never added to the
            // world.
            living.load(tag.getCompound(prefix + "data").copy());
            ShifterMovementProfile movement = ShifterMovementProfile.forEntity(living);
            tag.put(prefix + "movement", movement.save());
            tag.putDouble(prefix + "speed", movement.movementSpeed());
            tag.putDouble(prefix + "flight_speed", flightSpeed(living));
        }
        // The version is written last, only after a successful rebuild.
        tag.putInt(prefix + "walk_version", 5);
    }

    /**
     * Null and the three boss types are rejected; every other type, including players, may be
     * remembered and worn.
     */
    public static boolean isAllowedForm(EntityType<?> type) {
        return type != null
                && type != EntityType.WARDEN
                && type != EntityType.ENDER_DRAGON
                && type != EntityType.WITHER;
    }

    /**
     * A stored id that does not parse to a registered type resolves to null and is therefore not
     * allowed.
     */
    private static boolean isAllowedStoredForm(String type) {
        return isAllowedForm(EntityType.byString(type).orElse(null));
    }

    private ShifterSystem() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        // The credited attacker must be a server player other than the victim; the killer's race
        // is not checked here, so any player killer gets a snapshot.
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer) || victim == killer) {
            return;
        }

        captureLastKill(killer, victim);
    }

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        // Size overrides are applied only on the server and only while a form is active.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || player.level().isClientSide()
                || !isActive(player)) {
            return;
        }

        CompoundTag tag = player.getPersistentData();
        // Each stored size must be positive and finite, else the size the event already computed
        // is kept.
        float width = positive(tag.getFloat(ACTIVE_WIDTH), event.getNewSize().width());
        float height = positive(tag.getFloat(ACTIVE_HEIGHT), event.getNewSize().height());
        // The fallback eye height is capped at the chosen height; a stored height of 1.4 with an
        // event eye height of 1.62 and no stored eye height gives 1.4.
        float eyeHeight = positive(tag.getFloat(ACTIVE_EYE_HEIGHT),
                Math.min(height, event.getNewSize().eyeHeight()));
        event.setNewSize(EntityDimensions.scalable(width, height).withEyeHeight(eyeHeight));
    }

    public static void toggle(ServerPlayer player) {
        // Without the race only an action-bar message is shown and stored state is left untouched.
        if (!RaceHelper.hasRace(player, 7)) {
            player.displayClientMessage(Component.literal("You need the Shifter race to transform."), true);
            return;
        }

        CompoundTag tag = player.getPersistentData();
        // With no remembered form a random passive is rolled; otherwise the remembered form is put
        // on again, even when a form is already active.
        if (!tag.contains(LAST_TYPE) || tag.getString(LAST_TYPE).isEmpty()) {
            startAsRandomPassive(player);
            return;
        }

        activateLastKill(player);
    }

    public static void startAsRandomPassive(ServerPlayer player) {
        if (!RaceHelper.hasRace(player, 7) || player.isDeadOrDying()) {
            return;
        }

        // If the picked type does not create a living entity, a cow is tried; if that also fails
        // the call does nothing.
        EntityType<?> selected = STARTING_PASSIVE_FORMS[player.getRandom().nextInt(STARTING_PASSIVE_FORMS.length)];
        Entity created = selected.create(player.serverLevel());
        LivingEntity passive = created instanceof LivingEntity living ? living : null;
        if (passive == null) {
            created = EntityType.COW.create(player.serverLevel());
            if (!(created instanceof LivingEntity fallback)) {
                return;
            }
            passive = fallback;
        }

        passive.setPos(player.position());
        // Mobs are finalized as a command spawn at the player's position and difficulty, which can
        // roll variant data before the snapshot is taken.
        if (passive instanceof Mob mob) {
            mob.finalizeSpawn(player.serverLevel(), player.serverLevel().getCurrentDifficultyAt(player.blockPosition()),
                    MobSpawnType.COMMAND, null);
        }
        // The template is captured silently into the last_ slot, so the random form becomes the
        // remembered form and survives later toggles.
        captureLastKill(player, passive, false);
        activateLastKill(player);
    }

    public static void ensureShifted(ServerPlayer player) {
        if (!RaceHelper.hasRace(player, 7) || player.isDeadOrDying()) {
            return;
        }

        CompoundTag tag = player.getPersistentData();
        // An active form of an allowed type needs nothing; the later steps run only when no form
        // is active or the stored active type is no longer allowed.
        if (isActive(player) && isAllowedStoredForm(tag.getString(ACTIVE_TYPE))) {
            return;
        }

        if (isActive(player)) {
            // A disallowed active form is dropped first, with clients told, before a replacement
            // is put on.
            deactivate(player, true);
        }

        if (tag.contains(LAST_TYPE) && !tag.getString(LAST_TYPE).isEmpty()) {
            activateLastKill(player);
        } else {
            startAsRandomPassive(player);
        }
    }

    private static void activateLastKill(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        // Callers check for a remembered type first; this guard makes a direct call with none a
        // no-op.
        if (!tag.contains(LAST_TYPE) || tag.getString(LAST_TYPE).isEmpty()) {
            return;
        }
        // A remembered type that is no longer allowed is replaced by a random passive, which
        // stores an allowed type, so this does not loop.
        if (!isAllowedStoredForm(tag.getString(LAST_TYPE))) {
            startAsRandomPassive(player);
            return;
        }

        // Migrating the last_ slot first means the movement keys copied below are already current.
        migrateMovement(player, false);
        boolean wasActive = isActive(player);
        // The ratio is read before stats change, so the new max health can scale it afterwards.
        float healthRatio = healthRatio(player);
        tag.putBoolean(ACTIVE, true);
        copyString(tag, LAST_TYPE, ACTIVE_TYPE);
        tag.put(ACTIVE_DATA, tag.getCompound(LAST_DATA).copy());
        tag.putBoolean(ACTIVE_PLAYER, tag.getBoolean(LAST_PLAYER));
        copyUuid(tag, LAST_PROFILE_ID, ACTIVE_PROFILE_ID);
        copyString(tag, LAST_PROFILE_NAME, ACTIVE_PROFILE_NAME);
        copyString(tag, LAST_TEXTURE, ACTIVE_TEXTURE);
        copyString(tag, LAST_TEXTURE_SIGNATURE, ACTIVE_TEXTURE_SIGNATURE);
        copyFloat(tag, LAST_SPEED, ACTIVE_SPEED);
        copyFloat(tag, "servermod_shifter_last_flight_speed", "servermod_shifter_active_flight_speed");
        tag.put("servermod_shifter_active_movement", tag.getCompound("servermod_shifter_last_movement").copy());
        tag.putInt("servermod_shifter_active_walk_version", tag.getInt("servermod_shifter_last_walk_version"));
        copyFloat(tag, LAST_DAMAGE, ACTIVE_DAMAGE);
        copyFloat(tag, LAST_HEALTH, ACTIVE_HEALTH);
        copyFloat(tag, LAST_WIDTH, ACTIVE_WIDTH);
        copyFloat(tag, LAST_HEIGHT, ACTIVE_HEIGHT);
        copyFloat(tag, LAST_EYE_HEIGHT, ACTIVE_EYE_HEIGHT);
        tag.putBoolean(ACTIVE_FLYING, tag.getBoolean(LAST_FLYING));
        tag.putInt(ACTIVE_MODEL_PARTS, tag.getInt(LAST_MODEL_PARTS));
        tag.putInt(ACTIVE_MAIN_ARM, tag.getInt(LAST_MAIN_ARM));
        // The player's own fly speed is stored only when moving from unshifted, or when none is
        // stored, so switching between forms never overwrites it with a form's speed.
        if (!wasActive || !tag.contains(ACTIVE_ORIGINAL_FLY_SPEED)) {
            tag.putFloat(ACTIVE_ORIGINAL_FLY_SPEED, player.getAbilities().getFlyingSpeed());
        }
        // Stats come before refreshDimensions and the health set, because the new max health and
        // size depend on them.
        applyStats(player);
        player.refreshDimensions();
        player.setAirSupply(player.getMaxAirSupply());
        // A Vex form passes through blocks.
        player.noPhysics = ShifterForms.is(player, EntityType.VEX) || player.isSpectator();
        LivingEntity nativeForm = ShifterForms.get(player);
        if (nativeForm != null) {
            // The effects are copied to a list since removeEffect changes the live collection;
            // effects the form's entity could not receive are removed.
            for (MobEffectInstance effect : new java.util.ArrayList<>(player.getActiveEffects())) {
                if (!nativeForm.canBeAffected(effect)) {
                    player.removeEffect(effect.getEffect());
                }
            }
        }
        // Keep the same fraction of health under the new maximum.
        player.setHealth(Math.max(1.0F, player.getMaxHealth() * healthRatio));
        RaceHelper.refreshPassives(player);
        sync(player);
        player.displayClientMessage(Component.literal("Shifted into " + targetDisplayName(tag) + "."), true);
    }

    public static void applyStats(ServerPlayer player) {
        // Called every tick from beforePlayerTick, so losing the race or the active flag strips
        // stats on the next tick.
        if (!RaceHelper.hasRace(player, 7) || !isActive(player)) {
            removeStats(player);
            return;
        }
        CompoundTag tag = player.getPersistentData();
        if (!isAllowedStoredForm(tag.getString(ACTIVE_TYPE))) {
            // A disallowed stored type is swapped through ensureShifted, which calls back into
            // applyStats on the new form, so this pass stops here.
            ensureShifted(player);
            return;
        }
        // Read before migrateMovement, which writes version 5 on success, so a changed movement
        // profile can be sent to clients below.
        boolean migrating = tag.getInt("servermod_shifter_active_walk_version") != 5;
        migrateMovement(player, true);
        if (!tag.getBoolean(ACTIVE_PLAYER)) {
            player.setSprinting(false);
        }
        // Player forms pin speed to exactly 0.1; other forms drop that modifier and let
        // ShifterMovement set movement from the stored profile.
        if (tag.getBoolean(ACTIVE_PLAYER)) {
            ShifterMovement.clear(player);
            setExact(player, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER, 0.1D);
        } else {
            removeModifier(player, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER);
            ShifterMovement.apply(player);
        }
        if (migrating) {
            sync(player);
        }
        // Damage is floored at 0 and health at 1 so a broken snapshot cannot set negative damage
        // or zero max health.
        setExact(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER,
                Math.max(0.0D, tag.getDouble(ACTIVE_DAMAGE)));
        setExact(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER,
                Math.max(1.0D, tag.getDouble(ACTIVE_HEALTH)));
        ShifterPassives.attributes(player);
        // Flying forms use the stored flight speed; others return to the fly speed saved when
        // shifting began.
        if (tag.getBoolean(ACTIVE_FLYING)) {
            float flyingSpeed = (float) tag.getDouble("servermod_shifter_active_flight_speed");
            // Update abilities only when the target actually changes.
            if (Math.abs(player.getAbilities().getFlyingSpeed() - flyingSpeed) > 0.0001F) {
                player.getAbilities().setFlyingSpeed(flyingSpeed);
                player.onUpdateAbilities();
            }
        } else if (tag.contains(ACTIVE_ORIGINAL_FLY_SPEED)
                && Math.abs(player.getAbilities().getFlyingSpeed() - tag.getFloat(ACTIVE_ORIGINAL_FLY_SPEED)) > 0.0001F) {
            player.getAbilities().setFlyingSpeed(tag.getFloat(ACTIVE_ORIGINAL_FLY_SPEED));
            player.onUpdateAbilities();
        }
        // Lowering max health does not lower current health, so it is clamped here.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    public static void deactivate(ServerPlayer player, boolean notifyClients) {
        boolean wasActive = isActive(player);
        // Vex pass-through is undone while the active form is still stored, keeping it only for
        // spectators.
        if (ShifterForms.is(player, EntityType.VEX)) {
            player.noPhysics = player.isSpectator();
        }
        // Health is captured before stats are removed so the same fraction can be kept under the
        // restored max.
        boolean wasDead = player.isDeadOrDying() || player.getHealth() <= 0.0F;
        float healthRatio = healthRatio(player);
        CompoundTag tag = player.getPersistentData();
        // The saved fly speed is restored before removeActiveData drops that key.
        if (wasActive && tag.contains(ACTIVE_ORIGINAL_FLY_SPEED)) {
            player.getAbilities().setFlyingSpeed(tag.getFloat(ACTIVE_ORIGINAL_FLY_SPEED));
            player.onUpdateAbilities();
        }
        tag.putBoolean(ACTIVE, false);
        removeActiveData(tag);

        removeStats(player);
        player.refreshDimensions();
        // A dead player is not rescaled, since the 1-health floor would otherwise give them health
        // again.
        if (wasActive && !wasDead) {
            player.setHealth(Math.max(1.0F, player.getMaxHealth() * healthRatio));
        }
        // Clients are told only when a form was actually removed, and only when the caller asks.
        if (notifyClients && wasActive) {
            sync(player);
        }
    }

    public static boolean isActive(Player player) {
        // Null-safe; a missing flag reads as false.
        return player != null && player.getPersistentData().getBoolean(ACTIVE);
    }

    public static boolean isActiveFlying(ServerPlayer player) {
        return isActive(player) && player.getPersistentData().getBoolean(ACTIVE_FLYING);
    }

    public static void copyLastKill(Player original, Player copy) {
        CompoundTag source = original.getPersistentData();
        // If the remembered type is missing or disallowed nothing is copied and the target keeps
        // its own snapshot.
        if (!isAllowedStoredForm(source.getString(LAST_TYPE))) return;
        CompoundTag target = copy.getPersistentData();
        copyString(source, target, LAST_TYPE);
        // Data and movement compounds are copied so the two players never share tag objects.
        if (source.contains(LAST_DATA)) target.put(LAST_DATA, source.getCompound(LAST_DATA).copy());
        target.putBoolean(LAST_PLAYER, source.getBoolean(LAST_PLAYER));
        copyUuid(source, target, LAST_PROFILE_ID);
        copyString(source, target, LAST_PROFILE_NAME);
        copyString(source, target, LAST_TEXTURE);
        copyString(source, target, LAST_TEXTURE_SIGNATURE);
        copyFloat(source, target, LAST_SPEED);
        copyFloat(source, target, "servermod_shifter_last_flight_speed");
        if (source.contains("servermod_shifter_last_movement")) {
            target.put("servermod_shifter_last_movement", source.getCompound("servermod_shifter_last_movement").copy());
        }
        target.putInt("servermod_shifter_last_walk_version", source.getInt("servermod_shifter_last_walk_version"));
        copyFloat(source, target, LAST_DAMAGE);
        copyFloat(source, target, LAST_HEALTH);
        copyFloat(source, target, LAST_WIDTH);
        copyFloat(source, target, LAST_HEIGHT);
        copyFloat(source, target, LAST_EYE_HEIGHT);
        target.putBoolean(LAST_FLYING, source.getBoolean(LAST_FLYING));
        target.putInt(LAST_MODEL_PARTS, source.getInt(LAST_MODEL_PARTS));
        target.putInt(LAST_MAIN_ARM, source.getInt(LAST_MAIN_ARM));
    }

    public static void copyActiveForm(Player original, Player copy) {
        CompoundTag source = original.getPersistentData();
        // Only an active, allowed form is copied; every key is deep-copied, covering the flag and
        // original fly speed, whose names the prefix test misses.
        if (!isActive(original) || !isAllowedStoredForm(source.getString(ACTIVE_TYPE))) return;
        CompoundTag target = copy.getPersistentData();
        for (String key : source.getAllKeys()) {
            if (key.equals(ACTIVE) || key.startsWith("servermod_shifter_active_") || key.equals(ACTIVE_ORIGINAL_FLY_SPEED)) {
                target.put(key, source.get(key).copy());
            }
        }
    }

    public static void syncTo(ServerPlayer watcher, ServerPlayer shiftedPlayer) {
        // Sends one shifted player's current state to a single watcher, unlike sync, which reaches
        // every tracker.
        PacketDistributor.sendToPlayer(watcher, createSyncMessage(shiftedPlayer), new CustomPacketPayload[0]);
    }

    public static ShifterSyncMessage createSyncMessage(ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        if (!isActive(player)) {
            // An inactive message carries only the player's id.
            return ShifterSyncMessage.inactive(player.getUUID());
        }

        // Mob forms store no profile id, so the player's own UUID is sent in its place.
        UUID profileId = tag.hasUUID(ACTIVE_PROFILE_ID) ? tag.getUUID(ACTIVE_PROFILE_ID) : player.getUUID();
        return new ShifterSyncMessage(
                player.getUUID(),
                true,
                tag.getString(ACTIVE_TYPE),
                tag.getCompound(ACTIVE_DATA).copy(),
                tag.getBoolean(ACTIVE_PLAYER),
                profileId,
                tag.getString(ACTIVE_PROFILE_NAME),
                tag.getString(ACTIVE_TEXTURE),
                tag.getString(ACTIVE_TEXTURE_SIGNATURE),
                tag.getInt(ACTIVE_MODEL_PARTS),
                tag.getInt(ACTIVE_MAIN_ARM),
                tag.getFloat(ACTIVE_WIDTH),
                tag.getFloat(ACTIVE_HEIGHT),
                tag.getFloat(ACTIVE_EYE_HEIGHT),
                tag.getCompound("servermod_shifter_active_movement").copy());
    }

    private static void captureLastKill(ServerPlayer killer, LivingEntity victim) {
        captureLastKill(killer, victim, true);
    }

    private static void captureLastKill(ServerPlayer killer, LivingEntity victim, boolean notify) {
        // Boss forms are never remembered.
        if (!isAllowedForm(victim.getType())) {
            return;
        }
        CompoundTag tag = killer.getPersistentData();
        // The full saved entity is reduced to visual state, then each visual slot's item is added
        // under an equipmentKey name.
        CompoundTag visualData = victim.saveWithoutId(new CompoundTag());
        sanitizeVisualData(visualData);
        for (net.minecraft.world.entity.EquipmentSlot slot : VISUAL_SLOTS) {
            net.minecraft.world.item.ItemStack stack = victim.getItemBySlot(slot);
            visualData.put(equipmentKey(slot), stack.saveOptional(victim.registryAccess()));
        }
        tag.putString(LAST_TYPE, EntityType.getKey(victim.getType()).toString());
        tag.put(LAST_DATA, visualData);
        boolean playerForm = victim instanceof Player;
        tag.putBoolean(LAST_PLAYER, playerForm);
        if (playerForm) {
            Player targetPlayer = (Player) victim;
            tag.putUUID(LAST_PROFILE_ID, targetPlayer.getGameProfile().getId());
            tag.putString(LAST_PROFILE_NAME, targetPlayer.getGameProfile().getName());
            // The first textures property is used; a null signature is stored as an empty string,
            // and no property removes any old skin keys.
            Property texture = targetPlayer.getGameProfile().getProperties().get("textures").stream().findFirst().orElse(null);
            if (texture != null) {
                tag.putString(LAST_TEXTURE, texture.value());
                tag.putString(LAST_TEXTURE_SIGNATURE, texture.signature() == null ? "" : texture.signature());
            } else {
                tag.remove(LAST_TEXTURE);
                tag.remove(LAST_TEXTURE_SIGNATURE);
            }
            // Server players supply their client model customisation; other player entities get
            // 0x7F.
            tag.putInt(LAST_MODEL_PARTS, targetPlayer instanceof ServerPlayer serverPlayer
                    ? serverPlayer.clientInformation().modelCustomisation() : 0x7F);
            tag.putInt(LAST_MAIN_ARM, targetPlayer.getMainArm().getId());
        } else {
            // Player-only keys are removed for mob victims so an earlier player snapshot's profile
            // and skin do not carry over.
            tag.remove(LAST_PROFILE_ID);
            tag.remove(LAST_PROFILE_NAME);
            tag.remove(LAST_TEXTURE);
            tag.remove(LAST_TEXTURE_SIGNATURE);
            tag.remove(LAST_MODEL_PARTS);
            tag.remove(LAST_MAIN_ARM);
        }
        // Size is taken in the victim's current pose.
        EntityDimensions dimensions = victim.getDimensions(victim.getPose());
        ShifterMovementProfile movement = ShifterMovementProfile.forEntity(victim);
        tag.put("servermod_shifter_last_movement", movement.save());
        tag.putDouble(LAST_SPEED, movement.movementSpeed());
        tag.putDouble("servermod_shifter_last_flight_speed", flightSpeed(victim));
        tag.putInt("servermod_shifter_last_walk_version", 5);
        // Entities with no attack damage attribute are stored with 1.0.
        tag.putDouble(LAST_DAMAGE, attributeValue(victim, Attributes.ATTACK_DAMAGE, 1.0D));
        tag.putDouble(LAST_HEALTH, Math.max(1.0D, victim.getMaxHealth()));
        tag.putFloat(LAST_WIDTH, dimensions.width());
        tag.putFloat(LAST_HEIGHT, dimensions.height());
        tag.putFloat(LAST_EYE_HEIGHT, dimensions.eyeHeight());
        tag.putBoolean(LAST_FLYING, isFlyingMob(victim));

        // Messages go only to killers with the race, though the snapshot was stored anyway.
        if (notify && RaceHelper.hasRace(killer, 7)) {
            killer.displayClientMessage(Component.literal("Shifter remembered " + victim.getName().getString() + "."), true);
        }
    }

    private static void sanitizeVisualData(CompoundTag data) {
        // Strips identity, transient state, inventories, experience, food and the NeoForge data
        // compound, which for a player victim would hold these shifter keys too.
        for (String key : new String[]{"UUID", "Passengers", "Leash", "Brain", "DeathTime", "HurtTime", "Health", "AbsorptionAmount", "PortalCooldown", "Dimension", "FallDistance", "Fire", "Air", "Invulnerable", "Inventory", "EnderItems", "XpP", "XpLevel", "XpTotal", "foodLevel", "foodSaturationLevel", "foodExhaustionLevel", "NeoForgeData"}) {
            data.remove(key);
        }
    }

    private static double flightSpeed(LivingEntity entity) {
        // The stored flight speed is whatever ShifterFlight.acceleration reports for the entity.
        return net.mcreator.servermod.race.ShifterFlight.acceleration(entity);
    }

    public static boolean isFlyingMob(LivingEntity entity) {
        EntityType<?> type = entity.getType();
        // Counts as flying by class (flying mob, flying animal, bat) or by one of five listed
        // types.
        return entity instanceof FlyingMob || entity instanceof FlyingAnimal || entity instanceof Bat
                || type == EntityType.ALLAY || type == EntityType.VEX || type == EntityType.BLAZE
                || type == EntityType.WITHER || type == EntityType.ENDER_DRAGON;
    }

    private static double attributeValue(LivingEntity entity, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, double fallback) {
        AttributeInstance instance = entity.getAttribute(attribute);
        // Returns the fallback only when the attribute is absent, not when its value is zero.
        return instance == null ? fallback : instance.getValue();
    }

    private static void setExact(ServerPlayer player, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute,
            ResourceLocation modifierId, double targetValue) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        // The old modifier is removed first so the calculation sees only the other modifiers.
        instance.removeModifier(modifierId);
        // Mirrors the attribute formula, (base + additions) × (1 + sum of base multipliers) ×
        // product of (1 + total multipliers), to size one addition that lands the result on
        // targetValue.
        double additive = instance.getBaseValue();
        double baseMultiplier = 1.0D;
        double totalMultiplier = 1.0D;
        for (AttributeModifier modifier : instance.getModifiers()) {
            switch (modifier.operation()) {
                case ADD_VALUE -> additive += modifier.amount();
                case ADD_MULTIPLIED_BASE -> baseMultiplier += modifier.amount();
                case ADD_MULTIPLIED_TOTAL -> totalMultiplier *= 1.0D + modifier.amount();
            }
        }
        // Example: base max health 20 and one 10% total multiplier give a multiplier of 1.1, so a
        // target of 40 adds 40/1.1 − 20 ≈ 16.36, and (20 + 16.36) × 1.1 = 40.
        double multiplier = baseMultiplier * totalMultiplier;
        // With a multiplier of zero or less no addition can reach the target, so no modifier is
        // added.
        if (multiplier > 0.0D)
            instance.addTransientModifier(new AttributeModifier(
                    modifierId, targetValue / multiplier - additive, AttributeModifier.Operation.ADD_VALUE));
    }

    private static void removeStats(ServerPlayer player) {
        // Runs both when deactivating and on each tick the race or active flag is missing; each
        // removal is harmless when nothing is there.
        ShifterPassives.clear(player);
        ShifterMovement.clear(player);
        removeModifier(player, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER);
        removeModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER);
        removeModifier(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER);
    }

    private static void removeModifier(ServerPlayer player, net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute, ResourceLocation modifierId) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance != null) {
            instance.removeModifier(modifierId);
        }
    }

    public static void sync(ServerPlayer player) {
        // Reaches every player tracking this one plus the player, so their own client also sees
        // the form.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, createSyncMessage(player), new CustomPacketPayload[0]);
    }

    public static void changeForm(ServerPlayer player, LivingEntity form) {
        CompoundTag tag = player.getPersistentData();
        // The current last_ keys are kept aside, since putting on the given form needs the last_
        // slot as staging.
        CompoundTag remembered = new CompoundTag();
        for (String key : tag.getAllKeys()) {
            if (key.startsWith("servermod_shifter_last_")) {
                remembered.put(key, tag.get(key).copy());
            }
        }

        // The form passes through the usual capture-and-activate path, silently, giving it full
        // stats.
        captureLastKill(player, form, false);
        activateLastKill(player);
        // Every last_ key is removed over a copied key set, which also drops keys the capture
        // added that the old snapshot lacked, like profile keys.
        for (String key : new java.util.HashSet<>(tag.getAllKeys())) {
            if (key.startsWith("servermod_shifter_last_")) tag.remove(key);
        }
        for (String key : remembered.getAllKeys()) {
            // The saved entries go back unchanged; no copy is needed since the holding compound is
            // thrown away.
            tag.put(key, remembered.get(key));
        }
    }

    public static void saveFormAppearance(ServerPlayer player, LivingEntity form) {
        // Only the active appearance and size change; stats and the remembered last_ snapshot are
        // left as they are.
        CompoundTag tag = player.getPersistentData();
        CompoundTag data = form.saveWithoutId(new CompoundTag());
        sanitizeVisualData(data);
        for (net.minecraft.world.entity.EquipmentSlot slot : VISUAL_SLOTS)
            data.put(equipmentKey(slot), form.getItemBySlot(slot).saveOptional(player.registryAccess()));
        tag.put(ACTIVE_DATA, data);
        EntityDimensions dimensions = form.getDimensions(form.getPose());
        tag.putFloat(ACTIVE_WIDTH, dimensions.width());
        tag.putFloat(ACTIVE_HEIGHT, dimensions.height());
        tag.putFloat(ACTIVE_EYE_HEIGHT, dimensions.eyeHeight());
        // Size is refreshed so onEntitySize applies the new dimensions before clients are synced.
        player.refreshDimensions();
        sync(player);
    }

    private static float healthRatio(ServerPlayer player) {
        // Clamped to 0..1, and 1 when max health is not positive, so callers can multiply by any
        // new max.
        return player.getMaxHealth() <= 0.0F ? 1.0F
                : Math.max(0.0F, Math.min(1.0F, player.getHealth() / player.getMaxHealth()));
    }

    private static float positive(float value, float fallback) {
        // Zero, negative, NaN and infinite values all take the fallback.
        return value > 0.0F && Float.isFinite(value) ? value : fallback;
    }

    private static String targetDisplayName(CompoundTag tag) {
        // Player forms are named by profile name when one is stored.
        if (tag.getBoolean(ACTIVE_PLAYER) && !tag.getString(ACTIVE_PROFILE_NAME).isEmpty()) {
            return tag.getString(ACTIVE_PROFILE_NAME);
        }

        ResourceLocation typeId = ResourceLocation.tryParse(tag.getString(ACTIVE_TYPE));
        // The id path with underscores as spaces, so "minecraft:polar_bear" becomes "polar bear";
        // an unparseable id shows as "the last target".
        return typeId == null ? "the last target" : typeId.getPath().replace('_', ' ');
    }

    private static String equipmentKey(net.minecraft.world.entity.EquipmentSlot slot) {
        // The prefix keeps these entries apart from the entity's own save keys in the same
        // compound.
        return "ServermodShifterEquipment_" + slot.getName();
    }

    private static void removeActiveData(CompoundTag tag) {
        // The active flag itself stays, set to false by deactivate, while every active_ entry and
        // the saved fly speed are dropped.
        for (String key : new String[]{"servermod_shifter_active_flight_speed", "servermod_shifter_active_movement", "servermod_shifter_active_walk_version", ACTIVE_TYPE, ACTIVE_DATA, ACTIVE_PROFILE_ID, ACTIVE_PROFILE_NAME, ACTIVE_TEXTURE, ACTIVE_TEXTURE_SIGNATURE, ACTIVE_SPEED, ACTIVE_DAMAGE, ACTIVE_HEALTH, ACTIVE_WIDTH, ACTIVE_HEIGHT, ACTIVE_EYE_HEIGHT, ACTIVE_FLYING, ACTIVE_MODEL_PARTS, ACTIVE_MAIN_ARM, ACTIVE_ORIGINAL_FLY_SPEED, ACTIVE_PLAYER}) {
            tag.remove(key);
        }
    }

    private static void copyString(CompoundTag tag, String source, String target) {
        // Copies when present and removes the target otherwise, so no stale value from an earlier
        // form is kept.
        if (tag.contains(source)) tag.putString(target, tag.getString(source));
        else tag.remove(target);
    }

    private static void copyString(CompoundTag source, CompoundTag target, String key) {
        if (source.contains(key)) target.putString(key, source.getString(key));
        else target.remove(key);
    }

    private static void copyUuid(CompoundTag tag, String source, String target) {
        // Copies only a well-formed UUID; otherwise the target is removed.
        if (tag.hasUUID(source)) tag.putUUID(target, tag.getUUID(source));
        else tag.remove(target);
    }

    private static void copyUuid(CompoundTag source, CompoundTag target, String key) {
        if (source.hasUUID(key)) target.putUUID(key, source.getUUID(key));
        else target.remove(key);
    }

    private static void copyFloat(CompoundTag tag, String source, String target) {
        // Copies the number as a double whatever type it was stored as, or removes the target when
        // the source is absent.
        if (tag.contains(source)) tag.putDouble(target, tag.getDouble(source));
        else tag.remove(target);
    }

    private static void copyFloat(CompoundTag source, CompoundTag target, String key) {
        if (source.contains(key)) target.putDouble(key, source.getDouble(key));
        else target.remove(key);
    }

    private static ResourceLocation id(String path) {
        // Puts modifier ids under the servermod namespace.
        return ResourceLocation.fromNamespaceAndPath("servermod", path);
    }
}
