/*
 * Server-driven projectile that carries a copy of a block state. It rises from a source block to 3
 * blocks above it and bobs there until shootTo sends it flying straight at a point. It bursts with
 * break particles when it hits a living entity, a block, the target point or its time limit. The
 * block state travels as a synced NBT compound so clients can render it through getItem, and the
 * owner UUID both spares the owner and becomes the causing entity of the damage.
 * moveFloatingAnchor returns it to hovering at a new spot.
 */
package net.mcreator.servermod.entity;

import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DistortionCubeEntity extends Entity implements ItemSupplier {
    /**
     * The block state is synced as NBT, with dirt as the default before setBlockState runs.
     */
    private static final EntityDataAccessor<CompoundTag> BLOCK_STATE = SynchedEntityData.defineId(DistortionCubeEntity.class,
            EntityDataSerializers.COMPOUND_TAG);
    /**
     * Looked up in the damage type registry at hit time; the lookup throws if the type is not
     * registered.
     */
    private static final ResourceKey<DamageType> DISTORTION_CUBE_DAMAGE = ResourceKey.create(Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("servermod", "distortion_cube"));
    private static final int RISE_TICKS = 18;
    /**
     * 90 seconds of floating (1800 ticks) and 120 ticks of flight at up to 1.35 blocks per tick.
     */
    private static final int MAX_FLOAT_TICKS = 20 * 90;
    private static final int MAX_SHOOT_TICKS = 120;
    private static final double SHOOT_SPEED = 1.35;
    private static final float HIT_DAMAGE = 2.0F;

    /**
     * Null for entities built with only the type constructor, and then no one is exempt from hits.
     */
    private UUID ownerUuid;
    private Vec3 startPos = Vec3.ZERO;
    private Vec3 floatPos = Vec3.ZERO;
    private Vec3 shootTarget = Vec3.ZERO;
    private int life;
    private int shootLife;
    private boolean shooting;

    public DistortionCubeEntity(EntityType<? extends DistortionCubeEntity> type, Level level) {
        super(type, level);
        // While floating, setPos moves the cube without collision. shootTo turns physics on so
        // move() can collide.
        this.noCulling = true;
        this.noPhysics = true;
    }

    public DistortionCubeEntity(Level level, Player owner, BlockPos sourcePos, BlockState state) {
        this(ServermodModEntities.DISTORTION_CUBE.get(), level);
        this.ownerUuid = owner.getUUID();
        this.startPos = Vec3.atCenterOf(sourcePos);
        this.floatPos = startPos.add(0.0, 3.0, 0.0);
        this.setPos(startPos);
        this.setBlockState(state);
    }

    @Override
    public ItemStack getItem() {
        BlockState state = this.getBlockState();
        // An air state falls back to dirt for rendering.
        return state.isAir() ? new ItemStack(Blocks.DIRT) : new ItemStack(state.getBlock());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(BLOCK_STATE, NbtUtils.writeBlockState(Blocks.DIRT.defaultBlockState()));
    }

    @Override
    public void tick() {
        // Frozen cubes skip the whole tick on the server, including super.tick, so no counter
        // advances.
        if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
            return;
        super.tick();
        // Clients run only the base tick; motion comes from the server through hurtMarked updates.
        if (this.level().isClientSide())
            return;
        if (this.shooting) {
            this.tickShooting();
        } else {
            this.tickFloating();
        }
    }

    public void shootTo(Vec3 target) {
        this.shooting = true;
        this.noPhysics = false;
        // life is not reset, so a later moveFloatingAnchor resumes the float countdown.
        this.shootTarget = target;
        this.shootLife = 0;
    }

    public void moveFloatingAnchor(Vec3 pos) {
        this.shooting = false;
        this.noPhysics = true;
        this.startPos = pos;
        this.floatPos = pos;
        // Pushing life past RISE_TICKS skips the rise easing, so the cube bobs at the new anchor
        // at once; for example, a life of 5 becomes 19.
        this.life = Math.max(this.life, RISE_TICKS + 1);
        this.setDeltaMovement(Vec3.ZERO);
        this.setPos(pos);
        this.hurtMarked = true;
    }

    public boolean isOwnedBy(UUID uuid) {
        return this.ownerUuid != null && this.ownerUuid.equals(uuid);
    }

    public BlockState getBlockState() {
        CompoundTag tag = this.entityData.get(BLOCK_STATE);
        // An empty or missing tag decodes to dirt instead of reading an empty state.
        if (tag == null || tag.isEmpty())
            return Blocks.DIRT.defaultBlockState();
        return NbtUtils.readBlockState(this.level().holderLookup(Registries.BLOCK), tag);
    }

    private void setBlockState(BlockState state) {
        this.entityData.set(BLOCK_STATE, NbtUtils.writeBlockState(state));
    }

    private void tickFloating() {
        this.life++;
        if (this.life > MAX_FLOAT_TICKS) {
            this.discard();
            return;
        }
        Vec3 next;
        if (this.life <= RISE_TICKS) {
            // Smoothstep easing: at a life of 9, progress 0.5 eases to 0.5, putting the cube 1.5
            // blocks up; at 18 it is the full 3 blocks.
            next = lerp(this.startPos, this.floatPos, smooth(this.life / (double) RISE_TICKS));
        } else {
            // The cube bobs by up to 0.08 blocks with a period of about 35 ticks.
            double bob = Math.sin(this.life * 0.18) * 0.08;
            next = this.floatPos.add(0.0, bob, 0.0);
        }
        // Setting the delta to the step taken lets clients interpolate the scripted movement.
        this.setDeltaMovement(next.subtract(this.position()));
        this.setPos(next);
        this.hurtMarked = true;
    }

    private void tickShooting() {
        this.shootLife++;
        if (this.shootLife > MAX_SHOOT_TICKS) {
            burstAndDiscard();
            return;
        }
        Vec3 toTarget = this.shootTarget.subtract(this.position());
        double distance = toTarget.length();
        if (distance < 0.55) {
            burstAndDiscard();
            return;
        }
        // The min caps the last step so the cube cannot overshoot: at 0.9 blocks away, the step is
        // 0.9.
        Vec3 motion = toTarget.normalize().scale(Math.min(SHOOT_SPEED, distance));
        this.setDeltaMovement(motion);
        // Hits are checked along this tick's path before moving; a hit discards the cube, so
        // movement stops.
        checkEntityHits(motion);
        if (!this.isAlive())
            return;
        this.move(MoverType.SELF, motion);
        if (this.horizontalCollision || this.verticalCollision) {
            burstAndDiscard();
        } else {
            this.hurtMarked = true;
        }
    }

    private void checkEntityHits(Vec3 motion) {
        if (this.level().isClientSide())
            return;

        // The sweep stretches the current box along the motion and adds a 0.25 margin on every
        // side.
        AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.25);
        for (Entity target : this.level().getEntities(this, sweep,
                entity -> entity instanceof LivingEntity living && living.isAlive() && !living.isSpectator() && !this.isOwner(entity)
                        && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
            Entity owner = this.ownerUuid != null && this.level() instanceof ServerLevel serverLevel ? serverLevel.getEntity(this.ownerUuid) : null;
            // When passThrough returns true, that target is skipped and the next candidate is
            // checked.
            if (SpinningCounterProcedure.passThrough(target, this, owner))
                continue;
            target.hurt(this.armorPiercingDamage(owner), HIT_DAMAGE);
            // The burst follows the first damaging hit, so each cube hurts at most one entity.
            burstAndDiscard();
            return;
        }
    }

    private DamageSource armorPiercingDamage(Entity owner) {
        // The cube is the direct source and the owner, possibly null, is the causing entity.
        return new DamageSource(this.level().registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(DISTORTION_CUBE_DAMAGE), this, owner);
    }

    private void burstAndDiscard() {
        if (this.level() instanceof ServerLevel serverLevel) {
            BlockState state = this.getBlockState();
            // level event 2001 plays the block break particles and sound
            serverLevel.levelEvent(2001, this.blockPosition(), Block.getId(state));
        }
        this.discard();
    }

    private boolean isOwner(Entity entity) {
        return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
    }

    private static Vec3 lerp(Vec3 from, Vec3 to, double progress) {
        return from.add(to.subtract(from).scale(progress));
    }

    private static double smooth(double progress) {
        double t = Math.max(0.0, Math.min(1.0, progress));
        return t * t * (3.0 - 2.0 * t);
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        return this.getBoundingBox().inflate(4.0);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Renders out to 512 blocks, with a culling box widened by 4 blocks.
        return distance < 512.0 * 512.0;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner"))
            this.ownerUuid = tag.getUUID("Owner");
        this.startPos = readVec(tag, "Start");
        this.floatPos = readVec(tag, "Float");
        this.shootTarget = readVec(tag, "ShootTarget");
        // Missing keys read as 0, so absent vectors become the origin and the counters restart.
        this.life = tag.getInt("Life");
        this.shootLife = tag.getInt("ShootLife");
        this.shooting = tag.getBoolean("Shooting");
        if (tag.contains("BlockState"))
            this.entityData.set(BLOCK_STATE, tag.getCompound("BlockState"));
        // Restores collision for cubes saved mid-flight.
        this.noPhysics = !this.shooting;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerUuid != null)
            tag.putUUID("Owner", this.ownerUuid);
        writeVec(tag, "Start", this.startPos);
        writeVec(tag, "Float", this.floatPos);
        writeVec(tag, "ShootTarget", this.shootTarget);
        tag.putInt("Life", this.life);
        tag.putInt("ShootLife", this.shootLife);
        tag.putBoolean("Shooting", this.shooting);
        // A copy, so the saved tag does not share the synced instance.
        tag.put("BlockState", this.entityData.get(BLOCK_STATE).copy());
    }

    private static Vec3 readVec(CompoundTag tag, String prefix) {
        return new Vec3(tag.getDouble(prefix + "X"), tag.getDouble(prefix + "Y"), tag.getDouble(prefix + "Z"));
    }

    private static void writeVec(CompoundTag tag, String prefix, Vec3 vec) {
        tag.putDouble(prefix + "X", vec.x);
        tag.putDouble(prefix + "Y", vec.y);
        tag.putDouble(prefix + "Z", vec.z);
    }
}
