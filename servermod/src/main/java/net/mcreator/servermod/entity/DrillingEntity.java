/*
 * Runs a tamed drill summon that, once configure has been called with an owner and a direction,
 * works only on the server in one of three modes (forward, down or up). Each tick it mines the
 * block ahead on a cooldown and moves once the path is open. Each tick it also checks that its
 * owner is still alive and pulls dropped items within reach into an in-memory cargo list. When it
 * meets a block it may not mine, loses its owner, dies or is recalled, it drops all cargo with a
 * cloud of particles, at the owner when possible, and is removed. Mode, direction and a working
 * flag are mirrored into synced entity data for rendering, and the state needed to resume is
 * written to and read from the entity's save data.
 */
package net.mcreator.servermod.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.servermod.classsystem.RecallableSummon;
import net.mcreator.servermod.classsystem.SummonSystem;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class DrillingEntity extends TamableAnimal implements RecallableSummon {
    /**
     * Synced values read on the client through isWorkingForRender and getDrillDirectionForRender;
     * the server also reads the mode back from here each tick.
     */
    private static final EntityDataAccessor<Boolean> WORKING = SynchedEntityData.defineId(DrillingEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DRILL_MODE = SynchedEntityData.defineId(DrillingEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> DRILL_DIR_X = SynchedEntityData.defineId(DrillingEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DRILL_DIR_Y = SynchedEntityData.defineId(DrillingEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> DRILL_DIR_Z = SynchedEntityData.defineId(DrillingEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Mode codes; setDrillMode clamps any integer into 0..2, so an out-of-range saved value
     * becomes forward or up.
     */
    private static final int FORWARD_MODE = 0;
    private static final int DOWN_MODE = 1;
    private static final int UP_MODE = 2;

    /**
     * Per-tick speeds: forward mode moves 0.13 blocks horizontally, while up and down modes move
     * 0.14 blocks along the full drill direction.
     */
    private static final double HORIZONTAL_SPEED = 0.13D;
    private static final double VERTICAL_SPEED = 0.14D;
    /**
     * The bounding box is inflated by this amount on every side, so items up to about five blocks
     * beyond the body are collected.
     */
    private static final double ITEM_PICKUP_RADIUS = 5.0D;
    /**
     * Mining any of these ends the run through finishAtOwner; this list is checked after the
     * protection check and before the unbreakable-hardness check.
     */
    private static final List<Block> HARD_STOP_BLOCKS = List.of(
        Blocks.BEDROCK,
        Blocks.BARRIER,
        Blocks.COMMAND_BLOCK,
        Blocks.CHAIN_COMMAND_BLOCK,
        Blocks.REPEATING_COMMAND_BLOCK,
        Blocks.END_PORTAL,
        Blocks.END_GATEWAY,
        Blocks.STRUCTURE_BLOCK,
        Blocks.STRUCTURE_VOID,
        Blocks.JIGSAW
    );

    /**
     * Stacks are merged up to their max size by addCargo; the list is emptied only when dropped
     * and is kept in save data between loads.
     */
    private final List<ItemStack> cargo = new ArrayList<>();
    /**
     * Kept unit length by setDrillDirection; this double-precision copy drives movement, while the
     * synced float copy exists only for rendering.
     */
    private Vec3 drillDirection = new Vec3(0.0D, 0.0D, 1.0D);
    /**
     * Counts down only while the target block is solid, so the first solid block in the path waits
     * 10 ticks before it is broken.
     */
    private int mineCooldown = 10;
    /**
     * cargoDropped makes dropping happen at most once and stops vacuuming afterwards; finishing
     * makes finishAtOwner run at most once.
     */
    private boolean cargoDropped;
    private boolean finishing;

    /**
     * Constructor used by the entity type itself, including when loading; persistence keeps the
     * drill from despawning.
     */
    public DrillingEntity(EntityType<? extends DrillingEntity> type, Level level) {
        super(type, level);
        this.setPersistenceRequired();
    }

    /**
     * Spawning path for a new drill: configure must run so that the owner, mode, direction and
     * position are set.
     */
    public DrillingEntity(Level level, Player owner, Vec3 drillDirection) {
        this(ServermodModEntities.DRILLING.get(), level);
        configure(owner, drillDirection);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    /**
     * Chooses the mode from the vertical part of the direction: below -0.35 is down, above 0.35 is
     * up, anything else is forward. For example, (0.8, -0.6, 0) gives down and is kept as is,
     * while (0.9, 0.2, 0.39) gives forward and is flattened to its horizontal heading. A near-zero
     * request falls back to the owner's look angle.
     */
    public void configure(Player owner, Vec3 requestedDirection) {
        this.setTame(true, false);
        this.setOwnerUUID(owner.getUUID());
        this.setPersistenceRequired();
        this.setHealth(this.getMaxHealth());

        Vec3 direction = requestedDirection.lengthSqr() < 1.0E-3D ? owner.getLookAngle() : requestedDirection.normalize();
        int mode = direction.y < -0.35D ? DOWN_MODE : direction.y > 0.35D ? UP_MODE : FORWARD_MODE;
        this.setDrillMode(mode);
        this.setDrillDirection(mode == FORWARD_MODE ? horizontalDirection(owner, direction) : direction);
        // Only up mode floats; tick reapplies this every tick, and load reapplies it too.
        this.setNoGravity(mode == UP_MODE);

        // faceDirection reads the drillDirection field, so setDrillDirection has to run before it.
        placeAtOwner(owner, mode);
        faceDirection(this.drillDirection);
        setWorkingForRender(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(WORKING, false);
        builder.define(DRILL_MODE, FORWARD_MODE);
        builder.define(DRILL_DIR_X, 0.0F);
        builder.define(DRILL_DIR_Y, 0.0F);
        builder.define(DRILL_DIR_Z, 1.0F);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new FloatGoal(this));
    }

    /**
     * All logic is server-side. An absent or dead owner drops the cargo where the drill stands and
     * ends the summon at once.
     */
    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) {
            return;
        }

        LivingEntity owner = this.getOwner();
        if (owner == null || !owner.isAlive()) {
            dropCargoAndPoof(this.position().add(0.0D, 0.35D, 0.0D));
            SummonSystem.finishSummon(this, true);
            this.discard();
            return;
        }

        int mode = this.getDrillMode();
        this.setNoGravity(mode == UP_MODE);
        setWorkingForRender(true);
        // Vacuuming before mining also catches items that were already lying nearby before the
        // drill reaches them.
        vacuumNearbyItems();

        // tickMining can end the run and discard the drill, so it must be checked for being alive
        // before it moves.
        boolean canMove = tickMining();
        if (!this.isAlive()) {
            return;
        }
        if (canMove) {
            moveAlongDrillPath(mode);
        } else {
            this.setDeltaMovement(Vec3.ZERO);
        }
        // Marks the motion as changed so that the new velocity is sent to clients.
        this.hurtMarked = true;
    }

    /**
     * Returns whether the drill may move this tick. Air lets it move, a solid block waits out the
     * cooldown, and a mineable block is broken with the cooldown reset for the next one. Anything
     * else ends the run at the owner.
     */
    private boolean tickMining() {
        BlockPos targetPos = getTargetBlockPos();
        BlockState state = this.level().getBlockState(targetPos);
        if (state.isAir()) {
            return true;
        }
        if (mineCooldown > 0) {
            mineCooldown--;
            return false;
        }
        if (this.level() instanceof ServerLevel serverLevel && canMineBlock(state, targetPos)) {
            mineBlock(serverLevel, targetPos, state);
            // The fresh cooldown only starts counting once the next target is solid again, because
            // air targets return before the countdown.
            mineCooldown = mineDelay(state, targetPos);
            return true;
        }
        finishAtOwner();
        return false;
    }

    /**
     * Drops are computed as if an iron pickaxe broke the block and go straight into cargo. The
     * block is then destroyed without dropping items into the world.
     */
    private void mineBlock(ServerLevel serverLevel, BlockPos pos, BlockState state) {
        BlockEntity blockEntity = state.hasBlockEntity() ? serverLevel.getBlockEntity(pos) : null;
        List<ItemStack> drops = Block.getDrops(state, serverLevel, pos, blockEntity, this, new ItemStack(Items.IRON_PICKAXE));
        for (ItemStack drop : drops) {
            addCargo(drop);
        }
        // When an ore yields nothing, the ore block itself is stored so that mining it still gives
        // something.
        if (drops.isEmpty() && isOreBlock(state)) {
            addCargo(new ItemStack(state.getBlock()));
        }
        serverLevel.destroyBlock(pos, false, this);
        serverLevel.levelEvent(2001, pos, Block.getId(state));
        // Collects any item entities that the break may have produced nearby.
        vacuumNearbyItems();
    }

    /**
     * Checks run in order: protection, the hard-stop list, a negative destroy speed (an
     * unbreakable block), and then tool tier. For example, a block that needs a better tool than
     * iron, such as obsidian, returns false and so stops the drill.
     */
    private boolean canMineBlock(BlockState state, BlockPos pos) {
        if (state.isAir()) {
            return true;
        }
        if (SpamtonProtectionHandler.isBlockProtected(this.level(), pos)) {
            return false;
        }
        if (HARD_STOP_BLOCKS.contains(state.getBlock())) {
            return false;
        }
        if (state.getDestroySpeed(this.level(), pos) < 0.0F) {
            return false;
        }
        ItemStack ironPickaxe = new ItemStack(Items.IRON_PICKAXE);
        return !state.requiresCorrectToolForDrops() || ironPickaxe.isCorrectToolForDrops(state);
    }

    /**
     * Used only as a fallback when the loot drops for a mined block are empty.
     */
    private static boolean isOreBlock(BlockState state) {
        return state.is(BlockTags.COAL_ORES)
            || state.is(BlockTags.COPPER_ORES)
            || state.is(BlockTags.IRON_ORES)
            || state.is(BlockTags.GOLD_ORES)
            || state.is(BlockTags.REDSTONE_ORES)
            || state.is(BlockTags.LAPIS_ORES)
            || state.is(BlockTags.EMERALD_ORES)
            || state.is(BlockTags.DIAMOND_ORES)
            || state.is(Blocks.NETHER_QUARTZ_ORE)
            || state.is(Blocks.NETHER_GOLD_ORE);
    }

    /**
     * The delay is hardness times 8, rounded and clamped to 8..60 ticks, with hardness floored at
     * 0.25. Dirt at 0.5 gives 4, which is raised to 8; stone at 1.5 gives 12; anything at 7.5 or
     * more gives 60.
     */
    private int mineDelay(BlockState state, BlockPos pos) {
        float hardness = Math.max(0.25F, state.getDestroySpeed(this.level(), pos));
        return Mth.clamp(Math.round(hardness * 8.0F), 8, 60);
    }

    /**
     * When the down mode is steeper than -0.5, the target is the block just under the feet. A down
     * direction between -0.35 and -0.5 uses the forward probe instead.
     */
    private BlockPos getTargetBlockPos() {
        Vec3 direction = drillDirection.lengthSqr() < 1.0E-3D ? new Vec3(0.0D, 0.0D, 1.0D) : drillDirection.normalize();
        if (this.getDrillMode() == DOWN_MODE && direction.y < -0.5D) {
            return BlockPos.containing(this.getX(), this.getY() - 0.05D, this.getZ());
        }

        // Probe a few points ahead along the drill direction at body height; the first
        // solid one is the target, otherwise the block roughly one step ahead.
        Vec3 base = this.position().add(0.0D, this.getBbHeight() * 0.45D, 0.0D);
        // The fallback point lies 0.95 ahead, which is not one of the probed distances, so it can
        // fall in a different block from the three that were checked.
        BlockPos fallback = BlockPos.containing(base.add(direction.scale(0.95D)));
        for (double distance : new double[] { 0.45D, 0.85D, 1.15D }) {
            BlockPos pos = BlockPos.containing(base.add(direction.scale(distance)));
            if (!this.level().getBlockState(pos).isAir()) {
                return pos;
            }
        }
        return fallback;
    }

    /**
     * Up and down modes move straight along the stored direction and ignore gravity.
     */
    private void moveAlongDrillPath(int mode) {
        Vec3 motion;
        if (mode == UP_MODE) {
            motion = drillDirection.normalize().scale(VERTICAL_SPEED);
        } else if (mode == DOWN_MODE) {
            motion = drillDirection.normalize().scale(VERTICAL_SPEED);
        } else {
            // Forward mode: move horizontally and fall when airborne, with a capped fall speed.
            Vec3 horizontal = horizontalDirection(null, drillDirection).scale(HORIZONTAL_SPEED);
            // While airborne, downward speed grows by 0.08 per tick up to a cap of 0.72. Starting
            // from rest it goes -0.08, -0.16 and so on, reaching the cap after 9 ticks. On the
            // ground the vertical speed is zero.
            double yMotion = this.onGround() ? 0.0D : Math.max(this.getDeltaMovement().y - 0.08D, -0.72D);
            motion = new Vec3(horizontal.x, yMotion, horizontal.z);
        }

        this.setDeltaMovement(motion);
        this.move(MoverType.SELF, motion);
        // After a bumped move, the run ends only if the target is solid, the cooldown has expired
        // and the block cannot be mined. A collision with a block that is still cooling down just
        // waits.
        if ((this.horizontalCollision || this.verticalCollision) && !this.level().getBlockState(getTargetBlockPos()).isAir()
            && mineCooldown <= 0 && !canMineBlock(this.level().getBlockState(getTargetBlockPos()), getTargetBlockPos())) {
            finishAtOwner();
        }
    }

    /**
     * Stops after cargo has been dropped, so the drill does not pick its own drops back up.
     */
    private void vacuumNearbyItems() {
        if (cargoDropped) {
            return;
        }
        AABB area = this.getBoundingBox().inflate(ITEM_PICKUP_RADIUS);
        for (ItemEntity itemEntity : this.level().getEntitiesOfClass(ItemEntity.class, area, item -> item.isAlive() && !item.getItem().isEmpty())) {
            // addCargo stores a copy, so the item entity can be discarded afterwards without
            // losing the stack.
            addCargo(itemEntity.getItem());
            itemEntity.discard();
        }
    }

    /**
     * Copies the input so the caller's stack is never changed. It fills existing partial stacks of
     * the same item and components first, then appends whatever is left. For example, with 60
     * cobblestone stored, adding 10 moves 4 to make 64 and appends a new stack of 6.
     */
    private void addCargo(ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        ItemStack remaining = stack.copy();
        for (ItemStack stored : cargo) {
            if (remaining.isEmpty()) {
                return;
            }
            if (ItemStack.isSameItemSameComponents(stored, remaining) && stored.getCount() < stored.getMaxStackSize()) {
                int transfer = Math.min(remaining.getCount(), stored.getMaxStackSize() - stored.getCount());
                stored.grow(transfer);
                remaining.shrink(transfer);
            }
        }
        if (!remaining.isEmpty()) {
            cargo.add(remaining.copy());
        }
    }

    @Override
    public void onSummonRecalled(ServerPlayer owner) {
        returnToOwnerAndDrop(owner);
    }

    /**
     * A repeated call is a no-op. A player owner gets the cargo at their feet; otherwise the cargo
     * drops where the drill is. In both cases the summon is finished and the drill is removed.
     */
    private void finishAtOwner() {
        if (finishing) {
            return;
        }
        finishing = true;
        LivingEntity owner = this.getOwner();
        if (owner instanceof ServerPlayer serverPlayer) {
            returnToOwnerAndDrop(serverPlayer);
        } else {
            dropCargoAndPoof(this.position().add(0.0D, 0.35D, 0.0D));
        }
        SummonSystem.finishSummon(this, true);
        this.discard();
    }

    /**
     * Teleports the drill to 0.45 blocks above the owner's feet before dropping, so the cloud and
     * the items appear at the player.
     */
    private void returnToOwnerAndDrop(ServerPlayer owner) {
        if (cargoDropped) {
            return;
        }
        Vec3 dropPos = owner.position().add(0.0D, 0.45D, 0.0D);
        this.teleportTo(dropPos.x, dropPos.y, dropPos.z);
        dropCargoAndPoof(dropPos);
    }

    /**
     * The flag is set before spawning anything, so later calls from die, tick or a recall cannot
     * drop the cargo again. Each stack is launched with a random horizontal speed within ±0.175
     * and an upward speed of 0.25 to 0.45.
     */
    private void dropCargoAndPoof(Vec3 dropPos) {
        if (cargoDropped) {
            return;
        }
        cargoDropped = true;
        if (this.level() instanceof ServerLevel serverLevel) {
            for (ItemStack stack : cargo) {
                if (stack.isEmpty()) {
                    continue;
                }
                ItemEntity drop = new ItemEntity(serverLevel, dropPos.x, dropPos.y, dropPos.z, stack.copy());
                drop.setDeltaMovement((this.random.nextDouble() - 0.5D) * 0.35D, 0.25D + this.random.nextDouble() * 0.2D, (this.random.nextDouble() - 0.5D) * 0.35D);
                serverLevel.addFreshEntity(drop);
            }
            cargo.clear();
            serverLevel.sendParticles(ParticleTypes.CLOUD, dropPos.x, dropPos.y + 0.25D, dropPos.z, 28, 0.35D, 0.35D, 0.35D, 0.05D);
        }
    }

    /**
     * Drops the cargo where the drill dies before the base death handling runs.
     */
    @Override
    public void die(DamageSource source) {
        if (!this.level().isClientSide()) {
            dropCargoAndPoof(this.position().add(0.0D, 0.35D, 0.0D));
        }
        super.die(source);
    }

    /**
     * Spawns 1.35 blocks ahead along the owner's horizontal heading, centred in that block. For
     * example, an owner at (10.2, 64, 5.7) facing +Z gives block (10, 64, 7), so x is 10.5 and z
     * is 7.5. Up mode starts at eye height minus 0.25.
     */
    private void placeAtOwner(Player owner, int mode) {
        Vec3 horizontal = horizontalDirection(owner, owner.getLookAngle());
        BlockPos spawnBlock = BlockPos.containing(owner.position().add(horizontal.scale(1.35D)));
        double x = spawnBlock.getX() + 0.5D;
        double z = spawnBlock.getZ() + 0.5D;
        double y;
        if (mode == UP_MODE) {
            y = owner.getEyeY() - 0.25D;
        } else {
            // Other modes start at the height of the owner's block position.
            y = owner.blockPosition().getY();
        }
        this.setPos(x, y, z);
    }

    /**
     * Yaw is atan2(z, x) in degrees minus 90, and pitch is the negated elevation angle. For (0, 0,
     * 1) yaw is 0, and for (0, -1, 0) pitch is 90, which points straight down. The previous-tick
     * rotations are set equal so the model does not swing in from an old angle.
     */
    private void faceDirection(Vec3 direction) {
        Vec3 safe = direction.lengthSqr() < 1.0E-3D ? new Vec3(0.0D, 0.0D, 1.0D) : direction.normalize();
        double horizontal = Math.sqrt(safe.x * safe.x + safe.z * safe.z);
        float yaw = (float) (Mth.atan2(safe.z, safe.x) * Mth.RAD_TO_DEG) - 90.0F;
        float pitch = (float) -(Mth.atan2(safe.y, horizontal) * Mth.RAD_TO_DEG);
        this.setYRot(yaw);
        this.setXRot(Mth.clamp(pitch, -90.0F, 90.0F));
        this.yBodyRot = yaw;
        this.yHeadRot = yaw;
        this.yRotO = yaw;
        this.xRotO = this.getXRot();
        this.yBodyRotO = yaw;
        this.yHeadRotO = yaw;
    }

    /**
     * Flattens the source direction. When it is nearly vertical, it falls back to the owner's yaw,
     * where yaw 0 gives (0, 0, 1), and without an owner it falls back to +Z.
     */
    private static Vec3 horizontalDirection(@Nullable Player owner, Vec3 source) {
        Vec3 horizontal = new Vec3(source.x, 0.0D, source.z);
        if (horizontal.lengthSqr() >= 1.0E-3D) {
            return horizontal.normalize();
        }
        if (owner != null) {
            float yaw = owner.getYRot() * Mth.DEG_TO_RAD;
            return new Vec3(-Mth.sin(yaw), 0.0D, Mth.cos(yaw)).normalize();
        }
        return new Vec3(0.0D, 0.0D, 1.0D);
    }

    public boolean isWorkingForRender() {
        return this.entityData.get(WORKING);
    }

    /**
     * Writes only on change, since tick calls this every tick.
     */
    private void setWorkingForRender(boolean working) {
        if (this.entityData.get(WORKING) != working) {
            this.entityData.set(WORKING, working);
        }
    }

    private int getDrillMode() {
        return this.entityData.get(DRILL_MODE);
    }

    private void setDrillMode(int mode) {
        this.entityData.set(DRILL_MODE, Mth.clamp(mode, FORWARD_MODE, UP_MODE));
    }

    /**
     * A near-zero vector becomes +Z; the three synced components are float copies of the stored
     * unit vector.
     */
    private void setDrillDirection(Vec3 direction) {
        Vec3 safe = direction.lengthSqr() < 1.0E-3D ? new Vec3(0.0D, 0.0D, 1.0D) : direction.normalize();
        this.drillDirection = safe;
        this.entityData.set(DRILL_DIR_X, (float) safe.x);
        this.entityData.set(DRILL_DIR_Y, (float) safe.y);
        this.entityData.set(DRILL_DIR_Z, (float) safe.z);
    }

    /**
     * Normalizes again after the float round trip and falls back to +Z while the synced values are
     * still zero.
     */
    public Vec3 getDrillDirectionForRender() {
        Vec3 synced = new Vec3(this.entityData.get(DRILL_DIR_X), this.entityData.get(DRILL_DIR_Y), this.entityData.get(DRILL_DIR_Z));
        return synced.lengthSqr() < 1.0E-3D ? new Vec3(0.0D, 0.0D, 1.0D) : synced.normalize();
    }

    /**
     * No item counts as food, so the drill cannot be fed or bred.
     */
    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        return null;
    }

    /**
     * Saves what a reloaded drill needs to resume; the finishing flag is not stored.
     */
    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("DrillMode", getDrillMode());
        tag.putDouble("DrillDirX", drillDirection.x);
        tag.putDouble("DrillDirY", drillDirection.y);
        tag.putDouble("DrillDirZ", drillDirection.z);
        tag.putInt("MineCooldown", mineCooldown);
        tag.putBoolean("CargoDropped", cargoDropped);
        ListTag cargoTag = new ListTag();
        for (ItemStack stack : cargo) {
            cargoTag.add(stack.save(this.registryAccess(), new CompoundTag()));
        }
        tag.put("Cargo", cargoTag);
    }

    /**
     * Missing direction keys read as a zero vector, which falls back to straight down in down mode
     * and +Z otherwise. Stacks that parse as empty are skipped.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setDrillMode(tag.getInt("DrillMode"));
        Vec3 loadedDirection = new Vec3(tag.getDouble("DrillDirX"), tag.getDouble("DrillDirY"), tag.getDouble("DrillDirZ"));
        if (loadedDirection.lengthSqr() < 1.0E-3D) {
            loadedDirection = getDrillMode() == DOWN_MODE ? new Vec3(0.0D, -1.0D, 0.0D) : new Vec3(0.0D, 0.0D, 1.0D);
        }
        setDrillDirection(loadedDirection);
        mineCooldown = tag.getInt("MineCooldown");
        cargoDropped = tag.getBoolean("CargoDropped");
        cargo.clear();
        ListTag cargoTag = tag.getList("Cargo", 10);
        for (int index = 0; index < cargoTag.size(); index++) {
            ItemStack stack = ItemStack.parseOptional(this.registryAccess(), cargoTag.getCompound(index));
            if (!stack.isEmpty()) {
                cargo.add(stack);
            }
        }
        // configure does not run on load, so gravity and facing are restored here from the loaded
        // mode and direction.
        this.setNoGravity(getDrillMode() == UP_MODE);
        faceDirection(drillDirection);
    }

    public static void init(RegisterSpawnPlacementsEvent event) {
    }
}
