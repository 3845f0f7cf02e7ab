/*
 * Builds the mob a shifted player appears as, using the shifter keys in the player's persistent
 * data, and answers questions about it. `get` creates a living entity of the stored type, loads
 * the stored compound into it and caches it per player. On every call it copies the player's
 * position, rotation, ground and collision flags, fire ticks and armour onto that entity. `is` and
 * `dimensions` read the same keys directly. `installClient` writes a sync message into those keys,
 * so the client-side `get`, `is` and `dimensions` then see what the server sent.
 */
package net.mcreator.servermod.race;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.mcreator.servermod.network.ShifterSyncMessage;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class ShifterForms {
    /**
     * Cache entry: the type string and the exact compound instance the entity was built from are
     * kept so a later call can tell whether the entity is stale.
     */
    private record Form(String type, CompoundTag data, LivingEntity entity) {
    }

    /**
     * Each thread keeps its own cache, so client-thread and server-thread lookups never share an
     * entity. Weak keys let an entry go once its player object is no longer referenced.
     */
    private static final ThreadLocal<Map<Player, Form>> FORMS = ThreadLocal.withInitial(WeakHashMap::new);

    private ShifterForms() {
    }

    /**
     * True only while shifted into a mob rather than back into the player form.
     */
    public static boolean isMob(Player player) {
        return ShifterSystem.isActive(player)
                && !player.getPersistentData().getBoolean("servermod_shifter_active_player");
    }

    @Nullable
    public static LivingEntity get(Entity entity) {
        if (!(entity instanceof Player player) || !isMob(player)) {
            return null;
        }

        CompoundTag persistentData = player.getPersistentData();
        String type = persistentData.getString("servermod_shifter_active_type");
        CompoundTag data = persistentData.getCompound("servermod_shifter_active_data");
        Form cached = FORMS.get().get(player);
        // The data check compares identity, not contents. `installClient` stores a fresh copy, so
        // each sync forces a rebuild, and so does a move to another level.
        if (cached == null || !cached.type().equals(type) || cached.data() != data || cached.entity().level() != player.level()) {
            EntityType<?> value = EntityType.byString(type).orElse(null);
            // Player forms and types rejected by the allow-list yield no entity; an unknown type
            // string gives null here too.
            if (!ShifterSystem.isAllowedForm(value) || value == EntityType.PLAYER) {
                return null;
            }
            Entity created = value.create(player.level());
            if (!(created instanceof LivingEntity living)) {
                return null;
            }
            // The entity loads from a copy, so the stored compound and the entity's own state are
            // separate objects.
            living.load(data.copy());
            living.setInvulnerable(false);
            cached = new Form(type, data, living);
            FORMS.get().put(player, cached);
        }

        // These fields are refreshed on every call, even on a cache hit, so callers see the entity
        // where the player is now. Only the four armour slots are mirrored.
        LivingEntity form = cached.entity();
        form.setPos(player.position());
        form.setYRot(player.getYRot());
        form.setXRot(player.getXRot());
        form.setOnGround(player.onGround());
        form.horizontalCollision = player.horizontalCollision;
        form.setRemainingFireTicks(player.getRemainingFireTicks());
        for (EquipmentSlot slot : new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            form.setItemSlot(slot, player.getItemBySlot(slot).copy());
        }
        return form;
    }

    public static boolean is(Entity entity, EntityType<?> type) {
        // Compares against the registry key string, for example "minecraft:stray" for
        // `EntityType.STRAY`.
        return entity instanceof Player player && isMob(player)
                && player.getPersistentData().getString("servermod_shifter_active_type")
                        .equals(EntityType.getKey(type).toString());
    }

    @Nullable
    public static EntityDimensions dimensions(Player player) {
        // Only checks that shifting is active, so a player form with stored sizes also gets custom
        // dimensions.
        if (!ShifterSystem.isActive(player)) {
            return null;
        }
        CompoundTag tag = player.getPersistentData();
        float width = tag.getFloat("servermod_shifter_active_width");
        float height = tag.getFloat("servermod_shifter_active_height");
        float eyeHeight = tag.getFloat("servermod_shifter_active_eye_height");
        // Missing keys read as 0, so all three sizes must be stored and positive or the caller
        // gets null. For example, 0.9 wide, 1.4 high and eye 1.3 gives a scalable 0.9×1.4 box with
        // eyes at 1.3.
        return width > 0.0F && height > 0.0F && eyeHeight > 0.0F
                ? EntityDimensions.scalable(width, height).withEyeHeight(eyeHeight) : null;
    }

    public static void installClient(Player player, ShifterSyncMessage message) {
        CompoundTag tag = player.getPersistentData();
        tag.putBoolean("servermod_shifter_active", message.active());
        tag.putBoolean("servermod_shifter_active_player", message.playerForm());
        tag.putString("servermod_shifter_active_type", message.entityType());
        tag.put("servermod_shifter_active_data", message.entityData().copy());
        tag.putFloat("servermod_shifter_active_width", message.width());
        tag.putFloat("servermod_shifter_active_height", message.height());
        tag.putFloat("servermod_shifter_active_eye_height", message.eyeHeight());
    }
}
