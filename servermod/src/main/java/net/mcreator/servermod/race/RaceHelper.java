/*
 * Gives each player one race, stored as an int in the player's persistent data, and turns that id
 * into attribute modifiers, effects, flight, a moving light block and food and combat rules. Every
 * server tick, applyRacePassives re-reads the id and adds the current race's modifiers by fixed id
 * while removing every other race's, so a race change or a load takes effect on the next tick.
 * Event handlers block foods, scale incoming damage and apply poison or a "rotten"
 * damage-over-time whose state lives in the victim's persistent data and advances from the entity
 * tick. Wisp light positions sit in a static UUID-keyed map shared across levels, and the client
 * learns the race through RaceSyncMessage.
 */
package net.mcreator.servermod.race;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.network.PuppetFullInvisibilityMessage;
import net.mcreator.servermod.network.RaceSyncMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Vector3f;

@EventBusSubscriber
public final class RaceHelper {

    /**
     * Race ids as saved under RACE_ID; an absent tag reads back as 0, so a player who was never
     * assigned a race counts as NONE.
     */
    public static final int NONE = 0;
    public static final int AQUIAN = 1;
    public static final int CYBORG = 2;
    public static final int WISP = 3;
    public static final int SHROOMIN = 4;
    /**
     * Kept private so saved players carrying id 5 can still be recognised; applyRacePassives
     * resets them to NONE, and neither idByName nor SUGGESTIONS can produce this id.
     */
    private static final int REMOVED_VAMPIRE = 5;
    public static final int ZOMBIE = 6;
    public static final int SHIFTER = 7;
    public static final int GIANT = 8;
    public static final int DWARF = 9;

    /**
     * Each entry is a name idByName accepts; id 5 has no entry.
     */
    public static final String[] SUGGESTIONS = {"aquian", "cyborg", "wisp", "shroomin", "zombie", "shifter", "giant", "dwarf", "none"};

    /**
     * Persistent-data keys under which per-entity state survives between ticks and across saves.
     */
    private static final String RACE_ID = "servermod_race_id";
    private static final String BAT_ACTIVE = "servermod_vampire_bat_active";
    private static final String BAT_ENTITY_UUID = "servermod_vampire_bat_entity_uuid";
    private static final String RACE_FLIGHT_ACTIVE = "servermod_race_flight_active";
    /**
     * Dry-land air counter for Aquians, kept apart from the vanilla air supply so regeneration on
     * land cannot refill it.
     */
    private static final String AQUIAN_LAND_AIR = "servermod_aquian_land_air";
    /**
     * Rotten keys live on the victim, not the attacker, so any living entity can carry the effect.
     */
    private static final String ROTTEN_ACTIVE = "servermod_rotten_active";
    private static final String ROTTEN_NEXT_TICK = "servermod_rotten_next_tick";
    private static final String ROTTEN_DAMAGE = "servermod_rotten_damage";
    /**
     * Chance per damaging hit by a Zombie player, compared against nextFloat() in [0, 1).
     */
    private static final float ZOMBIE_ROTTEN_CHANCE = 0.10F;
    private static final float ROTTEN_INITIAL_DAMAGE = 1.0F;
    private static final float ROTTEN_DAMAGE_STEP = 2.0F;
    /**
     * The next rot tick lands 100 + nextInt(101) ticks ahead, that is 100 to 200 ticks inclusive.
     */
    private static final int ROTTEN_MIN_DELAY_TICKS = 100;
    private static final int ROTTEN_DELAY_RANGE_TICKS = 101;
    /**
     * Player UUID to the light block last placed for that player; held only in memory, and a
     * concurrent map because it is static and reached from every level.
     */
    private static final Map<UUID, BlockPos> WISP_LIGHTS = new ConcurrentHashMap<>();

    /**
     * Fixed modifier ids let each modifier be replaced or removed by id, so re-adding it every
     * tick updates one modifier instead of stacking copies.
     */
    private static final ResourceLocation AQUIAN_WATER_EFFICIENCY = id("race_aquian_water_efficiency");
    private static final ResourceLocation CYBORG_MAX_HEALTH = id("race_cyborg_max_health");
    private static final ResourceLocation CYBORG_ARMOR = id("race_cyborg_armor");
    private static final ResourceLocation CYBORG_KNOCKBACK = id("race_cyborg_knockback");
    private static final ResourceLocation CYBORG_JUMP = id("race_cyborg_jump");
    private static final ResourceLocation CYBORG_SAFE_FALL = id("race_cyborg_safe_fall");
    private static final ResourceLocation WISP_MAX_HEALTH = id("race_wisp_max_health");
    private static final ResourceLocation WISP_ATTACK = id("race_wisp_attack");
    private static final ResourceLocation WISP_SCALE = id("race_wisp_scale");
    private static final ResourceLocation VAMPIRE_BAT_MAX_HEALTH = id("race_vampire_bat_max_health");
    private static final ResourceLocation VAMPIRE_BAT_SCALE = id("race_vampire_bat_scale");
    private static final ResourceLocation ZOMBIE_SPEED = id("race_zombie_night_speed");
    private static final ResourceLocation ZOMBIE_DAMAGE = id("race_zombie_night_damage");
    private static final ResourceLocation GIANT_HEALTH = id("race_giant_health");
    private static final ResourceLocation GIANT_SCALE = id("race_giant_scale");
    private static final ResourceLocation GIANT_JUMP = id("race_giant_jump");
    private static final ResourceLocation GIANT_BLOCK_REACH = id("race_giant_block_reach");
    private static final ResourceLocation GIANT_ENTITY_REACH = id("race_giant_entity_reach");
    private static final ResourceLocation DWARF_HEALTH = id("race_dwarf_health");
    private static final ResourceLocation DWARF_SCALE = id("race_dwarf_scale");
    private static final ResourceLocation DWARF_MINING = id("race_dwarf_mining");
    /**
     * Marks that the current slowness came from the Giant passive, so clearGiantSlowness only
     * strips it when this flag is set.
     */
    private static final String GIANT_SLOW = "servermod_giant_slowness";
    /**
     * One unit of land air is drained per this many ticks.
     */
    private static final int AQUIAN_LAND_AIR_DRAIN_INTERVAL = 20;

    private RaceHelper() {}

    /**
     * Returns false and changes nothing when the name is unknown. Otherwise it wipes every race's
     * modifiers and state first, so nothing from the previous race lingers, then stores the id,
     * syncs and applies the new passives at once instead of waiting a tick.
     */
    public static boolean setRaceByName(ServerPlayer player, String name) {
        Integer raceId = idByName(name);
        if (raceId == null) return false;
        clearRaceState(player);
        setRaceId(player, raceId);
        // Shifter needs a shifted form before applyRacePassives calls applyStats for it.
        if (raceId == SHIFTER) ShifterSystem.ensureShifted(player);
        syncRace(player);
        applyRacePassives(player);
        player.displayClientMessage(Component.literal("Your race is now " + displayName(raceId) + "."), false);
        return true;
    }

    /**
     * Reads 0 (NONE) when the key is missing.
     */
    public static int raceId(Player player) {
        return player.getPersistentData().getInt(RACE_ID);
    }

    public static boolean hasRace(Player player, int raceId) {
        return raceId(player) == raceId;
    }

    /**
     * Any id not listed, including the removed id 5, shows as "None".
     */
    public static String displayName(int raceId) {
        return switch (raceId) {
            case AQUIAN -> "Aquian";
            case CYBORG -> "Cyborg";
            case WISP -> "Wisp";
            case SHROOMIN -> "Shroomin";
            case ZOMBIE -> "Zombie";
            case SHIFTER -> "Shifter";
            case GIANT -> "Giant";
            case DWARF -> "Dwarf";
            default -> "None";
        };
    }

    public static boolean isInputLocked(ServerPlayer player) {
        return false;
    }

    /**
     * Public entry for other code that needs the passives re-applied right away.
     */
    public static void refreshPassives(ServerPlayer player) {
        applyRacePassives(player);
    }

    /**
     * Only ever switches off: deactivateVampireBat is a no-op unless the bat flag is set, yet the
     * removal message is shown either way.
     */
    public static void toggleVampireBat(Entity entity) {
        if (!(entity instanceof ServerPlayer player)) return;
        deactivateVampireBat(player, true);
        player.displayClientMessage(Component.literal("Vampire race has been removed."), true);
    }

    /**
     * Runs the whole passive reconcile every server tick for each player; client-side player ticks
     * are filtered out by the ServerPlayer check.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            applyRacePassives(player);
            // The race id is re-sent once per 20 ticks, so a client that missed a sync catches up
            // within a second.
            if (player.tickCount % 20 == 0) syncRace(player);
        }
    }

    /**
     * On login, modifiers are applied before refreshDimensions so the hitbox is recomputed with
     * the race's scale, then race and shifter state are sent to the player.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ShifterSystem.ensureShifted(player);
            applyRacePassives(player);
            player.refreshDimensions();
            syncRace(player);
            ShifterSystem.syncTo(player, player);
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ShifterSystem.ensureShifted(player);
            applyRacePassives(player);
            player.refreshDimensions();
            syncRace(player);
            ShifterSystem.syncTo(player, player);
        }
    }

    /**
     * The light belongs to the level just left, so it is looked up from the event's origin key
     * rather than the player's current level.
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ServerLevel from = player.server.getLevel(event.getFrom());
            if (from != null) removeWispLightIn(from, player.getUUID());
            syncRace(player);
            ShifterSystem.syncTo(player, player);
        }
    }

    /**
     * Copies race and last kill onto the new player object on every clone, but keeps the active
     * shifter form only when the clone was not caused by death. Any wisp light is cleared in the
     * original's level.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            if (event.getOriginal().level() instanceof ServerLevel oldLevel) removeWispLightIn(oldLevel, player.getUUID());
            setRaceId(player, raceId(event.getOriginal()));
            ShifterSystem.copyLastKill(event.getOriginal(), player);
            if (!event.isWasDeath()) ShifterSystem.copyActiveForm(event.getOriginal(), player);
            syncRace(player);
        }
    }

    /**
     * Rot advances for every living entity, players or not, and only on the server.
     */
    @SubscribeEvent
    public static void onEntityTick(EntityTickEvent.Post event) {
        if (event.getEntity() instanceof LivingEntity living && !living.level().isClientSide()) {
            tickRotten(living);
        }
    }

    /**
     * Cancels the start of eating: Cyborgs may only eat golden or enchanted golden apples, and
     * Shroomins may eat no food tagged as meat.
     */
    @SubscribeEvent
    public static void onUseItemStart(LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (isInputLocked(player)) {
            event.setCanceled(true);
            return;
        }
        ItemStack stack = event.getItem();
        if (hasRace(player, CYBORG) && isFood(stack) && !isCyborgAllowedFood(stack)) event.setCanceled(true);
        if (hasRace(player, SHROOMIN) && isFood(stack) && stack.is(ItemTags.MEAT)) event.setCanceled(true);
    }

    /**
     * Drinking milk clears rot for any living entity, whatever its race.
     */
    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        if (!event.getItem().is(Items.MILK_BUCKET)) return;
        clearRotten(event.getEntity());
    }

    /**
     * Redstone acts as Cyborg food; other forbidden foods are refused here as well as at use
     * start.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (isInputLocked(player)) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
            return;
        }
        ItemStack stack = event.getItemStack();
        if (hasRace(player, CYBORG) && stack.is(Items.REDSTONE)) {
            // canEat(false) is true only when the food bar is not full; creative players may
            // always eat.
            if (player.canEat(false) || player.getAbilities().instabuild) {
                // Adds 5 hunger points with a 0.6 saturation modifier; the stack shrinks only
                // outside creative.
                player.getFoodData().eat(5, 0.6F);
                if (!player.getAbilities().instabuild) stack.shrink(1);
                player.swing(event.getHand(), true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            } else {
                event.setCancellationResult(InteractionResult.FAIL);
            }
            // Cancelled on both branches, so the vanilla right-click action of redstone never runs
            // for a Cyborg.
            event.setCanceled(true);
        } else if (hasRace(player, CYBORG) && isFood(stack) && !isCyborgAllowedFood(stack)) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        } else if (hasRace(player, SHROOMIN) && isFood(stack) && stack.is(ItemTags.MEAT)) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && isInputLocked(player)) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity() instanceof ServerPlayer player && isInputLocked(player)) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && isInputLocked(player)) event.setCanceled(true);
    }

    /**
     * Zombies at night take two thirds of incoming damage, before armor; a 6-point hit becomes 4.
     */
    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && (hasRace(player, ZOMBIE) && player.level().isNight())) {
            event.setAmount(event.getAmount() * (2.0F / 3.0F));
        }
    }

    /**
     * Runs after damage is applied, so getNewDamage is the amount that actually landed.
     */
    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        // Hits whose direct source is a CosmicBlackHoleEntity never trigger race on-hit effects.
        if (event.getSource().getDirectEntity() instanceof CosmicBlackHoleEntity) return;
        // Requires a player attacker, a target other than the attacker and more than zero damage
        // dealt.
        if (event.getSource().getEntity() instanceof ServerPlayer player && event.getEntity() != player && event.getNewDamage() > 0.0F) {
            LivingEntity target = event.getEntity();
            // Shroomin hits poison for 60 ticks (3 seconds) at amplifier 0, credited to the
            // attacker.
            if (hasRace(player, SHROOMIN)) target.addEffect(new MobEffectInstance(MobEffects.POISON, 60, 0, false, true, true), player);
            if (hasRace(player, ZOMBIE) && target.isAlive() && player.getRandom().nextFloat() < ZOMBIE_ROTTEN_CHANCE) inflictRotten(target);
        }
    }

    /**
     * When one player starts tracking another, the watcher receives the target's shifter state.
     */
    @SubscribeEvent
    public static void onPlayerStartsTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer watcher && event.getTarget() instanceof ServerPlayer target) {
            ShifterSystem.syncTo(watcher, target);
        }
    }

    /**
     * Logging out removes the wisp light from the world and drops any bat state.
     */
    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            removeWispLight(player);
            deactivateVampireBat(player, false);
        }
    }

    /**
     * Reconciles every race-owned modifier against the current race, so calling it repeatedly is
     * idempotent and switching race removes the old race's bonuses on the next call.
     */
    private static void applyRacePassives(ServerPlayer player) {
        int race = raceId(player);
        // Players still on the removed vampire race are reset to no race.
        if (race == REMOVED_VAMPIRE) {
            clearRaceState(player);
            setRaceId(player, NONE);
            syncRace(player);
            race = NONE;
        }

        // For NONE all flags are false, so every addOrRemove below removes its modifier.
        boolean aquian = race == AQUIAN;
        boolean cyborg = race == CYBORG;
        boolean wisp = race == WISP;
        boolean zombie = race == ZOMBIE;
        boolean shifter = race == SHIFTER;
        boolean giant = race == GIANT;
        boolean dwarf = race == DWARF;

        // ADD_VALUE of 1.0 on water movement efficiency.
        addOrRemove(player, Attributes.WATER_MOVEMENT_EFFICIENCY, AQUIAN_WATER_EFFICIENCY, aquian, 1.0, AttributeModifier.Operation.ADD_VALUE);

        // Cyborg: +4 max health (two hearts), +4 armor, +0.5 knockback resistance, +0.28 jump
        // strength and +4 safe fall distance.
        addOrRemove(player, Attributes.MAX_HEALTH, CYBORG_MAX_HEALTH, cyborg, 4.0, AttributeModifier.Operation.ADD_VALUE);
        addOrRemove(player, Attributes.ARMOR, CYBORG_ARMOR, cyborg, 4.0, AttributeModifier.Operation.ADD_VALUE);
        addOrRemove(player, Attributes.KNOCKBACK_RESISTANCE, CYBORG_KNOCKBACK, cyborg, 0.5, AttributeModifier.Operation.ADD_VALUE);
        addOrRemove(player, Attributes.JUMP_STRENGTH, CYBORG_JUMP, cyborg, 0.28, AttributeModifier.Operation.ADD_VALUE);
        addOrRemove(player, Attributes.SAFE_FALL_DISTANCE, CYBORG_SAFE_FALL, cyborg, 4.0, AttributeModifier.Operation.ADD_VALUE);

        // On the default 20 max health a Wisp has 8; the scale modifier of -0.5 on multiply-total
        // halves the player's size.
        addOrRemove(player, Attributes.MAX_HEALTH, WISP_MAX_HEALTH, wisp, -12.0, AttributeModifier.Operation.ADD_VALUE);
        // Wisp attack and bat modifiers are only ever removed here, never added.
        removeModifier(player, Attributes.ATTACK_DAMAGE, WISP_ATTACK);
        addOrRemove(player, Attributes.SCALE, WISP_SCALE, wisp, -0.50, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        removeModifier(player, Attributes.MAX_HEALTH, VAMPIRE_BAT_MAX_HEALTH);
        removeModifier(player, Attributes.SCALE, VAMPIRE_BAT_SCALE);

        // Giant: 20 health becomes 30. Scale and both reach ranges are multiplied by 1.2777…; jump
        // strength is multiplied by the square root of that factor, about 1.1304, giving a
        // modifier of about 0.1304.
        addOrRemove(player, Attributes.MAX_HEALTH, GIANT_HEALTH, giant, 10.0, AttributeModifier.Operation.ADD_VALUE);
        addOrRemove(player, Attributes.SCALE, GIANT_SCALE, giant, 0.2777777777777777, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addOrRemove(player, Attributes.JUMP_STRENGTH, GIANT_JUMP, giant, Math.sqrt(1.2777777777777777) - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addOrRemove(player, Attributes.BLOCK_INTERACTION_RANGE, GIANT_BLOCK_REACH, giant, 0.2777777777777777, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addOrRemove(player, Attributes.ENTITY_INTERACTION_RANGE, GIANT_ENTITY_REACH, giant, 0.2777777777777777, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        // Dwarf: 20 health becomes 16, scale is multiplied by 1 - 0.16666… = 0.8333…, and block
        // break speed by 1.2.
        addOrRemove(player, Attributes.MAX_HEALTH, DWARF_HEALTH, dwarf, -4.0, AttributeModifier.Operation.ADD_VALUE);
        addOrRemove(player, Attributes.SCALE, DWARF_SCALE, dwarf, -0.16666666666666674, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addOrRemove(player, Attributes.BLOCK_BREAK_SPEED, DWARF_MINING, dwarf, 0.20, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        if (giant) {
            player.getPersistentData().putBoolean(GIANT_SLOW, true);
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, true, false, true));
        } else {
            clearGiantSlowness(player);
        }

        // Zombie speed and attack damage rise by half (x1.5) only while the level reports night;
        // at dawn the next tick removes both.
        boolean zombieNight = zombie && player.level().isNight();
        addOrRemove(player, Attributes.MOVEMENT_SPEED, ZOMBIE_SPEED, zombieNight, 0.50, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        addOrRemove(player, Attributes.ATTACK_DAMAGE, ZOMBIE_DAMAGE, zombieNight, 0.50, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        // Non-shifters have any shifter form dropped every tick.
        if (shifter) {
            ShifterSystem.ensureShifted(player);
            ShifterSystem.applyStats(player);
        } else {
            ShifterSystem.deactivate(player, true);
        }

        // Clamps after all max-health modifiers are settled; a Cyborg at 24 health who becomes a
        // Wisp is cut to 8.
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());

        // Each per-race tick receives the race flag and also does its own cleanup when the flag is
        // false.
        tickAquian(player, aquian);
        tickCyborg(player, cyborg);
        tickWisp(player, wisp);
        tickShroomin(player, race == SHROOMIN);
        // Called every tick so a player still flagged as a bat is reverted.
        deactivateVampireBat(player, false);
        tickZombie(player, zombie);
        // Flight is granted to Wisps and to Shifters whose active form flies; anyone else loses
        // flight that this class granted.
        setRaceFlight(player, wisp || (shifter && ShifterSystem.isActiveFlying(player)));
    }

    /**
     * In water or bubbles an Aquian keeps full air and gets hidden Conduit Power and Dolphin's
     * Grace II; in rain air is full but Slowness applies; on dry land Slowness applies and air
     * drains.
     */
    private static void tickAquian(ServerPlayer player, boolean active) {
        if (!active) {
            MobEffectInstance conduit = player.getEffect(MobEffects.CONDUIT_POWER);
            // Removes only a Conduit Power that matches what this method grants (hidden, at most
            // 240 ticks left), so a longer or visible one from elsewhere stays.
            if (conduit != null && !conduit.isVisible() && conduit.getDuration() <= 240) player.removeEffect(MobEffects.CONDUIT_POWER);
            player.getPersistentData().remove(AQUIAN_LAND_AIR);
            return;
        }

        if (player.isInWaterOrBubble()) {
            player.setAirSupply(player.getMaxAirSupply());
            player.getPersistentData().remove(AQUIAN_LAND_AIR);
            player.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 240, 0, false, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 60, 1, false, false, false));
            // Water lifts the land slowness immediately instead of waiting out its 40 ticks.
            player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
        } else if (player.level().isRainingAt(player.blockPosition())) {
            player.setAirSupply(player.getMaxAirSupply());
            player.getPersistentData().remove(AQUIAN_LAND_AIR);
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, false, false, false));
        } else {
            // On dry land the air supply slowly drains; once empty, drowning damage is applied.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, false, false, false));
            CompoundTag tag = player.getPersistentData();
            int maxAir = player.getMaxAirSupply();
            // A fresh dry spell starts one below the max; with 300 air that is 299, drained by 1
            // every 20 ticks, so it hits 0 after 5980 ticks, after which 2 drowning damage lands
            // every 20 ticks.
            int landAir = tag.contains(AQUIAN_LAND_AIR) ? tag.getInt(AQUIAN_LAND_AIR) : maxAir - 1;
            if (player.tickCount % AQUIAN_LAND_AIR_DRAIN_INTERVAL == 0) {
                landAir = Math.max(0, landAir - 1);
                if (landAir <= 0) player.hurt(player.damageSources().drown(), 2.0F);
            }
            tag.putInt(AQUIAN_LAND_AIR, landAir);
            // Written every tick, overriding vanilla air refill, and capped at maxAir - 1.
            player.setAirSupply(Math.min(maxAir - 1, landAir));
        }
    }

    /**
     * Cyborgs take 2 magic damage once per 20 ticks while in water or bubbles.
     */
    private static void tickCyborg(ServerPlayer player, boolean active) {
        if (active && player.isInWaterOrBubble() && player.tickCount % 20 == 0) {
            player.hurt(player.damageSources().magic(), 2.0F);
        }
    }

    private static void tickWisp(ServerPlayer player, boolean active) {
        if (active) placeWispLight(player);
        else removeWispLight(player);
    }

    /**
     * Runs only while a Shroomin sneaks, once per 10 ticks, and only in a server level.
     */
    private static void tickShroomin(ServerPlayer player, boolean active) {
        if (!active || !player.isShiftKeyDown() || player.tickCount % 10 != 0 || !(player.level() instanceof ServerLevel level)) return;
        BlockPos center = player.blockPosition();
        // Tries the 5 x 3 x 5 box around the player's block, 75 positions.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-2, -1, -2), center.offset(2, 1, 2))) {
            // A new one-item stack per position, so a stack used up by one success does not block
            // the next position.
            ItemStack bonemeal = new ItemStack(Items.BONE_MEAL);
            if (BoneMealItem.applyBonemeal(bonemeal, level, pos, player)) {
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 3, 0.25, 0.25, 0.25, 0.02);
            }
        }
    }

    /**
     * While sun-burning, a helmet absorbs the sun by losing durability; without one the player is
     * set on fire.
     */
    private static void tickZombie(ServerPlayer player, boolean active) {
        if (!active || !isSunBurning(player) || !(player.level() instanceof ServerLevel)) return;
        ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
        if (!helmet.isEmpty()) {
            // Spreads wear so any helmet lasts about 36000 ticks: a helmet with 165 max damage
            // loses 1 point every 36000 / 165 = 218 ticks. The inner max guards against a max
            // damage of 0 and the outer keeps the interval at least 1.
            int interval = Math.max(1, 36000 / Math.max(1, helmet.getMaxDamage()));
            if (player.tickCount % interval == 0) helmet.hurtAndBreak(1, player, EquipmentSlot.HEAD);
        } else if (player.tickCount % 20 == 0) {
            // Every 20 ticks the burn is refreshed to 8 seconds and 2 fire damage is dealt.
            player.igniteForSeconds(8.0F);
            player.hurt(player.damageSources().onFire(), 2.0F);
        }
    }

    /**
     * Keeps one light block at the player's feet, moving it as the player moves.
     */
    private static void placeWispLight(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) return;
        BlockPos newPos = player.blockPosition();
        BlockPos oldPos = WISP_LIGHTS.get(player.getUUID());
        // The old light is removed only when the player has moved to another block.
        if (oldPos != null && !oldPos.equals(newPos)) {
            removeLightIfOurs(level, oldPos);
        }
        // Placed only into air, so no existing block is overwritten; light level 14. The map is
        // updated only when a light was placed.
        if (level.getBlockState(newPos).isAir()) {
            level.setBlockAndUpdate(newPos, Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, 14));
            WISP_LIGHTS.put(player.getUUID(), newPos);
        }
    }

    private static void removeWispLight(ServerPlayer player) {
        if (player.level() instanceof ServerLevel level) removeWispLightIn(level, player.getUUID());
    }

    /**
     * Removes the map entry first so the same position is never cleared twice.
     */
    private static void removeWispLightIn(ServerLevel level, UUID playerId) {
        BlockPos oldPos = WISP_LIGHTS.remove(playerId);
        if (oldPos != null) removeLightIfOurs(level, oldPos);
    }

    /**
     * Clears the position only if it still holds a light block, so a block placed there since
     * stays.
     */
    private static void removeLightIfOurs(ServerLevel level, BlockPos pos) {
        if (level.getBlockState(pos).is(Blocks.LIGHT)) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        }
    }

    private static void activateVampireBat(ServerPlayer player) {
        player.getPersistentData().putBoolean(BAT_ACTIVE, true);
        spawnOrMoveBatBody(player);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new PuppetFullInvisibilityMessage(player.getUUID(), true));
        spawnVampireParticles(player, false);
        applyRacePassives(player);
    }

    /**
     * Returns at once unless the bat flag is set, which makes the per-tick call cheap.
     */
    private static void deactivateVampireBat(ServerPlayer player, boolean particles) {
        if (!isVampireBat(player)) return;
        player.getPersistentData().putBoolean(BAT_ACTIVE, false);
        removeBatBody(player);
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(player, new PuppetFullInvisibilityMessage(player.getUUID(), false));
        if (particles) spawnVampireParticles(player, true);
        // The bat health and scale modifiers are dropped along with the body.
        removeModifier(player, Attributes.MAX_HEALTH, VAMPIRE_BAT_MAX_HEALTH);
        removeModifier(player, Attributes.SCALE, VAMPIRE_BAT_SCALE);
    }

    /**
     * An absent flag reads as false.
     */
    private static boolean isVampireBat(ServerPlayer player) {
        return player.getPersistentData().getBoolean(BAT_ACTIVE);
    }

    private static void tickBatBody(ServerPlayer player) {
        Entity bat = getBatBody(player);
        if (bat instanceof Bat && bat.isAlive()) moveBatToPlayer((Bat) bat, player);
        else spawnOrMoveBatBody(player);
    }

    private static void spawnOrMoveBatBody(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level)) return;
        Entity existing = getBatBody(player);
        if (existing instanceof Bat bat && bat.isAlive()) {
            moveBatToPlayer(bat, player);
            return;
        }
        Bat bat = EntityType.BAT.create(level);
        if (bat == null) return;
        bat.setNoAi(true);
        bat.setInvulnerable(true);
        bat.setSilent(true);
        moveBatToPlayer(bat, player);
        level.addFreshEntity(bat);
        player.getPersistentData().putUUID(BAT_ENTITY_UUID, bat.getUUID());
    }

    /**
     * Returns null when not in a server level or when no bat UUID is stored; otherwise whatever
     * the level resolves for that UUID.
     */
    private static Entity getBatBody(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level) || !player.getPersistentData().hasUUID(BAT_ENTITY_UUID)) return null;
        return level.getEntity(player.getPersistentData().getUUID(BAT_ENTITY_UUID));
    }

    private static void moveBatToPlayer(Bat bat, ServerPlayer player) {
        bat.teleportTo(player.getX(), player.getY() + player.getBbHeight() * 0.45, player.getZ());
        bat.setYRot(player.getYRot());
        bat.setXRot(player.getXRot());
        bat.setDeltaMovement(player.getDeltaMovement());
    }

    /**
     * The stored UUID is cleared even when no entity was found for it.
     */
    private static void removeBatBody(ServerPlayer player) {
        Entity bat = getBatBody(player);
        if (bat != null) bat.discard();
        player.getPersistentData().remove(BAT_ENTITY_UUID);
    }

    /**
     * Black and red dust burst at chest height; the undo burst uses more particles (45 and 25
     * against 35 and 20).
     */
    private static void spawnVampireParticles(ServerPlayer player, boolean undo) {
        if (!(player.level() instanceof ServerLevel level)) return;
        DustParticleOptions red = new DustParticleOptions(new Vector3f(0.9F, 0.0F, 0.0F), 1.2F);
        DustParticleOptions black = new DustParticleOptions(new Vector3f(0.02F, 0.0F, 0.02F), 1.4F);
        level.sendParticles(black, player.getX(), player.getY() + 1.0, player.getZ(), undo ? 45 : 35, 0.5, 0.7, 0.5, 0.02);
        level.sendParticles(red, player.getX(), player.getY() + 1.0, player.getZ(), undo ? 25 : 20, 0.45, 0.6, 0.45, 0.01);
    }

    /**
     * Does nothing until the scheduled game time; then deals the stored damage as magic and
     * reschedules 100 to 200 ticks later.
     */
    private static void tickRotten(LivingEntity living) {
        CompoundTag tag = living.getPersistentData();
        if (!tag.getBoolean(ROTTEN_ACTIVE) || !living.isAlive()) return;
        long now = living.level().getGameTime();
        if (now < tag.getLong(ROTTEN_NEXT_TICK)) return;
        // Math.max makes a missing or zero stored damage count as 1.
        float damage = Math.max(ROTTEN_INITIAL_DAMAGE, tag.getFloat(ROTTEN_DAMAGE));
        float healthBefore = living.getHealth();
        // Damage grows by 2 per landed hit: 1, 3, 5 and so on.
        living.hurt(living.damageSources().magic(), damage);
        // Damage only escalates when the hit actually landed.
        if (living.getHealth() < healthBefore) tag.putFloat(ROTTEN_DAMAGE, damage + ROTTEN_DAMAGE_STEP);
        // Rescheduled whether or not the hit landed.
        scheduleNextRottenTick(living, tag, now);
    }

    /**
     * A second infliction while rot is active neither resets the damage nor moves the schedule.
     */
    private static void inflictRotten(LivingEntity target) {
        if (!target.isAlive()) return;
        CompoundTag tag = target.getPersistentData();
        long now = target.level().getGameTime();
        if (!tag.getBoolean(ROTTEN_ACTIVE)) {
            tag.putBoolean(ROTTEN_ACTIVE, true);
            tag.putFloat(ROTTEN_DAMAGE, ROTTEN_INITIAL_DAMAGE);
            scheduleNextRottenTick(target, tag, now);
        }
    }

    /**
     * Removing the flag alone would stop the ticks; removing the damage and time as well means the
     * next infliction starts again at 1.
     */
    private static void clearRotten(LivingEntity living) {
        CompoundTag tag = living.getPersistentData();
        tag.remove(ROTTEN_ACTIVE);
        tag.remove(ROTTEN_NEXT_TICK);
        tag.remove(ROTTEN_DAMAGE);
    }

    /**
     * Based on game time, so the delay counts even while the entity is in unloaded chunks.
     */
    private static void scheduleNextRottenTick(LivingEntity living, CompoundTag tag, long now) {
        tag.putLong(ROTTEN_NEXT_TICK, now + ROTTEN_MIN_DELAY_TICKS + living.getRandom().nextInt(ROTTEN_DELAY_RANGE_TICKS));
    }

    private static void clearGiantSlowness(ServerPlayer player) {
        if (!player.getPersistentData().getBoolean(GIANT_SLOW)) return;
        MobEffectInstance slow = player.getEffect(MobEffects.MOVEMENT_SLOWDOWN);
        if (slow != null && slow.getAmplifier() == 0 && slow.getDuration() <= 40) player.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
        player.getPersistentData().remove(GIANT_SLOW);
    }

    /**
     * Strips every modifier, effect and flag any race can add, regardless of the current race,
     * then clamps health to the lowered maximum.
     */
    private static void clearRaceState(ServerPlayer player) {
        clearGiantSlowness(player);
        removeModifier(player, Attributes.MAX_HEALTH, GIANT_HEALTH);
        removeModifier(player, Attributes.SCALE, GIANT_SCALE);
        removeModifier(player, Attributes.JUMP_STRENGTH, GIANT_JUMP);
        removeModifier(player, Attributes.BLOCK_INTERACTION_RANGE, GIANT_BLOCK_REACH);
        removeModifier(player, Attributes.ENTITY_INTERACTION_RANGE, GIANT_ENTITY_REACH);
        removeModifier(player, Attributes.MAX_HEALTH, DWARF_HEALTH);
        removeModifier(player, Attributes.SCALE, DWARF_SCALE);
        removeModifier(player, Attributes.BLOCK_BREAK_SPEED, DWARF_MINING);
        ShifterSystem.deactivate(player, true);
        removeWispLight(player);
        deactivateVampireBat(player, false);
        removeModifier(player, Attributes.WATER_MOVEMENT_EFFICIENCY, AQUIAN_WATER_EFFICIENCY);
        removeModifier(player, Attributes.MAX_HEALTH, CYBORG_MAX_HEALTH);
        removeModifier(player, Attributes.ARMOR, CYBORG_ARMOR);
        removeModifier(player, Attributes.KNOCKBACK_RESISTANCE, CYBORG_KNOCKBACK);
        removeModifier(player, Attributes.JUMP_STRENGTH, CYBORG_JUMP);
        removeModifier(player, Attributes.SAFE_FALL_DISTANCE, CYBORG_SAFE_FALL);
        removeModifier(player, Attributes.MAX_HEALTH, WISP_MAX_HEALTH);
        removeModifier(player, Attributes.ATTACK_DAMAGE, WISP_ATTACK);
        removeModifier(player, Attributes.SCALE, WISP_SCALE);
        removeModifier(player, Attributes.MAX_HEALTH, VAMPIRE_BAT_MAX_HEALTH);
        removeModifier(player, Attributes.SCALE, VAMPIRE_BAT_SCALE);
        removeModifier(player, Attributes.MOVEMENT_SPEED, ZOMBIE_SPEED);
        removeModifier(player, Attributes.ATTACK_DAMAGE, ZOMBIE_DAMAGE);
        player.getPersistentData().remove(AQUIAN_LAND_AIR);
        player.removeEffect(MobEffects.CONDUIT_POWER);
        // Creative players keep their own flight untouched.
        if (!player.getAbilities().instabuild) setRaceFlight(player, false);
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
    }

    private static void setRaceId(ServerPlayer player, int raceId) {
        player.getPersistentData().putInt(RACE_ID, raceId);
    }

    /**
     * Sends only to the player in question; other clients are not told.
     */
    private static void syncRace(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new RaceSyncMessage(raceId(player)));
    }

    /**
     * RACE_FLIGHT_ACTIVE records that this class granted flight, so revoking it leaves flight from
     * other sources alone. Creative players are skipped entirely.
     */
    private static void setRaceFlight(ServerPlayer player, boolean enabled) {
        Abilities abilities = player.getAbilities();
        if (abilities.instabuild) return;
        if (enabled) {
            player.getPersistentData().putBoolean(RACE_FLIGHT_ACTIVE, true);
            // changed tracks whether abilities differ, so onUpdateAbilities is sent only when
            // needed rather than every tick.
            boolean changed = !abilities.mayfly;
            abilities.mayfly = true;
            // A flying shifter form also switches the player into flight, unless riding.
            if (ShifterSystem.isActiveFlying(player) && !player.isPassenger() && !abilities.flying) {
                abilities.flying = true;
                changed = true;
            }
            if (changed) player.onUpdateAbilities();
            return;
        }
        // Only revoke flight that this class granted.
        if (!player.getPersistentData().getBoolean(RACE_FLIGHT_ACTIVE)) return;
        player.getPersistentData().putBoolean(RACE_FLIGHT_ACTIVE, false);
        // Clears both mayfly and flying at once so the player drops out of the air.
        if (abilities.mayfly || abilities.flying) {
            abilities.mayfly = false;
            abilities.flying = false;
            player.onUpdateAbilities();
        }
    }

    /**
     * True only by day, outside water, rain and bubbles, with full sky light at eye level.
     */
    private static boolean isSunBurning(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel level) || !level.isDay() || player.isInWaterRainOrBubble()) return false;
        BlockPos eyePos = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
        // Sky light 15 means open sky directly above the eye block.
        return level.getBrightness(LightLayer.SKY, eyePos) >= 15;
    }

    /**
     * An item counts as food when its stack carries the FOOD data component.
     */
    private static boolean isFood(ItemStack stack) {
        return !stack.isEmpty() && stack.get(DataComponents.FOOD) != null;
    }

    private static boolean isCyborgAllowedFood(ItemStack stack) {
        return stack.is(Items.GOLDEN_APPLE) || stack.is(Items.ENCHANTED_GOLDEN_APPLE);
    }

    /**
     * Case-insensitive; "none" maps to 0, and null or unknown names give null.
     */
    private static Integer idByName(String name) {
        if (name == null) return null;
        return switch (name.toLowerCase()) {
            case "aquian" -> AQUIAN;
            case "cyborg" -> CYBORG;
            case "wisp" -> WISP;
            case "shroomin" -> SHROOMIN;
            case "zombie" -> ZOMBIE;
            case "shifter" -> SHIFTER;
            case "giant" -> GIANT;
            case "dwarf" -> DWARF;
            case "none" -> NONE;
            default -> null;
        };
    }

    /**
     * Adding with a fixed id replaces any modifier with that id, so repeated calls never stack; a
     * player without the attribute is skipped.
     */
    private static void addOrRemove(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, boolean shouldHave, double amount, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) return;
        if (shouldHave) instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
        else instance.removeModifier(id);
    }

    private static void removeModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance != null) instance.removeModifier(id);
    }

    /**
     * All modifier ids share the "servermod" namespace.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("servermod", path);
    }
}
