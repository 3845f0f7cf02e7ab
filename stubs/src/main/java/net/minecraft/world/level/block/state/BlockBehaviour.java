// Stand-in for Minecraft's BlockBehaviour: what a kind of block does by default, with its Properties kept and readable; BlockStateBase asks the block.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	protected final Properties properties;
	protected final boolean hasCollision;
	protected final float explosionResistance;
	protected final boolean isRandomlyTicking;
	protected final SoundType soundType;
	protected final float friction;
	protected final float speedFactor;
	protected final float jumpFactor;
	protected final boolean dynamicShape;

	public BlockBehaviour(Properties properties) {
		this.properties = properties;
		this.hasCollision = properties.hasCollision;
		this.explosionResistance = properties.explosionResistance;
		this.isRandomlyTicking = properties.isRandomlyTicking;
		this.soundType = properties.soundType;
		this.friction = properties.friction;
		this.speedFactor = properties.speedFactor;
		this.jumpFactor = properties.jumpFactor;
		this.dynamicShape = properties.dynamicShape;
	}

	/** A codec that builds the block from default properties (the stand-in's codecs only decode to a built value). */
	public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
		return MapCodec.unit(() -> factory.apply(Properties.of()));
	}

	protected abstract MapCodec<? extends Block> codec();

	public Properties properties() {
		return properties;
	}

	public abstract Item asItem();

	protected abstract Block asBlock();

	public float getExplosionResistance() {
		return explosionResistance;
	}

	public float defaultDestroyTime() {
		return properties.destroyTime;
	}

	public boolean hasCollision() {
		return hasCollision;
	}

	public ResourceKey<LootTable> getLootTable() {
		if (properties.noLootTable)
			return null;
		ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(asBlock());
		return id == null ? null : ResourceKey.create(net.minecraft.core.registries.Registries.LOOT_TABLE, id.withPrefix("blocks/"));
	}

	// The state-taking behaviour: BlockStateBase calls these; blocks override them.

	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		return state;
	}

	protected boolean skipRendering(BlockState state, BlockState adjacentState, Direction direction) {
		return false;
	}

	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
	}

	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
	}

	/** A block entity goes with its block: it is removed when the block changes to another block. */
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (state.hasBlockEntity() && !state.is(newState.getBlock()))
			level.removeBlockEntity(pos);
	}

	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		return InteractionResult.PASS;
	}

	protected void attack(BlockState state, Level level, BlockPos pos, Player player) {
	}

	protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) {
		return false;
	}

	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	protected boolean useShapeForLightOcclusion(BlockState state) {
		return false;
	}

	protected boolean isSignalSource(BlockState state) {
		return false;
	}

	protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		return 0;
	}

	protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
		return 0;
	}

	protected FluidState getFluidState(BlockState state) {
		return Fluids.EMPTY.defaultFluidState();
	}

	protected boolean canBeReplaced(BlockState state, Fluid fluid) {
		return properties.replaceable || !state.isSolid();
	}

	/**
	 * What the block drops: its loot table's roll; a block whose table has no pools (the stand-in
	 * ships no vanilla loot data) drops its own item, as the vanilla tables of plain blocks do.
	 */
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		List<ItemStack> drops = new ArrayList<>();
		ResourceKey<LootTable> key = getLootTable();
		if (key == null || state.isAir())
			return drops;
		ServerLevel level = params.getLevel();
		LootTable table = level.getServer() == null ? LootTable.EMPTY : level.getServer().reloadableRegistries().getLootTable(key);
		if (table.getPoolCount() > 0) {
			drops.addAll(table.getRandomItems(params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK)));
			return drops;
		}
		Item item = asItem();
		if (item != null && item != Items.AIR)
			drops.add(new ItemStack(item));
		return drops;
	}

	protected long getSeed(BlockState state, BlockPos pos) {
		return pos.asLong();
	}

	protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) {
		return state.getShape(level, pos);
	}

	protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter level, BlockPos pos) {
		return getCollisionShape(state, level, pos, CollisionContext.empty());
	}

	protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) {
		return Shapes.empty();
	}

	/** How much light the block takes away: 15 through an opaque full block, 0 through a clear one. */
	protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
		if (state.isAir() || !properties.canOcclude || !state.isCollisionShapeFullBlock(EmptyBlockGetter.INSTANCE, BlockPos.ZERO))
			return state.getFluidState().isEmpty() ? 0 : 1;
		return 15;
	}

	protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
		return null;
	}

	protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
		return true;
	}

	protected float getShadeBrightness(BlockState state, BlockGetter level, BlockPos pos) {
		return state.isCollisionShapeFullBlock(level, pos) ? 0.2F : 1.0F;
	}

	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
		return 0;
	}

	protected boolean hasAnalogOutputSignal(BlockState state) {
		return false;
	}

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.block();
	}

	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return hasCollision ? state.getShape(level, pos) : Shapes.empty();
	}

	protected boolean isCollisionShapeFullBlock(BlockState state, BlockGetter level, BlockPos pos) {
		return Shapes.isFullBlock(state.getCollisionShape(level, pos));
	}

	protected VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return getCollisionShape(state, level, pos, context);
	}

	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	/** The share of the block broken per tick by the player: 0 for unbreakable blocks. */
	protected float getDestroyProgress(BlockState state, Player player, BlockGetter level, BlockPos pos) {
		float destroySpeed = state.getDestroySpeed(level, pos);
		if (destroySpeed == -1.0F)
			return 0.0F;
		if (destroySpeed == 0.0F)
			return 1.0F;
		int divisor = !state.requiresCorrectToolForDrops() || player.hasCorrectToolForDrops(state) ? 30 : 100;
		return player.getDigSpeed(state, pos) / destroySpeed / divisor;
	}

	protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {
	}

	protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
	}

	protected void onProjectileHit(Level level, BlockState state, BlockHitResult hit, net.minecraft.world.entity.projectile.Projectile projectile) {
	}

	protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
		return !properties.canOcclude || !Shapes.isFullBlock(state.getShape(level, pos));
	}

	protected boolean isRandomlyTicking(BlockState state) {
		return isRandomlyTicking;
	}

	protected SoundType getSoundType(BlockState state) {
		return soundType;
	}

	protected BlockState rotate(BlockState state, net.minecraft.world.level.block.Rotation rotation) {
		return state;
	}

	protected BlockState mirror(BlockState state, net.minecraft.world.level.block.Mirror mirror) {
		return state;
	}

	/** The settings a block is made with; the block keeps them and reads them back. */
	public static class Properties {
		Function<BlockState, MapColor> mapColor = state -> MapColor.NONE;
		boolean hasCollision = true;
		SoundType soundType = SoundType.STONE;
		ToIntFunction<BlockState> lightEmission = state -> 0;
		float explosionResistance;
		float destroyTime;
		boolean requiresCorrectToolForDrops;
		boolean isRandomlyTicking;
		float friction = 0.6F;
		float speedFactor = 1.0F;
		float jumpFactor = 1.0F;
		boolean noLootTable;
		boolean canOcclude = true;
		boolean isAir;
		boolean ignitedByLava;
		boolean liquid;
		boolean forceSolidOff;
		boolean forceSolidOn;
		boolean replaceable;
		boolean dynamicShape;
		PushReaction pushReaction = PushReaction.NORMAL;
		StateArgumentPredicate<EntityType<?>> isValidSpawn = (state, level, pos, type) -> state.isFaceSturdy(level, pos, Direction.UP) && state.getLightEmission() < 14;
		StatePredicate isRedstoneConductor = (state, level, pos) -> state.isCollisionShapeFullBlock(level, pos);
		StatePredicate isSuffocating = (state, level, pos) -> state.blocksMotion() && state.isCollisionShapeFullBlock(level, pos);
		StatePredicate isViewBlocking = (state, level, pos) -> state.blocksMotion() && state.isCollisionShapeFullBlock(level, pos);
		StatePredicate hasPostProcess = (state, level, pos) -> false;
		StatePredicate emissiveRendering = (state, level, pos) -> false;
		net.minecraft.world.level.block.state.properties.NoteBlockInstrument instrument = net.minecraft.world.level.block.state.properties.NoteBlockInstrument.HARP;

		private Properties() {
		}

		public static Properties of() {
			return new Properties();
		}

		public Properties mapColor(MapColor color) {
			this.mapColor = state -> color;
			return this;
		}

		public Properties mapColor(Function<BlockState, MapColor> color) {
			this.mapColor = color;
			return this;
		}

		public Properties noCollission() {
			this.hasCollision = false;
			this.canOcclude = false;
			return this;
		}

		public Properties noOcclusion() {
			this.canOcclude = false;
			return this;
		}

		public Properties friction(float friction) {
			this.friction = friction;
			return this;
		}

		public Properties speedFactor(float speedFactor) {
			this.speedFactor = speedFactor;
			return this;
		}

		public Properties jumpFactor(float jumpFactor) {
			this.jumpFactor = jumpFactor;
			return this;
		}

		public Properties sound(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
			this.lightEmission = lightEmission;
			return this;
		}

		public Properties strength(float destroyTime, float explosionResistance) {
			return destroyTime(destroyTime).explosionResistance(explosionResistance);
		}

		public Properties strength(float strength) {
			return strength(strength, strength);
		}

		public Properties instabreak() {
			return strength(0.0F);
		}

		public Properties randomTicks() {
			this.isRandomlyTicking = true;
			return this;
		}

		public Properties dynamicShape() {
			this.dynamicShape = true;
			return this;
		}

		public Properties noLootTable() {
			this.noLootTable = true;
			return this;
		}

		public Properties ignitedByLava() {
			this.ignitedByLava = true;
			return this;
		}

		public Properties liquid() {
			this.liquid = true;
			return this;
		}

		public Properties forceSolidOn() {
			this.forceSolidOn = true;
			return this;
		}

		public Properties forceSolidOff() {
			this.forceSolidOff = true;
			return this;
		}

		public Properties pushReaction(PushReaction pushReaction) {
			this.pushReaction = pushReaction;
			return this;
		}

		public Properties air() {
			this.isAir = true;
			return this;
		}

		public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> predicate) {
			this.isValidSpawn = predicate;
			return this;
		}

		public Properties isRedstoneConductor(StatePredicate predicate) {
			this.isRedstoneConductor = predicate;
			return this;
		}

		public Properties isSuffocating(StatePredicate predicate) {
			this.isSuffocating = predicate;
			return this;
		}

		public Properties isViewBlocking(StatePredicate predicate) {
			this.isViewBlocking = predicate;
			return this;
		}

		public Properties emissiveRendering(StatePredicate predicate) {
			this.emissiveRendering = predicate;
			return this;
		}

		public Properties requiresCorrectToolForDrops() {
			this.requiresCorrectToolForDrops = true;
			return this;
		}

		public Properties destroyTime(float destroyTime) {
			this.destroyTime = destroyTime;
			return this;
		}

		public Properties explosionResistance(float explosionResistance) {
			this.explosionResistance = Math.max(0.0F, explosionResistance);
			return this;
		}

		public Properties replaceable() {
			this.replaceable = true;
			return this;
		}

		public float getExplosionResistance() {
			return explosionResistance;
		}

		public SoundType getSoundType() {
			return soundType;
		}

		public boolean hasCollision() {
			return hasCollision;
		}

		public boolean canOcclude() {
			return canOcclude;
		}

		public float getFriction() {
			return friction;
		}
	}

	@FunctionalInterface
	public interface StateArgumentPredicate<A> {
		boolean test(BlockState state, BlockGetter level, BlockPos pos, A argument);
	}

	@FunctionalInterface
	public interface StatePredicate {
		boolean test(BlockState state, BlockGetter level, BlockPos pos);
	}

	/** What every block state can be asked; each answer comes from its block (and its block's properties). */
	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		private final int lightEmission;
		private final boolean isAir;
		private final boolean canOcclude;

		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
			super(owner, values);
			this.isAir = owner.properties.isAir;
			this.canOcclude = owner.properties.canOcclude;
			this.lightEmission = -1;
		}

		protected abstract BlockState asState();

		public Block getBlock() {
			return owner;
		}

		public boolean is(Block block) {
			return owner == block;
		}

		public boolean is(TagKey<Block> tag) {
			return owner.builtInRegistryHolder().is(tag);
		}

		public boolean is(ResourceKey<Block> key) {
			return owner.builtInRegistryHolder().is(key);
		}

		public boolean is(Holder<Block> holder) {
			return holder.value() == owner;
		}

		public boolean is(net.minecraft.core.HolderSet<Block> set) {
			return set.contains(owner.builtInRegistryHolder());
		}

		public boolean is(TagKey<Block> tag, java.util.function.Predicate<BlockStateBase> predicate) {
			return is(tag) && predicate.test(this);
		}

		public boolean isAir() {
			return isAir;
		}

		public int getLightEmission() {
			return owner.properties.lightEmission.applyAsInt(asState());
		}

		public int getLightEmission(BlockGetter level, BlockPos pos) {
			return owner.getLightEmission(asState(), level, pos);
		}

		public boolean canOcclude() {
			return canOcclude;
		}

		public int getLightBlock(BlockGetter level, BlockPos pos) {
			return owner.getLightBlock(asState(), level, pos);
		}

		public boolean propagatesSkylightDown(BlockGetter level, BlockPos pos) {
			return owner.propagatesSkylightDown(asState(), level, pos);
		}

		public float getDestroySpeed(BlockGetter level, BlockPos pos) {
			return owner.properties.destroyTime;
		}

		public float getDestroyProgress(Player player, BlockGetter level, BlockPos pos) {
			return owner.getDestroyProgress(asState(), player, level, pos);
		}

		public boolean requiresCorrectToolForDrops() {
			return owner.properties.requiresCorrectToolForDrops;
		}

		public SoundType getSoundType() {
			return owner.getSoundType(asState());
		}

		public PushReaction getPistonPushReaction() {
			return owner.properties.pushReaction;
		}

		public boolean ignitedByLava() {
			return owner.properties.ignitedByLava;
		}

		public boolean liquid() {
			return owner.properties.liquid;
		}

		public boolean canBeReplaced() {
			return owner.properties.replaceable;
		}

		public boolean canBeReplaced(Fluid fluid) {
			return owner.canBeReplaced(asState(), fluid);
		}

		/** Solid for pathing and fluids: a collision box that is mostly a block, unless forced either way. */
		public boolean isSolid() {
			if (owner.properties.forceSolidOn)
				return true;
			if (owner.properties.forceSolidOff || isAir())
				return false;
			VoxelShape shape = getCollisionShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
			if (shape.isEmpty())
				return false;
			net.minecraft.world.phys.AABB bounds = shape.bounds();
			return bounds.getXsize() * bounds.getYsize() * bounds.getZsize() >= 0.7291666666666666 || bounds.getYsize() >= 1.0;
		}

		public boolean blocksMotion() {
			return !isAir() && owner.hasCollision && !is(net.minecraft.world.level.block.Blocks.COBWEB);
		}

		public boolean isSolidRender(BlockGetter level, BlockPos pos) {
			return canOcclude && Shapes.isFullBlock(getShape(level, pos));
		}

		public boolean isSolidRender() {
			return isSolidRender(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
		}

		public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) {
			return owner.properties.isRedstoneConductor.test(asState(), level, pos);
		}

		public boolean isSuffocating(BlockGetter level, BlockPos pos) {
			return owner.properties.isSuffocating.test(asState(), level, pos);
		}

		public boolean isViewBlocking(BlockGetter level, BlockPos pos) {
			return owner.properties.isViewBlocking.test(asState(), level, pos);
		}

		public boolean emissiveRendering(BlockGetter level, BlockPos pos) {
			return owner.properties.emissiveRendering.test(asState(), level, pos);
		}

		public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) {
			return owner.properties.isValidSpawn.test(asState(), level, pos, type);
		}

		public int getSignal(BlockGetter level, BlockPos pos, Direction direction) {
			return owner.getSignal(asState(), level, pos, direction);
		}

		public RenderShape getRenderShape() {
			return owner.getRenderShape(asState());
		}

		public boolean skipRendering(BlockState adjacentState, Direction direction) {
			return owner.skipRendering(asState(), adjacentState, direction);
		}

		public VoxelShape getShape(BlockGetter level, BlockPos pos) {
			return getShape(level, pos, CollisionContext.empty());
		}

		public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
			return owner.getShape(asState(), level, pos, context);
		}

		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
			return getCollisionShape(level, pos, CollisionContext.empty());
		}

		public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
			return owner.getCollisionShape(asState(), level, pos, context);
		}

		public VoxelShape getVisualShape(BlockGetter level, BlockPos pos, CollisionContext context) {
			return owner.getVisualShape(asState(), level, pos, context);
		}

		public VoxelShape getBlockSupportShape(BlockGetter level, BlockPos pos) {
			return owner.getBlockSupportShape(asState(), level, pos);
		}

		public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
			return owner.isCollisionShapeFullBlock(asState(), level, pos);
		}

		/** Whether the face is a full square of the collision box. */
		public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction direction) {
			return Shapes.isFullBlock(getBlockSupportShape(level, pos));
		}

		public FluidState getFluidState() {
			return owner.getFluidState(asState());
		}

		public boolean isRandomlyTicking() {
			return owner.isRandomlyTicking(asState());
		}

		public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
			owner.randomTick(asState(), level, pos, random);
		}

		public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
			owner.tick(asState(), level, pos, random);
		}

		public void entityInside(Level level, BlockPos pos, Entity entity) {
			owner.entityInside(asState(), level, pos, entity);
		}

		public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {
			owner.spawnAfterBreak(asState(), level, pos, stack, dropExperience);
		}

		public List<ItemStack> getDrops(LootParams.Builder params) {
			return owner.getDrops(asState(), params);
		}

		public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
			return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
		}

		public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
			return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
		}

		public void attack(Level level, BlockPos pos, Player player) {
			owner.attack(asState(), level, pos, player);
		}

		public boolean triggerEvent(Level level, BlockPos pos, int id, int param) {
			return owner.triggerEvent(asState(), level, pos, id, param);
		}

		public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
			owner.neighborChanged(asState(), level, pos, neighborBlock, neighborPos, movedByPiston);
		}

		public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
			owner.onPlace(asState(), level, pos, oldState, movedByPiston);
		}

		public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
			owner.onRemove(asState(), level, pos, newState, movedByPiston);
		}

		public boolean canSurvive(LevelReader level, BlockPos pos) {
			return owner.canSurvive(asState(), level, pos);
		}

		public boolean hasBlockEntity() {
			return owner instanceof EntityBlock;
		}

		public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
			return owner instanceof EntityBlock entityBlock ? entityBlock.getTicker(level, asState(), type) : null;
		}

		public float getFriction(LevelReader level, BlockPos pos, Entity entity) {
			return owner.getFriction(asState(), level, pos, entity);
		}

		public BlockState rotate(net.minecraft.world.level.block.Rotation rotation) {
			return owner.rotate(asState(), rotation);
		}

		public BlockState mirror(net.minecraft.world.level.block.Mirror mirror) {
			return owner.mirror(asState(), mirror);
		}

		public float getExplosionResistance(BlockGetter level, BlockPos pos, net.minecraft.world.level.Explosion explosion) {
			return owner.getExplosionResistance(asState(), level, pos, explosion);
		}
	}
}
