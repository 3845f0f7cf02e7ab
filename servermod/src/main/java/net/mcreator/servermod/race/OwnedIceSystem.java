/*
 * Records which ice blocks in each server level were made by magic and which player made them. It
 * keys both by packed block position in per-level saved data named "servermod_owned_ice".
 * markMagic adds entries and clear removes them. Break and place events call clear, and a check
 * every 20 game ticks drops loaded positions that are no longer ice. isMagicIce and owner answer
 * queries, and owner turns the stored UUID into an online player or an entity of that level.
 */
package net.mcreator.servermod.race;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber // NeoForge game event bus
public final class OwnedIceSystem {
    private OwnedIceSystem() {
    }

    /**
     * Only a position that is ice right now can be marked. If the caster traces back to no player,
     * the position still becomes magic but loses any earlier owner.
     */
    public static void markMagic(ServerLevel level, BlockPos pos, Entity caster) {
        if (!level.getBlockState(pos).is(Blocks.ICE)) {
            return;
        }
        ServerPlayer player = RaceDamageSystem.responsiblePlayer(caster);
        Data data = Data.get(level);
        boolean changed = data.magic.add(pos.asLong());
        UUID uuid = player == null ? null : player.getUUID();
        // Both put and remove return the owner that was there before, so a single comparison shows
        // whether the owner changed.
        UUID previous = uuid == null ? data.owners.remove(pos.asLong()) : data.owners.put(pos.asLong(), uuid);
        // The data is marked for saving only when the set or the owner really changed, so marking
        // the same block twice by the same player writes nothing.
        if (changed || !Objects.equals(previous, uuid)) {
            data.setDirty();
        }
    }

    public static void clear(ServerLevel level, BlockPos pos) {
        Data data = Data.get(level);
        boolean changed = data.magic.remove(pos.asLong());
        // The compound assignment makes sure the owner map is cleaned up even when the position
        // was not in the magic set.
        changed |= data.owners.remove(pos.asLong()) != null;
        if (changed) {
            data.setDirty();
        }
    }

    public static boolean isMagicIce(Level level, BlockPos pos) {
        // Client levels always answer false. The block must also still be ice, so a leftover entry
        // for a replaced block reads false before the periodic cleanup removes it.
        return level instanceof ServerLevel server
                && level.getBlockState(pos).is(Blocks.ICE)
                && Data.get(server).magic.contains(pos.asLong());
    }

    public static Entity owner(Level level, BlockPos pos) {
        if (!(level instanceof ServerLevel server) || !isMagicIce(level, pos)) {
            return null;
        }
        UUID uuid = Data.get(server).owners.get(pos.asLong());
        if (uuid == null) {
            return null;
        }
        // The server's player list is checked first, then any entity in this level with that UUID,
        // and the result is null if neither matches.
        Entity player = server.getServer().getPlayerList().getPlayer(uuid);
        return player != null ? player : server.getEntity(uuid);
    }

    /**
     * The lowest priority lets other handlers act before the entry is dropped. A cancelled break
     * does not reach this handler, because it does not subscribe to cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void broken(BlockEvent.BreakEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            clear(level, event.getPos());
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void placed(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            clear(level, event.getPos());
        }
    }

    @SubscribeEvent
    public static void tick(LevelTickEvent.Post event) {
        // The check runs only on game times that divide by 20, such as 0, 20 and 40.
        if (!(event.getLevel() instanceof ServerLevel level) || level.getGameTime() % 20L != 0L) {
            return;
        }
        Data data = Data.get(level);
        if (data.magic.removeIf(packed -> {
            BlockPos pos = BlockPos.of(packed);
            // Positions in unloaded chunks are kept, so an entry is not lost just because its area
            // unloaded, and positions that are still ice are kept too.
            if (!level.hasChunkAt(pos) || level.getBlockState(pos).is(Blocks.ICE)) {
                return false;
            }
            // The owner is removed together with the position, so every owner key stays in the
            // magic set.
            data.owners.remove(packed);
            return true;
        })) {
            data.setDirty();
        }
    }

    private static final class Data extends SavedData {
        final Map<Long, UUID> owners = new HashMap<>();
        final Set<Long> magic = new HashSet<>();

        /**
         * The level's data storage loads this data through load or creates an empty one, and it
         * hands back the same instance on later calls.
         */
        static Data get(ServerLevel level) {
            return level.getDataStorage().computeIfAbsent(
                    new SavedData.Factory<>(Data::new, Data::load), "servermod_owned_ice");
        }

        static Data load(CompoundTag tag, HolderLookup.Provider registries) {
            Data data = new Data();
            // Each owner lives in the tag under the decimal string of its packed position, so the
            // packed value 123 is read from the key "123". Only positions listed in MagicIce get
            // their owner back.
            for (long packed : tag.getLongArray("MagicIce")) {
                data.magic.add(packed);
                String uuid = Long.toString(packed);
                if (tag.hasUUID(uuid)) {
                    data.owners.put(packed, tag.getUUID(uuid));
                }
            }
            return data;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putLongArray("MagicIce", magic.stream().mapToLong(Long::longValue).toArray());
            // Owners are written under the same string keys that load reads.
            owners.forEach((packed, uuid) -> tag.putUUID(Long.toString(packed), uuid));
            return tag;
        }
    }
}
