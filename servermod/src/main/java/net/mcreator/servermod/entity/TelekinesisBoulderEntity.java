/*
 * Summons a boulder from the ground beside its owner, swings it overhead, then fires it in a
 * straight line until it explodes. The server drives a fixed 18-tick summon path: a 10-tick rise
 * from a point buried beside the owner to above head height, then an 8-tick swing to a point above
 * the owner. On tick 19 it snaps to that launch point, turns physics on and flies at a constant
 * 1.15 blocks per tick. It explodes at power 4 on touching a living entity, on colliding, or after
 * tick 118. The ids of blocks sampled under the owner are synced to clients as one string through
 * BLOCKS, and every path point, the direction and the age persist in NBT.
 */
package net.mcreator.servermod.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class TelekinesisBoulderEntity extends Entity implements ItemSupplier, OwnableEntity {

    /**
     * Synced string of block ids joined with ';', readable through getBoulderBlocks.
     */
    private static final EntityDataAccessor<String> BLOCKS =
            SynchedEntityData.defineId(TelekinesisBoulderEntity.class, EntityDataSerializers.STRING);

    /**
     * The summon phase totals 18 ticks: 10 ticks rising, leaving 8 for the swing overhead.
     */
    private static final int SUMMON_TICKS = 18;
    private static final int RISE_TICKS = 10;
    private static final double SPEED = 1.15D;
    private static final float EXPLOSION_POWER = 4.0F;

    private UUID ownerUuid;
    /**
     * Unit launch direction, fixed once the constructor finishes.
     */
    private Vec3 direction = Vec3.ZERO;
    private Vec3 summonStart = Vec3.ZERO;
    private Vec3 summonSide = Vec3.ZERO;
    private Vec3 summonLaunch = Vec3.ZERO;
    private int life;

    public TelekinesisBoulderEntity(EntityType<? extends TelekinesisBoulderEntity> type, Level level) {
        super(type, level);
        this.noCulling = true;
    }

    public static void init(RegisterSpawnPlacementsEvent event) {
    }

    public TelekinesisBoulderEntity(Level level, Player owner, Vec3 ignored, Vec3 aimDirection) {
        this((EntityType<TelekinesisBoulderEntity>) ServermodModEntities.TELEKINESIS_BOULDER.get(), level);
        this.ownerUuid = owner.getUUID();
        // Vec3.normalize yields zero for a near-zero vector, so the code falls back to the owner's
        // look vector and then to +Z.
        this.direction = aimDirection.normalize();
        if (this.direction.lengthSqr() < 0.001D) {
            this.direction = owner.getLookAngle().normalize();
        }
        if (this.direction.lengthSqr() < 0.001D) {
            this.direction = new Vec3(0.0D, 0.0D, 1.0D);
        }

        // Rises from the ground beside the owner, swings overhead, then launches
        Vec3 left = leftOfLook(this.direction, owner);
        this.summonStart = findGroundSummonStart(owner, left);
        // Side waypoint: same x and z as the buried start, 1.45 blocks above the top of the
        // owner's box.
        this.summonSide = new Vec3(this.summonStart.x, owner.getY() + owner.getBbHeight() + 1.45D, this.summonStart.z);
        this.summonLaunch = new Vec3(owner.getX(), owner.getY() + owner.getBbHeight() + 3.25D, owner.getZ());
        this.setPos(this.summonStart);
        // With no physics, the boulder can pass up through the ground it starts buried in.
        this.noPhysics = true;
        this.setDeltaMovement(Vec3.ZERO);
        // Blocks are sampled once at creation and reach clients through the synced data.
        this.setBoulderBlocks(sampleBlocks(owner));
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(Blocks.STONE);
    }

    @Override
    public UUID getOwnerUUID() {
        return this.ownerUuid;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(BLOCKS, "");
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this)) {
            return;
        }

        super.tick();
        // Clients only run super.tick; the server moves the boulder and flags hurtMarked while
        // summoning to push positions.
        if (this.level().isClientSide()) {
            return;
        }

        this.life++;

        // Ticks 1 to 18 follow the summon path and skip hit checks.
        if (this.life <= SUMMON_TICKS) {
            this.updateSummonPosition();
            return;
        }

        if (this.life == SUMMON_TICKS + 1) {
            this.noPhysics = false;
            this.setPos(this.summonLaunch);
            this.setDeltaMovement(this.direction.scale(SPEED));
        }

        // Flight covers ticks 19 through 118, 100 ticks at 1.15 blocks per tick, up to 115 blocks.
        if (this.life > SUMMON_TICKS + 100) {
            this.explodeAndDiscard();
            return;
        }

        // Velocity is reset every tick, so the boulder keeps a constant speed in a straight line.
        this.setDeltaMovement(this.direction.scale(SPEED));
        Vec3 motion = this.getDeltaMovement();
        // Hits are checked before the move; an explosion discards the entity, and the isAlive
        // check then stops the move.
        this.checkEntityHits(motion);
        if (!this.isAlive()) {
            return;
        }
        this.move(MoverType.SELF, motion);

        // Collision flags come from move now that physics is on, so hitting terrain explodes the
        // boulder.
        if (this.horizontalCollision || this.verticalCollision) {
            this.explodeAndDiscard();
        }
    }

    private void updateSummonPosition() {
        this.noPhysics = true;
        Vec3 next;
        // Rise example: life 5 gives 0.5, which eases to 0.5; life 3 gives 0.3, which eases to
        // 0.216. Swing example: life 14 gives (14-10)/8 = 0.5.
        if (this.life <= RISE_TICKS) {
            double progress = smooth(this.life / (double) RISE_TICKS);
            next = lerp(this.summonStart, this.summonSide, progress);
        } else {
            double progress = smooth((this.life - RISE_TICKS) / (double) Math.max(1, SUMMON_TICKS - RISE_TICKS));
            next = lerp(this.summonSide, this.summonLaunch, progress);
        }
        // Velocity is set to this tick's step so clients see motion matching the position jump.
        this.setDeltaMovement(next.subtract(this.position()));
        this.setPos(next);
        this.hurtMarked = true;
    }

    private void checkEntityHits(Vec3 motion) {
        if (this.level().isClientSide()) {
            return;
        }
        // Sweep along the motion with a 0.35-block margin.
        AABB sweep = this.getBoundingBox().expandTowards(motion).inflate(0.35D);
        for (Entity target : this.level().getEntities(this, sweep, entity ->
                entity instanceof LivingEntity && entity.isAlive() && !entity.isSpectator()
                        && !this.isOwner(entity)
                        && !SpamtonProtectionHandler.isAbilityImmune(entity))) {
            // Any matching entity triggers the explosion; the boulder deals no damage of its own.
            this.explodeAndDiscard();
            return;
        }
    }

    private void explodeAndDiscard() {
        if (!this.level().isClientSide()) {
            // TNT interaction, so block destruction follows the same rules as TNT; the entity
            // itself is passed as the exploding source.
            this.level().explode(this, this.getX(), this.getY(), this.getZ(), EXPLOSION_POWER, Level.ExplosionInteraction.TNT);
        }
        this.discard();
    }

    private boolean isOwner(Entity entity) {
        return this.ownerUuid != null && this.ownerUuid.equals(entity.getUUID());
    }

    public String getBoulderBlocks() {
        return this.entityData.get(BLOCKS);
    }

    private void setBoulderBlocks(String blocks) {
        this.entityData.set(BLOCKS, blocks);
    }

    // Collects up to 32 block ids from beneath the owner, joined with ';'
    private static String sampleBlocks(Player owner) {
        List<String> sampled = new ArrayList<>();
        BlockPos center = owner.blockPosition();
        // Scans 9x9 layers from one to four blocks below the owner and stops at 32 ids. Under
        // solid ground the first layer alone fills the list (rows dx -4 to -2 give 27, plus 5
        // more), and duplicates are kept.
        for (int dy = -1; dy >= -4 && sampled.size() < 32; dy--) {
            for (int dx = -4; dx <= 4 && sampled.size() < 32; dx++) {
                for (int dz = -4; dz <= 4 && sampled.size() < 32; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState state = owner.level().getBlockState(pos);
                    // Air and bedrock are never sampled.
                    if (state.isAir() || state.getBlock() == Blocks.BEDROCK) {
                        continue;
                    }
                    ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
                    if (id != null) {
                        sampled.add(id.toString());
                    }
                }
            }
        }
        // Fallback list for when every scanned block is air or bedrock.
        if (sampled.isEmpty()) {
            sampled.add("minecraft:dirt");
            sampled.add("minecraft:stone");
            sampled.add("minecraft:grass_block");
        }
        return String.join(";", sampled);
    }

    private static Vec3 leftOfLook(Vec3 direction, Player owner) {
        Vec3 flat = new Vec3(direction.x, 0.0D, direction.z);
        // Aiming straight up or down leaves no horizontal part, so the yaw supplies the facing
        // instead.
        if (flat.lengthSqr() < 0.001D) {
            double yaw = Math.toRadians(owner.getYRot());
            flat = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        }
        flat = flat.normalize();
        // (z, 0, -x) turns the flat facing a quarter turn; facing +Z gives +X.
        return new Vec3(flat.z, 0.0D, -flat.x).normalize();
    }

    private static Vec3 findGroundSummonStart(Player owner, Vec3 left) {
        net.minecraft.world.level.Level level = owner.level();
        Vec3 side = owner.position().add(left.scale(3.4D));
        BlockPos pos = BlockPos.containing(side.x, owner.getY() + 1.0D, side.z);
        // Walks down at most 12 blocks, staying above the minimum build height, until the block
        // below has a collision shape.
        for (int i = 0; i < 12 && pos.getY() > level.getMinBuildHeight(); i++) {
            BlockPos below = pos.below();
            BlockState state = level.getBlockState(below);
            if (!state.getCollisionShape(level, below).isEmpty()) {
                break;
            }
            pos = below;
        }
        // Example: owner standing on ground whose top block is at y 63; the walk starts at 65,
        // steps to 64, stops above solid 63, and the start is 61.75, buried 2.25 blocks down.
        return new Vec3(side.x, pos.getY() - 2.25D, side.z);
    }

    private static Vec3 lerp(Vec3 from, Vec3 to, double progress) {
        return from.add(to.subtract(from).scale(progress));
    }

    private static double smooth(double progress) {
        double t = Math.max(0.0D, Math.min(1.0D, progress));
        // Smoothstep on progress clamped to 0..1; for example 0.25 eases to 0.15625.
        return t * t * (3.0D - 2.0D * t);
    }

    @Override
    public boolean isNoGravity() {
        return true;
    }

    @Override
    public AABB getBoundingBoxForCulling() {
        // The culling box is enlarged by 6 blocks so the boulder stays drawn near screen edges.
        return this.getBoundingBox().inflate(6.0D);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return distance < 512.0D * 512.0D;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // A missing owner becomes null, so isOwner excludes no entity from hits.
        this.ownerUuid = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        this.life = tag.getInt("Life");
        // Missing direction keys read as the zero vector.
        this.direction = new Vec3(tag.getDouble("DirectionX"), tag.getDouble("DirectionY"), tag.getDouble("DirectionZ"));
        this.summonStart = readVec(tag, "SummonStart");
        this.summonSide = readVec(tag, "SummonSide");
        this.summonLaunch = readVec(tag, "SummonLaunch");
        // Goes through the synced setter, so clients receive the block list after a reload.
        this.setBoulderBlocks(tag.getString("BoulderBlocks"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerUuid != null) {
            tag.putUUID("Owner", this.ownerUuid);
        }
        tag.putInt("Life", this.life);
        tag.putDouble("DirectionX", this.direction.x);
        tag.putDouble("DirectionY", this.direction.y);
        tag.putDouble("DirectionZ", this.direction.z);
        writeVec(tag, "SummonStart", this.summonStart);
        writeVec(tag, "SummonSide", this.summonSide);
        writeVec(tag, "SummonLaunch", this.summonLaunch);
        tag.putString("BoulderBlocks", this.getBoulderBlocks());
    }

    /**
     * Reads the three doubles stored under the key plus "X", "Y" and "Z", matching writeVec.
     */
    private static Vec3 readVec(CompoundTag tag, String key) {
        return new Vec3(tag.getDouble(key + "X"), tag.getDouble(key + "Y"), tag.getDouble(key + "Z"));
    }

    private static void writeVec(CompoundTag tag, String key, Vec3 vec) {
        tag.putDouble(key + "X", vec.x);
        tag.putDouble(key + "Y", vec.y);
        tag.putDouble(key + "Z", vec.z);
    }
}
