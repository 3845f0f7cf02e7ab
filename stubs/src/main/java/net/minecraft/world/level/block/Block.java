// Stand-in for Minecraft's Block: a kind of block with its states, properties, drops and the NeoForge block hooks.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class Block extends BlockBehaviour implements ItemLike {
	public static final MapCodec<Block> CODEC = simpleCodec(Block::new);
	public static final int UPDATE_NEIGHBORS = 1;
	public static final int UPDATE_CLIENTS = 2;
	public static final int UPDATE_INVISIBLE = 4;
	public static final int UPDATE_MOVE_BY_PISTON = 64;
	public static final int UPDATE_ALL = 3;
	public static final int UPDATE_ALL_IMMEDIATE = 11;
	public static final int UPDATE_LIMIT = 512;
	/** Every state of every block made so far, by numeric id (the host's Block.BLOCK_STATE_REGISTRY). */
	private static final List<BlockState> STATES_BY_ID = new ArrayList<>();
	private static final Map<BlockState, Integer> IDS_BY_STATE = new IdentityHashMap<>();

	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultBlockState;
	private Item item;
	private Holder.Reference<Block> holder;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		this.stateDefinition = builder.create(Block::defaultBlockState, BlockState::new);
		registerDefaultState(stateDefinition.any());
		// Ids are handed out here in construction order, for every block built, registered or not;
		// Minecraft instead numbers the states of registered blocks in registry order once its
		// Blocks class has loaded.
		synchronized (STATES_BY_ID) {
			for (BlockState state : stateDefinition.getPossibleStates()) {
				IDS_BY_STATE.put(state, STATES_BY_ID.size());
				STATES_BY_ID.add(state);
			}
		}
	}

	@Override
	protected MapCodec<? extends Block> codec() {
		return CODEC;
	}

	public static int getId(BlockState state) {
		if (state == null)
			return 0;
		synchronized (STATES_BY_ID) {
			Integer id = IDS_BY_STATE.get(state);
			return id == null ? 0 : id;
		}
	}

	/** A shape from block-pixel coordinates (0..16). */
	public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	public StateDefinition<Block, BlockState> getStateDefinition() {
		return stateDefinition;
	}

	protected final void registerDefaultState(BlockState state) {
		this.defaultBlockState = state;
	}

	public final BlockState defaultBlockState() {
		return defaultBlockState;
	}

	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}

	@Override
	protected Block asBlock() {
		return this;
	}

	/** The item that places this block (Items.AIR if none is registered). */
	@Override
	public Item asItem() {
		if (item == null || item == net.minecraft.world.item.Items.AIR)
			item = Item.byBlock(this);
		return item;
	}

	public Holder.Reference<Block> builtInRegistryHolder() {
		if (holder == null) {
			Holder<Block> wrapped = BuiltInRegistries.BLOCK.wrapAsHolder(this);
			if (wrapped instanceof Holder.Reference<Block> reference)
				holder = reference;
			else
				return new Holder.Reference<>(net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.BLOCK, ResourceLocation.withDefaultNamespace("unregistered")), this);
		}
		return holder;
	}

	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
		return id == null ? "block.unregistered" : "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
	}

	public MutableComponent getName() {
		return Component.translatable(getDescriptionId());
	}

	public float getFriction() {
		return friction;
	}

	// Placing, breaking and entities on the block.

	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
	}

	/** Called before a player breaks the block; hands back the state being broken. */
	public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
		// Minecraft's version also spawns the break particles, angers nearby piglins for guarded
		// blocks and sends a block-destroy game event; this stub does none of that.
		return state;
	}

	/** After a player broke the block: the drops (with the tool used) fall. */
	public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
		// Minecraft also awards the block-mined statistic and adds food exhaustion before
		// dropping; this stub only drops.
		dropResources(state, level, pos, blockEntity, player, tool);
	}

	public void destroy(LevelAccessor level, BlockPos pos, BlockState state) {
	}

	public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
	}

	public void wasExploded(Level level, BlockPos pos, Explosion explosion) {
	}

	public boolean dropFromExplosion(Explosion explosion) {
		return true;
	}

	// Drops.

	public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
		return getDrops(state, level, pos, blockEntity, null, ItemStack.EMPTY);
	}

	public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
		LootParams.Builder params = new LootParams.Builder(level)
				.withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
				.withParameter(LootContextParams.TOOL, tool)
				.withOptionalParameter(LootContextParams.THIS_ENTITY, entity)
				.withOptionalParameter(LootContextParams.BLOCK_ENTITY, blockEntity);
		return state.getDrops(params);
	}

	public static void dropResources(BlockState state, Level level, BlockPos pos) {
		dropResources(state, level, pos, null, null, ItemStack.EMPTY);
	}

	public static void dropResources(BlockState state, LevelAccessor level, BlockPos pos, BlockEntity blockEntity) {
		if (level instanceof Level realLevel)
			dropResources(state, realLevel, pos, blockEntity, null, ItemStack.EMPTY);
	}

	/**
	 * Drops the block's items as item entities: the host posts BlockDropsEvent with them first;
	 * a cancelled event drops nothing, and listeners may change the list.
	 */
	public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
		if (!(level instanceof ServerLevel serverLevel))
			return;
		List<ItemEntity> drops = new ArrayList<>();
		for (ItemStack stack : getDrops(state, serverLevel, pos, blockEntity, entity, tool))
			if (!stack.isEmpty())
				drops.add(itemEntityAt(level, pos, stack));
		BlockDropsEvent event = NeoForge.EVENT_BUS.post(new BlockDropsEvent(serverLevel, pos, state, blockEntity, drops, entity, tool));
		if (event.isCanceled())
			return;
		for (ItemEntity drop : event.getDrops())
			level.addFreshEntity(drop);
		state.spawnAfterBreak(serverLevel, pos, tool, true);
	}

	public static void popResource(Level level, BlockPos pos, ItemStack stack) {
		// Unlike Minecraft, the doTileDrops game rule is not checked here.
		if (!level.isClientSide() && !stack.isEmpty())
			level.addFreshEntity(itemEntityAt(level, pos, stack));
	}

	private static ItemEntity itemEntityAt(Level level, BlockPos pos, ItemStack stack) {
		double x = pos.getX() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
		double y = pos.getY() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5 - 0.125;
		double z = pos.getZ() + 0.5 + (level.getRandom().nextDouble() - 0.5) * 0.5;
		ItemEntity drop = new ItemEntity(level, x, y, z, stack);
		drop.setDefaultPickUpDelay();
		return drop;
	}

	// NeoForge's block hooks (IBlockExtension).

	/** The tint a beacon beam takes passing through this block; null for none. */
	public Integer getBeaconColorMultiplier(BlockState state, LevelReader level, BlockPos pos, BlockPos beaconPos) {
		// Always null in this stub; NeoForge's default gives the colour of a block that is a
		// BeaconBeamBlock.
		return null;
	}

	public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
		return state.getLightEmission();
	}

	public float getFriction(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
		return getFriction();
	}

	public float getExplosionResistance(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
		return getExplosionResistance();
	}

	public net.minecraft.world.level.block.SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) {
		return getSoundType(state);
	}

	/** What a player's breaking does to the level: the block becomes its fluid (air for most). */
	public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean willHarvest, net.minecraft.world.level.material.FluidState fluid) {
		playerWillDestroy(level, pos, state, player);
		return level.setBlock(pos, fluid.createLegacyBlock(), level.isClientSide() ? UPDATE_ALL_IMMEDIATE : UPDATE_ALL);
	}

	/** What an explosion does to the block: it is removed, then told. */
	public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL);
		wasExploded(level, pos, explosion);
	}

	@Override
	public String toString() {
		ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
		return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
	}
}
