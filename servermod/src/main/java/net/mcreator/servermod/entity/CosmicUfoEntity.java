/*
 * Flies a short-lived entity along a scripted path: it drops from the sky above its owner, hovers,
 * glides to a target point, holds there projecting a beam, then climbs away and removes itself.
 * The server works out each position in positionForAge from the life counter and five waypoints,
 * all of which are saved and reloaded, so a reloaded UFO resumes mid-path. While the beam phase
 * runs, each server tick scatters dust down a vertical cylinder and lifts living non-owner
 * entities inside it, with magic damage every 20 ticks.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class CosmicUfoEntity extends Entity implements ItemSupplier, OwnableEntity {
    /**
     * Phase lengths in ticks, laid end to end: positionForAge descends up to age 8, hovers to 10,
     * flies to 18, holds the beam to 98 and climbs after that, and totalLifetime sums them to 114.
     */
    public static final int DESCEND_TICKS = 8;
    public static final int HOVER_TICKS = 2;
    public static final int FLY_TICKS = 8;
    public static final int BEAM_TICKS = 80;
    public static final int EXIT_TICKS = 16;

    /**
     * Offsets in blocks: the hover and beam points sit 12 above their ground points and the start
     * and exit points up to 76 above; the beam reaches 28 down with radius 4.5.
     */
    private static final double HOVER_HEIGHT = 12.0F;
    private static final double SKY_HEIGHT = 76.0F;
    private static final double BEAM_RADIUS = 4.5F;
    private static final double BEAM_LENGTH = 28.0F;

    private static final DustParticleOptions BEAM_DUST = new DustParticleOptions(new Vector3f(0.25F, 1.0F, 0.05F), 1.45F);

    /**
     * Set by the gameplay constructor or restored from save data; the two-argument constructor
     * leaves the waypoints at the origin and ownerUuid null.
     */
    private UUID ownerUuid;
    private Vec3 start = Vec3.ZERO;
    private Vec3 hover = Vec3.ZERO;
    private Vec3 beam = Vec3.ZERO;
    private Vec3 exit = Vec3.ZERO;
    private int life;

    public UUID getOwnerUUID() {
        return this.ownerUuid;
    }

    public CosmicUfoEntity(EntityType<? extends CosmicUfoEntity> type, Level level) {
        super(type, level);
        // The entity moves only through the setPos calls in tick, never through collision or
        // gravity.
        this.noCulling = true;
        this.noPhysics = true;
    }

    public CosmicUfoEntity(Level level, Player owner, Vec3 target) {
        this(ServermodModEntities.COSMIC_UFO.get(), level);
        this.ownerUuid = owner.getUUID();
        // Both sky points are capped 8 blocks under the build limit; for example, an owner at y
        // 300 under a 320 limit starts at 312, not 376.
        double skyY = Math.min(level.getMaxBuildHeight() - 8.0, owner.getY() + SKY_HEIGHT);
        this.start = new Vec3(owner.getX(), skyY, owner.getZ());
        this.hover = new Vec3(owner.getX(), owner.getY() + HOVER_HEIGHT, owner.getZ());
        // The target sets only the beam hover point; the exit rises straight up from it.
        this.beam = new Vec3(target.x, target.y + HOVER_HEIGHT, target.z);
        this.exit = new Vec3(this.beam.x, Math.min(level.getMaxBuildHeight() - 8.0, this.beam.y + SKY_HEIGHT), this.beam.z);
        setPos(this.start);
        setDeltaMovement(Vec3.ZERO);
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(Blocks.LIME_STAINED_GLASS);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        // While the entity is frozen on the server, the whole tick, including life++, is skipped,
        // so the script pauses and then resumes where it stopped.
        if (!level().isClientSide() && TimePowerProcedure.isEntityFrozen(this)) {
            return;
        }
        super.tick();
        // life also counts up on the client, but only the server moves the entity or runs the
        // beam.
        life++;
        if (level().isClientSide()) {
            return;
        }

        Vec3 previous = position();
        Vec3 next = positionForAge(life);
        // Velocity is set to the step just taken, and hurtMarked pushes a motion update to clients
        // so their interpolation follows the scripted path.
        setDeltaMovement(next.subtract(previous));
        setPos(next);
        this.hurtMarked = true;

        if (level() instanceof ServerLevel serverLevel && isBeamActive()) {
            spawnBeamParticles(serverLevel);
            affectBeamTargets(serverLevel);
        }

        // With a 114-tick lifetime the entity is discarded when life reaches 115, after the climb
        // ended at age 114.
        if (life > totalLifetime()) {
            discard();
        }
    }

    // Flight path: descend to the owner, hover, fly to the target, beam, then rise away.
    private Vec3 positionForAge(int age) {
        int descendEnd = DESCEND_TICKS;
        int hoverEnd = descendEnd + HOVER_TICKS;
        int flyEnd = hoverEnd + FLY_TICKS;
        int beamEnd = flyEnd + BEAM_TICKS;

        // Each moving phase maps its elapsed fraction through smooth so motion eases in and out;
        // at descent age 4 the fraction 0.5 stays 0.5, and at age 2 the fraction 0.25 becomes
        // about 0.156 of the way.
        if (age <= descendEnd) {
            return lerp(this.start, this.hover, smooth(age / (double) DESCEND_TICKS));
        }
        if (age <= hoverEnd) {
            return this.hover;
        }
        if (age <= flyEnd) {
            double progress = (age - hoverEnd) / (double) FLY_TICKS;
            return lerp(this.hover, this.beam, smooth(progress));
        }
        if (age <= beamEnd) {
            return this.beam;
        }
        // Past beamEnd the fraction can exceed 1 (age 115 gives 17/16), but smooth clamps it, so
        // the position stays at exit.
        double progress = (age - beamEnd) / (double) EXIT_TICKS;
        return lerp(this.beam, this.exit, smooth(progress));
    }

    /**
     * True for life 18 through 97, 80 ticks; at life 18 the flight has just arrived (progress
     * 8/8), and the beam point is held until 98.
     */
    public boolean isBeamActive() {
        int beamStart = DESCEND_TICKS + HOVER_TICKS + FLY_TICKS;
        return life >= beamStart && life < beamStart + BEAM_TICKS;
    }

    /**
     * Same 18 to 97 window, counted on the inherited tickCount instead of life, so the two can
     * differ once life is restored from save data.
     */
    public boolean isBeamVisuallyActive() {
        int beamStart = DESCEND_TICKS + HOVER_TICKS + FLY_TICKS;
        return this.tickCount >= beamStart && this.tickCount < beamStart + BEAM_TICKS;
    }

    private void spawnBeamParticles(ServerLevel level) {
        // Starts 0.8 below the entity position, the same top used for the hit box in
        // affectBeamTargets.
        Vec3 top = position().add(0.0, -0.8, 0.0);
        for (int i = 0; i < 96; i++) {
            double y = top.y - level.random.nextDouble() * BEAM_LENGTH;
            double angle = level.random.nextDouble() * Math.PI * 2.0F;
            // The square root spreads points evenly over the disc's area instead of bunching them
            // near the centre.
            double radius = Math.sqrt(level.random.nextDouble()) * BEAM_RADIUS;
            double x = top.x + Math.cos(angle) * radius;
            double z = top.z + Math.sin(angle) * radius;
            level.sendParticles(BEAM_DUST, x, y, z, 1, 0.02, 0.08, 0.02, 0.01);
        }
    }

    private void affectBeamTargets(ServerLevel level) {
        Vec3 top = position().add(0.0, -0.8, 0.0);
        // Square prism 9 blocks wide, from 28 below to 0.5 above the beam top; the distance check
        // below trims it to a cylinder.
        AABB beamBox = new AABB(
                top.x - BEAM_RADIUS,
                top.y - BEAM_LENGTH,
                top.z - BEAM_RADIUS,
                top.x + BEAM_RADIUS,
                top.y + 0.5F,
                top.z + BEAM_RADIUS
        );

        for (Entity entity : level.getEntities(this, beamBox, candidate -> candidate instanceof LivingEntity
                && candidate.isAlive()
                && !candidate.isSpectator()
                && !isOwner(candidate)
                && !SpamtonProtectionHandler.isAbilityImmune(candidate))) {
            double dx = entity.getX() - top.x;
            double dz = entity.getZ() - top.z;
            if (dx * dx + dz * dz > BEAM_RADIUS * BEAM_RADIUS) {
                continue;
            }

            // Horizontal speed drops to 55% and vertical to 20% plus 0.115 of lift each tick; a
            // fall at -0.5 becomes +0.015.
            entity.setDeltaMovement(entity.getDeltaMovement().multiply(0.55, 0.2, 0.55).add(0.0, 0.115, 0.0));
            entity.hasImpulse = true;
            if (entity instanceof ServerPlayer player) {
                // Player motion is handled on their client, so hurtMarked is needed for the new
                // velocity to reach them.
                player.hurtMarked = true;
            }
            // Inside the 18 to 97 window this fires at life 20, 40, 60 and 80: four hits of 2
            // magic damage, credited to this entity and its owner.
            if (life % 20 == 0) {
                DamageSource source = damageSources().source(DamageTypes.MAGIC, this, getOwner());
                entity.hurt(source, 2.0F);
            }
        }
    }

    private boolean isOwner(Entity entity) {
        // With no owner recorded, as after loading a tag without Owner, no entity is skipped as
        // the owner.
        return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
    }

    private static Vec3 lerp(Vec3 from, Vec3 to, double progress) {
        return from.add(to.subtract(from).scale(progress));
    }

    /**
     * Clamped smoothstep: 0 and 1 map to themselves with zero slope, 0.5 stays 0.5 and 0.25
     * becomes 0.15625.
     */
    private static double smooth(double progress) {
        double t = Math.max(0.0, Math.min(1.0, progress));
        return t * t * (3.0 - 2.0 * t);
    }

    private static int totalLifetime() {
        return DESCEND_TICKS + HOVER_TICKS + FLY_TICKS + BEAM_TICKS + EXIT_TICKS;
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        // Widens the render bounds by 32 blocks on every side of the small hitbox.
        return getBoundingBox().inflate(32.0F);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // A squared limit of 524288 keeps the entity drawn up to about 724 blocks away.
        return distance < 512.0F * 1024.0F;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            this.ownerUuid = tag.getUUID("Owner");
        }
        // Absent keys read as 0, so a tag without waypoint data leaves each waypoint at the
        // origin; a missing Owner keeps ownerUuid unchanged.
        this.life = tag.getInt("Life");
        this.start = readVec(tag, "Start");
        this.hover = readVec(tag, "Hover");
        this.beam = readVec(tag, "Beam");
        this.exit = readVec(tag, "Exit");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerUuid != null) {
            tag.putUUID("Owner", this.ownerUuid);
        }
        tag.putInt("Life", this.life);
        writeVec(tag, "Start", this.start);
        writeVec(tag, "Hover", this.hover);
        writeVec(tag, "Beam", this.beam);
        writeVec(tag, "Exit", this.exit);
    }

    private static Vec3 readVec(CompoundTag tag, String key) {
        return new Vec3(tag.getDouble(key + "X"), tag.getDouble(key + "Y"), tag.getDouble(key + "Z"));
    }

    private static void writeVec(CompoundTag tag, String key, Vec3 vec) {
        tag.putDouble(key + "X", vec.x);
        tag.putDouble(key + "Y", vec.y);
        tag.putDouble(key + "Z", vec.z);
    }
}
