/*
 * Tracks each player's summoned living entities in memory (owner UUID to summon UUIDs) and writes
 * the owner and summon type into each summon's persistent data so that tracking can be rebuilt.
 * tryUseSummonItem is the entry point: it checks the item cooldown, records the cooldown for the
 * type, trims excess summons, and then either recalls a same-type summon at the limit or spawns a
 * new one through the factory. enforceCurrentSummonLimit re-adds tagged summons and prunes missing
 * ones on login and every 20 ticks. Death and finishSummon remove the tracking entry and start the
 * cooldown recorded for that type.
 */
package net.mcreator.servermod.classsystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.mcreator.servermod.entity.DimensionalEntity;
import net.mcreator.servermod.entity.DrillingEntity;
import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.entity.ShadowEntity;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.inventory.AccessorySlotType;
import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public final class SummonSystem {

    private static final String OWNER_KEY = "ServermodSummonOwner";
    private static final String TYPE_KEY = "ServermodSummonType";
    private static final int BASE_MAX_SUMMONS = 1;
    /**
     * Held only in memory and rebuilt from the entity tags by syncTrackedSummons. List order is
     * insertion order, and enforceCurrentSummonLimit discards from the end.
     */
    private static final Map<UUID, List<UUID>> OWNER_SUMMONS = new ConcurrentHashMap<>();
    /**
     * Keyed by type string, not by player, and filled only by tryUseSummonItem. A death or
     * finishSummon can only start a cooldown for a type that has been used through an item since
     * the map was last filled.
     */
    private static final Map<String, ItemCooldownData> COOLDOWN_BY_TYPE = new ConcurrentHashMap<>();

    private SummonSystem() {
    }

    /**
     * Returns true on a spawn or a recall. Returns false on an active cooldown, on a full limit
     * with no summon of this type, or when the factory returns null. Spawning does not start the
     * cooldown; it starts on recall, death or finishSummon.
     */
    public static boolean tryUseSummonItem(ServerPlayer player, Item item, String summonType, int cooldownTicks, Function<ServerPlayer, LivingEntity> factory) {
        if (MoveCooldowns.itemActive(player, item)) {
            player.displayClientMessage(Component.literal("That summon item is cooling down.").withStyle(ChatFormatting.GRAY), true);
            return false;
        }

        // Recorded before any check that can fail, so a later death of this type can find the item
        // and ticks.
        COOLDOWN_BY_TYPE.put(summonType, new ItemCooldownData(item, cooldownTicks));
        enforceCurrentSummonLimit(player);

        int max = maxSummons(player);
        List<LivingEntity> summons = getOwnedSummons(player);
        // For example, with a limit of 1 and a shadow out, using the shadow item recalls it, while
        // using another type's item only shows the limit message.
        if (summons.size() >= max) {
            // At the limit, using the item again recalls a summon of the same type.
            LivingEntity existingOfType = firstOwnedSummonOfType(player, summonType);
            if (existingOfType != null) {
                if (existingOfType instanceof RecallableSummon recallable) {
                    // The summon is notified before discard so it can still act while it is in the
                    // world.
                    recallable.onSummonRecalled(player);
                }
                existingOfType.discard();
                removeSummon(player, existingOfType.getUUID());
                MoveCooldowns.startItem(player, item, cooldownTicks);
                player.displayClientMessage(Component.literal("Summon recalled.").withStyle(ChatFormatting.GRAY), true);
                return true;
            }

            player.displayClientMessage(Component.literal("You already have the maximum number of summons.").withStyle(ChatFormatting.GRAY), true);
            return false;
        }

        // A null summon aborts the use without any cooldown or tracking.
        LivingEntity summon = factory.apply(player);
        if (summon == null) {
            return false;
        }

        // Tags are written before the entity enters the level, so it is identifiable as a summon
        // from its first tick.
        markSummon(player, summon, summonType);
        player.level().addFreshEntity(summon);
        OWNER_SUMMONS.computeIfAbsent(player.getUUID(), key -> new ArrayList<>()).add(summon.getUUID());
        return true;
    }

    /**
     * A Pet Charm in the amulet slot allows one more summon.
     */
    public static int maxSummons(ServerPlayer player) {
        return BASE_MAX_SUMMONS + (ClassManaSystem.hasAccessory(player, AccessorySlotType.AMULET, ServermodModItems.PET_CHARM.get()) ? 1 : 0);
    }

    /**
     * The owner tag wins and resolves only to an online player. Otherwise the owner of a tamed
     * animal is used if that owner is a server player. Client-side entities give null.
     */
    public static ServerPlayer ownerOf(Entity entity) {
        if (entity == null || !(entity.level() instanceof ServerLevel serverLevel)) {
            return null;
        }
        CompoundTag tag = entity.getPersistentData();
        if (tag.hasUUID(OWNER_KEY)) {
            return serverLevel.getServer().getPlayerList().getPlayer(tag.getUUID(OWNER_KEY));
        }
        if (entity instanceof TamableAnimal tamable && tamable.getOwner() instanceof ServerPlayer owner) {
            return owner;
        }
        return null;
    }

    /**
     * First adds tagged summons that are not yet tracked, then drops ids whose entity is gone,
     * then discards summons past the limit. For example, if a Pet Charm is removed while two
     * summons are out, the limit drops to 1 and the one at index 1 is recalled.
     */
    public static void enforceCurrentSummonLimit(ServerPlayer player) {
        syncTrackedSummons(player);
        cleanup(player);

        int max = maxSummons(player);
        List<LivingEntity> summons = getOwnedSummons(player);
        // Walks from the end of the list down to index max, so the summons tracked last are
        // removed first.
        for (int i = summons.size() - 1; i >= max; i--) {
            LivingEntity extra = summons.get(i);
            if (extra instanceof RecallableSummon recallable) {
                recallable.onSummonRecalled(player);
            }
            removeSummon(player, extra.getUUID());
            extra.discard();
        }
    }

    /**
     * Places the entity 1.35 blocks ahead of the owner horizontally, at the owner's feet height.
     * Looking straight up or down leaves no horizontal direction, so +X is used instead.
     */
    public static void placeNearOwner(Entity entity, ServerPlayer owner) {
        Vec3 look = owner.getLookAngle();
        Vec3 horizontal = new Vec3(look.x, 0.0D, look.z);
        if (horizontal.lengthSqr() < 0.001D) {
            horizontal = new Vec3(1.0D, 0.0D, 0.0D);
        }
        horizontal = horizontal.normalize();
        Vec3 pos = owner.position().add(horizontal.scale(1.35D));
        entity.setPos(pos.x, owner.getY(), pos.z);
    }

    /**
     * True only for entities tagged by markSummon; tamed animals are not counted.
     */
    public static boolean isServermodSummon(Entity entity) {
        return entity != null && entity.getPersistentData().hasUUID(OWNER_KEY);
    }

    /**
     * Untagged entities are ignored. The type is read before the tracking entry is removed so the
     * recorded cooldown can be found. The cooldown starts only when requested and the owner is
     * online.
     */
    public static void finishSummon(LivingEntity summon, boolean startCooldown) {
        CompoundTag tag = summon.getPersistentData();
        if (!tag.hasUUID(OWNER_KEY)) {
            return;
        }
        UUID ownerId = tag.getUUID(OWNER_KEY);
        String type = tag.getString(TYPE_KEY);
        removeSummon(ownerId, summon.getUUID());

        if (startCooldown && summon.level() instanceof ServerLevel serverLevel) {
            ServerPlayer owner = serverLevel.getServer().getPlayerList().getPlayer(ownerId);
            ItemCooldownData cooldownData = COOLDOWN_BY_TYPE.get(type);
            if (owner != null && cooldownData != null) {
                MoveCooldowns.startItem(owner, cooldownData.item(), cooldownData.ticks());
            }
        }
    }

    /**
     * Untagged entities return early. For tracked summons the entry is removed and the owner's
     * cooldown starts, if the owner is online and the type has a recorded item.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        CompoundTag tag = entity.getPersistentData();
        boolean trackedSummon = tag.hasUUID(OWNER_KEY);
        if (!trackedSummon && !isSummonLikeEntity(entity)) {
            return;
        }
        if (!trackedSummon) {
            return;
        }

        UUID ownerId = tag.getUUID(OWNER_KEY);
        String type = tag.getString(TYPE_KEY);
        removeSummon(ownerId, entity.getUUID());

        if (entity.level() instanceof ServerLevel serverLevel) {
            ServerPlayer owner = serverLevel.getServer().getPlayerList().getPlayer(ownerId);
            ItemCooldownData cooldownData = COOLDOWN_BY_TYPE.get(type);
            if (owner != null && cooldownData != null) {
                MoveCooldowns.startItem(owner, cooldownData.item(), cooldownData.ticks());
            }
        }
    }

    private static boolean isSummonLikeEntity(LivingEntity entity) {
        return entity instanceof ShadowEntity
                || entity instanceof DimensionalEntity
                || entity instanceof MirageCloneEntity
                || entity instanceof DrillingEntity;
    }

    /**
     * On login the summon list is rebuilt from the tags of entities still in the world and trimmed
     * to the current limit.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            enforceCurrentSummonLimit(player);
        }
    }

    /**
     * Runs once every 20 ticks. Each run scans every entity in every level through
     * syncTrackedSummons.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 20 == 0) {
            enforceCurrentSummonLimit(player);
        }
    }

    /**
     * Only ids whose entity can no longer be found are pruned; ids of summons that are still
     * loaded stay in the map.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            cleanup(player);
        }
    }

    private static void markSummon(ServerPlayer owner, Entity summon, String summonType) {
        CompoundTag tag = summon.getPersistentData();
        tag.putUUID(OWNER_KEY, owner.getUUID());
        tag.putString(TYPE_KEY, summonType);
    }

    /**
     * Resolves ids to live entities in any dimension. Missing ones are skipped here but left in
     * the list, so the size counts only live summons.
     */
    private static List<LivingEntity> getOwnedSummons(ServerPlayer player) {
        List<LivingEntity> summons = new ArrayList<>();
        List<UUID> ids = OWNER_SUMMONS.get(player.getUUID());
        if (ids == null) {
            return summons;
        }

        for (UUID id : ids) {
            LivingEntity summon = findSummon(player, id);
            if (summon != null) {
                summons.add(summon);
            }
        }
        return summons;
    }

    private static LivingEntity firstOwnedSummonOfType(ServerPlayer player, String summonType) {
        for (LivingEntity summon : getOwnedSummons(player)) {
            if (summonType.equals(summon.getPersistentData().getString(TYPE_KEY))) {
                return summon;
            }
        }
        return null;
    }

    /**
     * Searches every level of the server and returns only a living entity that is still alive, or
     * null.
     */
    private static LivingEntity findSummon(ServerPlayer player, UUID summonId) {
        for (ServerLevel level : player.server.getAllLevels()) {
            Entity entity = level.getEntity(summonId);
            if (entity instanceof LivingEntity living && living.isAlive()) {
                return living;
            }
        }
        return null;
    }

    // Adds living entities tagged with this player as owner that are not tracked yet.
    private static void syncTrackedSummons(ServerPlayer player) {
        // The list is created up front and the entry is removed again below if it stays empty, so
        // the map never keeps an empty list.
        List<UUID> ids = OWNER_SUMMONS.computeIfAbsent(player.getUUID(), key -> new ArrayList<>());
        for (ServerLevel level : player.server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                if (!(entity instanceof LivingEntity living) || !living.isAlive()) {
                    continue;
                }
                CompoundTag tag = living.getPersistentData();
                if (tag.hasUUID(OWNER_KEY)
                        && player.getUUID().equals(tag.getUUID(OWNER_KEY))
                        && !ids.contains(living.getUUID())) {
                    ids.add(living.getUUID());
                }
            }
        }

        if (ids.isEmpty()) {
            OWNER_SUMMONS.remove(player.getUUID());
        }
    }

    private static void cleanup(ServerPlayer player) {
        List<UUID> ids = OWNER_SUMMONS.get(player.getUUID());
        if (ids == null) {
            return;
        }

        Iterator<UUID> iterator = ids.iterator();
        while (iterator.hasNext()) {
            UUID id = iterator.next();
            if (findSummon(player, id) == null) {
                iterator.remove();
            }
        }
        if (ids.isEmpty()) {
            OWNER_SUMMONS.remove(player.getUUID());
        }
    }

    private static void removeSummon(ServerPlayer player, UUID summonId) {
        removeSummon(player.getUUID(), summonId);
    }

    /**
     * Removing the last id drops the owner's entry, so later lookups see null rather than an empty
     * list.
     */
    private static void removeSummon(UUID ownerId, UUID summonId) {
        List<UUID> ids = OWNER_SUMMONS.get(ownerId);
        if (ids == null) {
            return;
        }
        ids.remove(summonId);
        if (ids.isEmpty()) {
            OWNER_SUMMONS.remove(ownerId);
        }
    }

    /**
     * The item whose cooldown a summon type starts, and that cooldown's length in ticks.
     */
    private record ItemCooldownData(Item item, int ticks) {
    }
}
