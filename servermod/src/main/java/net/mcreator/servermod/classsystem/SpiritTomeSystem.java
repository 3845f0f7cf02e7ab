/*
 * Each use of the tome by a player spawns one more SpiritFlameEntity. Once four of that player's
 * flames are orbiting, the next use fires all of them along the player's look direction. Owned
 * orbiting flames are found by a box search around the owner. The explosion handler drops the
 * owner from the entities hit by any explosion whose direct source is a spirit flame.
 */
package net.mcreator.servermod.classsystem;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.mcreator.servermod.entity.SpiritFlameEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ExplosionEvent;

@EventBusSubscriber
public final class SpiritTomeSystem {

    private static final int MAX_FLAMES = 4;

    private SpiritTomeSystem() {
    }

    /**
     * With 0 to 3 orbiting flames each use adds one, so the fifth use is the first to fire, and it
     * fires all four flames together.
     */
    public static void use(ServerPlayer player) {
        if (!(player.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        List<SpiritFlameEntity> flames = orbitingFlames(serverLevel, player.getUUID());
        if (flames.size() >= MAX_FLAMES) {
            Vec3 direction = safe(player.getLookAngle());
            for (SpiritFlameEntity flame : flames) {
                flame.shoot(direction);
            }
            return;
        }

        serverLevel.addFreshEntity(new SpiritFlameEntity(serverLevel, player));
    }

    /**
     * Returns an empty list when the owner is not loaded in this level. Only flames within 32
     * blocks of the owner's bounding box are counted, and they are sorted by entity id so the
     * order stays stable between calls.
     */
    public static List<SpiritFlameEntity> orbitingFlames(ServerLevel level, UUID ownerUuid) {
        Entity owner = ownerUuid == null ? null : level.getEntity(ownerUuid);
        if (owner == null) {
            return List.of();
        }

        AABB search = owner.getBoundingBox().inflate(32.0D);
        return level.getEntitiesOfClass(SpiritFlameEntity.class, search, flame ->
                        ownerUuid != null
                                && ownerUuid.equals(flame.ownerUuid())
                                && flame.isOrbiting()).stream()
                .sorted(Comparator.comparingInt(Entity::getId))
                .toList();
    }

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        if (!(event.getExplosion().getDirectSourceEntity() instanceof SpiritFlameEntity flame)) {
            return;
        }

        // Spirit flame explosions never hit their owner.
        UUID ownerUuid = flame.ownerUuid();
        if (ownerUuid != null) {
            event.getAffectedEntities().removeIf(entity -> ownerUuid.equals(entity.getUUID()));
        }
    }

    /**
     * A near-zero look vector would normalize badly, so it falls back to +Z.
     */
    private static Vec3 safe(Vec3 direction) {
        return direction.lengthSqr() < 0.001D ? new Vec3(0.0D, 0.0D, 1.0D) : direction.normalize();
    }
}
