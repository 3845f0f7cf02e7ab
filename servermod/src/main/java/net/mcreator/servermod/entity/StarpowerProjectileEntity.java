/*
 * Drops a homing magic strike onto a living target from above and bursts it on the first hit or
 * after a timeout. The server-side constructor places the strike 24 blocks above the target,
 * capped two blocks below build height. Each server tick re-resolves the target by UUID, steers
 * toward its eyes at up to 1.85 blocks per tick, and checks the swept path for living entities
 * before moving. On a hit, on reaching the aim point, on collision or on timeout, burstAndDiscard
 * plays flash, end-rod and block-break effects and removes the entity. Owner, target, last aim
 * point and age persist in NBT, and clients only run super.tick.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StarpowerProjectileEntity extends Entity implements ItemSupplier, OwnableEntity {

    /**
     * Lifetime in ticks, spawn height above the target in blocks, maximum step per tick, and
     * damage per hit.
     */
    private static final int MAX_LIFE = 80;
    private static final double SPAWN_HEIGHT = 24.0D;
    private static final double SPEED = 1.85D;
    private static final float DAMAGE = 4.0F;

    private UUID ownerUuid;
    private UUID targetUuid;
    /**
     * Last known aim point; it stays put once the target can no longer be resolved.
     */
    private Vec3 targetPos = Vec3.ZERO;
    private int life;

    public StarpowerProjectileEntity(EntityType<? extends StarpowerProjectileEntity> type, Level level) {
        super(type, level);
        this.noCulling = true;
        this.noPhysics = true;
    }

    public StarpowerProjectileEntity(Level level, ServerPlayer owner, LivingEntity target) {
        this((EntityType<StarpowerProjectileEntity>) ServermodModEntities.STARPOWER_PROJECTILE.get(), level);
        this.ownerUuid = owner.getUUID();
        this.targetUuid = target.getUUID();
        this.targetPos = target.getEyePosition();
        // Example: a target at y 300 with build height 320 spawns the strike at min(318, 324) =
        // 318.
        double spawnY = Math.min(level.getMaxBuildHeight() - 2.0D, target.getY() + SPAWN_HEIGHT);
        this.setPos(target.getX(), spawnY, target.getZ());
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(ServermodModBlocks.WHITE_BLOCK.get());
    }

    @Override
    public UUID getOwnerUUID() {
        return this.ownerUuid;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this)) {
            return;
        }

        super.tick();
        this.life++;
        // Bursts on tick 81, on the server, whose removal reaches the clients.
        if (!this.level().isClientSide() && this.life > MAX_LIFE) {
            this.burstAndDiscard();
            return;
        }

        if (this.level().isClientSide()) {
            return;
        }

        // Re-resolved every tick; a dead or unloaded target leaves the strike flying to its last
        // recorded position.
        LivingEntity target = this.findTarget();
        if (target != null && target.isAlive()) {
            this.targetPos = target.getEyePosition();
        }

        Vec3 toTarget = this.targetPos.subtract(this.position());
        // 0.16 is 0.4 squared, so the strike bursts within 0.4 blocks of the aim point.
        if (toTarget.lengthSqr() < 0.16D) {
            this.burstAndDiscard();
            return;
        }

        // The step is capped at the remaining distance to avoid overshooting: 1.0 blocks away
        // gives a step of 1.0, 10 blocks away gives 1.85.
        Vec3 motion = toTarget.normalize().scale(Math.min(SPEED, toTarget.length()));
        this.setDeltaMovement(motion);
        // Hits are checked before moving; a burst discards the entity, and the isAlive check then
        // skips the move.
        this.checkEntityHits(motion);

        if (!this.isAlive()) {
            return;
        }
        this.move(MoverType.SELF, motion);
        if (this.horizontalCollision || this.verticalCollision) {
            this.burstAndDiscard();
        }

        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 0.25D, this.getZ(),
                    3, 0.08D, 0.08D, 0.08D, 0.01D);
        }
        // Flags the entity so its changed motion is sent to clients this tick.
        this.hurtMarked = true;
    }

    private void checkEntityHits(Vec3 motion) {
        // Box stretched along this tick's motion plus a 0.45-block margin, so fast steps cannot
        // skip past an entity.
        AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.45D);
        for (Entity target : this.level().getEntities(this, sweep, entity -> entity instanceof LivingEntity && entity.isAlive()
                && !entity.isSpectator() && !this.isOwner(entity) && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
            // The owner is resolved only on the server and only if known; otherwise null goes to
            // passThrough.
            Entity counterOwner = this.ownerUuid == null || !(this.level() instanceof ServerLevel counterLevel)
                    ? null : counterLevel.getEntity(this.ownerUuid);
            // When passThrough reports true, this candidate is skipped and the loop tries the next
            // one.
            if (SpinningCounterProcedure.passThrough(target, this, counterOwner)) {
                continue;
            }
            // Magic damage with this entity as the direct source and getOwner(), built on
            // getOwnerUUID, as the attacker.
            DamageSource source = this.damageSources().source(DamageTypes.MAGIC, this, this.getOwner());
            target.hurt(source, DAMAGE);
            // Only the first qualifying entity is damaged before the strike is removed.
            this.burstAndDiscard();
            return;
        }
    }

    private LivingEntity findTarget() {
        if (this.targetUuid == null || !(this.level() instanceof ServerLevel serverLevel)) {
            return null;
        }
        Entity entity = serverLevel.getEntity(this.targetUuid);
        // An entity with the stored UUID that is not living counts as no target.
        return entity instanceof LivingEntity living ? living : null;
    }

    private boolean isOwner(Entity entity) {
        return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
    }

    private void burstAndDiscard() {
        if (this.level() instanceof ServerLevel serverLevel) {
            BlockPos pos = this.blockPosition();
            serverLevel.sendParticles(ParticleTypes.FLASH, this.getX(), this.getY() + 0.25D, this.getZ(),
                    1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 0.25D, this.getZ(),
                    30, 0.35D, 0.35D, 0.35D, 0.08D);
            // Sends the block-break particles and sound of WHITE_BLOCK's default state at the
            // entity's block position.
            serverLevel.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos, Block.getId(ServermodModBlocks.WHITE_BLOCK.get().defaultBlockState()));
        }
        this.discard();
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        // The culling box is enlarged by 8 blocks so the trail stays visible near screen edges.
        return this.getBoundingBox().inflate(8.0D);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 512.0D * 512.0D;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            this.ownerUuid = tag.getUUID("Owner");
        }
        if (tag.hasUUID("Target")) {
            this.targetUuid = tag.getUUID("Target");
        }
        // Missing coordinate keys read as 0, and a missing "Life" restarts the timeout.
        this.targetPos = new Vec3(tag.getDouble("TargetX"), tag.getDouble("TargetY"), tag.getDouble("TargetZ"));
        this.life = tag.getInt("Life");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Null UUIDs are left out; the read side checks hasUUID before loading them.
        if (this.ownerUuid != null) {
            tag.putUUID("Owner", this.ownerUuid);
        }
        if (this.targetUuid != null) {
            tag.putUUID("Target", this.targetUuid);
        }
        tag.putDouble("TargetX", this.targetPos.x);
        tag.putDouble("TargetY", this.targetPos.y);
        tag.putDouble("TargetZ", this.targetPos.z);
        tag.putInt("Life", this.life);
    }
}
