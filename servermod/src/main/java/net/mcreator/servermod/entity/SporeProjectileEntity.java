/*
 * Moves a slow spore projectile along a scripted path and removes it when it ages out or when
 * InfectionHelper.recordSporeHit accepts a block it touches. Each server tick the projectile ages
 * by one tick, emits blue dust, recomputes its velocity from its age, moves, and then scans the
 * blocks overlapping its box. Gravity is off, so the vertical drift comes only from the velocity
 * formula in tick. The age counter is saved as "Life", so a reloaded spore resumes the same phase
 * and lifetime.
 */
package net.mcreator.servermod.entity;

import net.mcreator.servermod.infection.InfectionHelper;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class SporeProjectileEntity extends Projectile implements ItemSupplier {

    /**
     * Dust colour given as RGB fractions, with particle scale 0.9.
     */
    private static final DustParticleOptions SPORE_DUST = new DustParticleOptions(new Vector3f(0.25F, 0.72F, 1.0F), 0.9F);
    /**
     * Ticks lived; this picks the drift phase and the expiry point, and it is saved to NBT.
     */
    private int life;

    public SporeProjectileEntity(EntityType<? extends SporeProjectileEntity> type, Level level) {
        super(type, level);
        this.noCulling = true;
    }

    /**
     * Builds the entity from the registered type, so callers only supply the spawn point and the
     * starting velocity.
     */
    public SporeProjectileEntity(Level level, Vec3 position, Vec3 deltaMovement) {
        this((EntityType<SporeProjectileEntity>) ServermodModEntities.SPORE_PROJECTILE.get(), level);
        this.setPos(position);
        this.setDeltaMovement(deltaMovement);
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(ServermodModItems.SPORE_SPREADER.get());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        // The freeze check runs before super.tick, so a frozen spore neither ages nor moves on the
        // server.
        if (!level().isClientSide() && TimePowerProcedure.isEntityFrozen(this)) {
            return;
        }

        super.tick();
        this.life++;

        // Expiry runs only on the server, on the 181st tick; clients learn of it from the removal.
        if (!this.level().isClientSide() && this.life > 180) {
            this.discard();
            return;
        }

        if (this.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(SPORE_DUST, this.getX(), this.getY(), this.getZ(),
                    4, 0.035D, 0.035D, 0.035D, 0.0D);
        }

        // Drifts upward and slows at first, then sinks and speeds up
        Vec3 movement = this.getDeltaMovement();
        // Vertical speed gains 0.0015 per tick up to 0.065, while horizontal speed keeps 98.5% per
        // tick, e.g. 0.3 becomes about 0.121 after 60 ticks.
        if (this.life < 60) {
            movement = new Vec3(movement.x * 0.985D, Math.min(0.065D, movement.y + 0.0015D), movement.z * 0.985D);
        } else {
            // Falls 0.0035 per tick down to -0.055, while horizontal speed grows 1% per tick with
            // no cap, about 3.3 times its tick-60 value by tick 180.
            movement = new Vec3(movement.x * 1.01D, Math.max(-0.055D, movement.y - 0.0035D), movement.z * 1.01D);
        }
        this.setDeltaMovement(movement);
        this.move(MoverType.SELF, movement);

        if (!this.level().isClientSide()) {
            // Blocks are checked after the move, so the scan sees the new position.
            this.checkBlockHit();
        }
    }

    private void checkBlockHit() {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The 0.05 margin lets blocks lying flush against the box count as touched.
        AABB box = this.getBoundingBox().inflate(0.05D);
        BlockPos min = BlockPos.containing(box.minX, box.minY, box.minZ);
        BlockPos max = BlockPos.containing(box.maxX, box.maxY, box.maxZ);
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            BlockState state = serverLevel.getBlockState(pos);
            // betweenClosed hands out a reused mutable position, hence immutable(); a false result
            // keeps the scan going.
            if (!state.isAir() && InfectionHelper.recordSporeHit(serverLevel, pos.immutable())) {
                this.discard();
                return;
            }
        }
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // 4096 is 64 squared, so the spore renders within 64 blocks.
        return distance < 4096.0D;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A missing "Life" key reads as 0, restarting the lifetime.
        this.life = tag.getInt("Life");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Life", this.life);
    }
}
