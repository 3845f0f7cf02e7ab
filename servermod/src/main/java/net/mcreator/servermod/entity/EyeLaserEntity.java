/*
 * A stationary, invulnerable laser turret that hangs 40 blocks above the player who spawned it. On
 * each server tick it turns at most 1.5 degrees in yaw and pitch toward the nearest live,
 * non-spectator player within 256 blocks, or toward straight down if there is none. startFiring
 * arms a 400-tick burst. During a burst the beam starts 10 blocks out along the aim, grows 4
 * blocks per tick up to 256, stops at the first solid block it meets, and explodes there, with a
 * cooldown per block. The firing flag and the visible length are synced so clients can draw the
 * beam along getBeamDirection.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EyeLaserEntity extends Entity implements OwnableEntity {
    private static final EntityDataAccessor<Boolean> FIRING =
            SynchedEntityData.defineId(EyeLaserEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> BEAM_LENGTH =
            SynchedEntityData.defineId(EyeLaserEntity.class, EntityDataSerializers.FLOAT);

    /**
     * 400 ticks of firing per startFiring call.
     */
    private static final int FIRE_DURATION_TICKS = 20 * 20;
    private static final double TARGET_RANGE = 256.0D;
    private static final float TURN_SPEED_DEGREES = 1.5F;
    private static final float MAX_BEAM_LENGTH = 256.0F;
    private static final float BEAM_GROWTH_PER_TICK = 4.0F;
    private static final float EXPLOSION_POWER = 4.0F;
    private static final int IMPACT_INTERVAL_TICKS = 8;
    /**
     * The beam starts this far from the entity's center along the aim, and the spawn height
     * includes it as well.
     */
    private static final double MODEL_RADIUS = 10.0D;

    private UUID ownerUuid;
    private int firingTicks;
    private float beamTravel;
    /**
     * lastImpact and impactCooldown stop the same block from exploding on every tick; neither is
     * saved.
     */
    private BlockPos lastImpact;
    private int impactCooldown;

    public EyeLaserEntity(EntityType<? extends EyeLaserEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.noCulling = true;
        this.setNoGravity(true);
    }

    public EyeLaserEntity(ServerLevel level, Player owner) {
        this(ServermodModEntities.EYE_LASER.get(), level);
        this.ownerUuid = owner.getUUID();
        // Spawns 40 blocks above the owner with pitch 90, which points straight down.
        this.setPos(owner.getX(), owner.getY() + MODEL_RADIUS + 30.0D, owner.getZ());
        this.setYRot(owner.getYRot());
        this.setXRot(90.0F);
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(FIRING, false);
        builder.define(BEAM_LENGTH, 0.0F);
    }

    @Override
    public void tick() {
        super.tick();
        // Velocity is zeroed every tick so the turret never drifts.
        this.setDeltaMovement(Vec3.ZERO);
        if (!(this.level() instanceof ServerLevel serverLevel))
            return;

        this.updateAim();

        // The cooldown counts down even when the turret is not firing.
        if (this.impactCooldown > 0)
            this.impactCooldown--;

        if (this.firingTicks > 0) {
            this.firingTicks--;
            this.tickBeam(serverLevel);

            if (this.firingTicks == 0)
                this.stopFiring();
        }
    }

    private void updateAim() {
        Player target = this.level().getNearestPlayer(this, TARGET_RANGE);

        // With no player in range, the aim point is one block straight below. The horizontal
        // distance is then zero, so yaw is held and pitch comes out near 90, straight down.
        Vec3 aimPoint = target != null && target.isAlive() && !target.isSpectator()
                ? target.getEyePosition()
                : this.position().add(0, -1, 0);

        Vec3 aimVector = aimPoint.subtract(this.position());
        double horizontalDistance = Math.sqrt(aimVector.x * aimVector.x + aimVector.z * aimVector.z);
        float targetYaw = horizontalDistance < 1.0E-5D
                ? this.getYRot()
                : (float) (Mth.atan2(aimVector.z, aimVector.x) * Mth.RAD_TO_DEG) - 90.0F;
        // Pitch is negated because Minecraft pitch is positive downward. Clamping the horizontal
        // distance to 1e-5 keeps atan2 defined when the target is directly above or below.
        float targetPitch = (float) -(Mth.atan2(aimVector.y, Math.max(horizontalDistance, 1.0E-5D)) * Mth.RAD_TO_DEG);

        // Each angle moves at most 1.5 degrees per tick the short way round, so a 90-degree swing
        // takes 60 ticks.
        float yaw = Mth.approachDegrees(this.getYRot(), targetYaw, TURN_SPEED_DEGREES);
        float pitch = Mth.approachDegrees(this.getXRot(), Mth.clamp(targetPitch, -90.0F, 90.0F), TURN_SPEED_DEGREES);

        this.setYRot(yaw);
        this.setXRot(pitch);
        // Previous and current rotation are made equal on the server, so getBeamDirection gives
        // the same vector for any partial tick there.
        this.yRotO = yaw;
        this.xRotO = pitch;
    }

    private void tickBeam(ServerLevel level) {
        // startFiring sets the length to 0.1, the first tick makes it 4.1, and it reaches the 256
        // cap after about 64 ticks.
        this.beamTravel = Math.min(MAX_BEAM_LENGTH, this.beamTravel + BEAM_GROWTH_PER_TICK);

        Vec3 direction = this.getBeamDirection(1.0F);
        Vec3 start = this.position().add(direction.scale(MODEL_RADIUS));
        Vec3 end = start.add(direction.scale(this.beamTravel));

        // COLLIDER shapes only; fluids are ignored and entities are not tested, so the beam passes
        // through mobs.
        BlockHitResult hit = level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, this));
        float renderedLength = this.beamTravel;

        if (hit.getType() == HitResult.Type.BLOCK) {
            renderedLength = (float) start.distanceTo(hit.getLocation());
            this.triggerImpact(level, hit);
        } else {
            // Clearing lastImpact on a miss means the next block hit explodes at once, even if it
            // is the same block and the cooldown is running.
            this.lastImpact = null;
        }

        // A floor of 0.1 keeps a visible stub even if the hit is right at the start point.
        this.entityData.set(BEAM_LENGTH, Math.max(0.1F, renderedLength));
    }

    private void triggerImpact(ServerLevel level, BlockHitResult hit) {
        BlockPos impactPos = hit.getBlockPos();
        // Protected blocks never explode and leave the cooldown state untouched.
        if (SpamtonProtectionHandler.isBlockProtected(level, impactPos))
            return;

        // Only a repeat hit on the same block within 8 ticks is skipped. A different block
        // explodes immediately and restarts the cooldown, so sweeping the beam across ground
        // explodes each new block.
        if (this.impactCooldown > 0 && impactPos.equals(this.lastImpact))
            return;

        this.lastImpact = impactPos.immutable();
        this.impactCooldown = IMPACT_INTERVAL_TICKS;
        Vec3 impact = hit.getLocation();
        level.explode(this, impact.x, impact.y, impact.z, EXPLOSION_POWER, Level.ExplosionInteraction.TNT);
    }

    /**
     * Server-only; calling it during a burst restarts the full 400 ticks and regrows the beam from
     * 0.1.
     */
    public void startFiring() {
        if (this.level().isClientSide())
            return;

        this.firingTicks = FIRE_DURATION_TICKS;
        this.beamTravel = 0.1F;
        this.impactCooldown = 0;
        this.lastImpact = null;
        this.entityData.set(FIRING, true);
        this.entityData.set(BEAM_LENGTH, this.beamTravel);
    }

    private void stopFiring() {
        this.beamTravel = 0.0F;
        this.lastImpact = null;
        this.entityData.set(FIRING, false);
        this.entityData.set(BEAM_LENGTH, 0.0F);
    }

    public boolean isFiring() {
        return this.entityData.get(FIRING);
    }

    public float getBeamLength() {
        return this.entityData.get(BEAM_LENGTH);
    }

    public Vec3 getBeamDirection(float partialTick) {
        float yaw = Mth.rotLerp(partialTick, this.yRotO, this.getYRot());
        float pitch = Mth.lerp(partialTick, this.xRotO, this.getXRot());
        return Vec3.directionFromRotation(pitch, yaw).normalize();
    }

    public boolean isOwnedBy(UUID uuid) {
        return this.ownerUuid != null && this.ownerUuid.equals(uuid);
    }

    @Override
    public UUID getOwnerUUID() {
        return this.ownerUuid;
    }

    /**
     * Always refuses damage, so the turret cannot be destroyed by attacks.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 1024.0D * 1024.0D;
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        // The culling box reaches 256 blocks so the beam still renders when the turret itself is
        // off screen.
        return this.getBoundingBox().inflate(TARGET_RANGE);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner"))
            this.ownerUuid = tag.getUUID("Owner");
        this.firingTicks = tag.getInt("FiringTicks");
        this.beamTravel = tag.getFloat("BeamTravel");
        this.entityData.set(FIRING, this.firingTicks > 0);
        // Only the owner, remaining ticks and beam length are saved, so the synced flag and length
        // are rebuilt here; a finished burst loads as not firing, with length 0.
        this.entityData.set(BEAM_LENGTH, this.firingTicks > 0 ? Math.max(0.1F, this.beamTravel) : 0.0F);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerUuid != null)
            tag.putUUID("Owner", this.ownerUuid);
        tag.putInt("FiringTicks", this.firingTicks);
        tag.putFloat("BeamTravel", this.beamTravel);
    }
}
