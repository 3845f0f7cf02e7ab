// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode and the host's entry points for using items, using items on blocks and breaking blocks, with NeoForge's events around each.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
	protected final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;
	private GameType previousGameModeForPlayer;

	public ServerPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	public GameType getGameModeForPlayer() {
		return gameModeForPlayer;
	}

	/** Switches the mode and sets the abilities it gives; false when it already was that mode. */
	public boolean changeGameModeForPlayer(GameType type) {
		if (type == gameModeForPlayer)
			return false;
		previousGameModeForPlayer = gameModeForPlayer;
		gameModeForPlayer = type;
		type.updatePlayerAbilities(player.getAbilities());
		player.onUpdateAbilities();
		return true;
	}

	public boolean isSurvival() {
		return gameModeForPlayer.isSurvival();
	}

	public boolean isCreative() {
		return gameModeForPlayer.isCreative();
	}

	public void tick() {
	}

	/**
	 * A right click with an item in the air: PlayerInteractEvent.RightClickItem may cancel it;
	 * otherwise the item's use runs and its result replaces the held stack.
	 */
	public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
		if (gameModeForPlayer == GameType.SPECTATOR)
			return InteractionResult.PASS;
		if (player.getCooldowns().isOnCooldown(stack.getItem()))
			return InteractionResult.PASS;
		PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
		if (event.isCanceled())
			return event.getCancellationResult();
		int count = stack.getCount();
		InteractionResultHolder<ItemStack> holder = stack.use(level, player, hand);
		ItemStack result = holder.getObject();
		if (result == stack && result.getCount() == count && !player.isUsingItem())
			return holder.getResult();
		if (holder.getResult() == InteractionResult.FAIL && !player.isUsingItem())
			return holder.getResult();
		if (stack != result)
			player.setItemInHand(hand, result);
		// A player in creative gets the stack's count back.
		if (isCreative())
			result.setCount(count);
		if (result.isEmpty())
			player.setItemInHand(hand, ItemStack.EMPTY);
		return holder.getResult();
	}

	/**
	 * A right click on a block: PlayerInteractEvent.RightClickBlock may cancel it or skip the block's
	 * or the item's part; then, each after its UseItemOnBlockEvent, the block's
	 * use with the item (or without), and the item's use on the block.
	 */
	public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
		BlockPos pos = hitResult.getBlockPos();
		BlockState state = level.getBlockState(pos);
		PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hitResult));
		if (event.isCanceled())
			return event.getCancellationResult();
		if (gameModeForPlayer == GameType.SPECTATOR)
			return InteractionResult.PASS;
		UseOnContext context = new UseOnContext(player, hand, hitResult);
		if (event.getUseItem() != TriState.FALSE) {
			UseItemOnBlockEvent before = NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.ITEM_BEFORE_BLOCK));
			if (before.isCanceled())
				return before.getCancellationResult().result();
		}
		boolean skipBlock = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
		if (event.getUseBlock() == TriState.TRUE || event.getUseBlock() != TriState.FALSE && !skipBlock) {
			UseItemOnBlockEvent blockPhase = NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.BLOCK));
			if (blockPhase.isCanceled())
				return blockPhase.getCancellationResult().result();
			ItemStack copy = stack.copy();
			ItemInteractionResult withItem = state.useItemOn(player.getItemInHand(hand), level, player, hand, hitResult);
			if (withItem.consumesAction()) {
				if (player.hasInfiniteMaterials() && stack.getCount() < copy.getCount())
					stack.setCount(copy.getCount());
				return withItem.result();
			}
			if (withItem == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
				InteractionResult withoutItem = state.useWithoutItem(level, player, hitResult);
				if (withoutItem.consumesAction())
					return withoutItem;
			}
		}
		if (event.getUseItem() == TriState.FALSE || stack.isEmpty() || player.getCooldowns().isOnCooldown(stack.getItem()))
			return InteractionResult.PASS;
		UseItemOnBlockEvent after = NeoForge.EVENT_BUS.post(new UseItemOnBlockEvent(context, UseItemOnBlockEvent.UsePhase.ITEM_AFTER_BLOCK));
		if (after.isCanceled())
			return after.getCancellationResult().result();
		if (player.hasInfiniteMaterials()) {
			int count = stack.getCount();
			InteractionResult result = stack.useOn(context);
			stack.setCount(count);
			return result;
		}
		return stack.useOn(context);
	}

	/**
	 * A left click starting to break a block: PlayerInteractEvent.LeftClickBlock may cancel it;
	 * otherwise the block is broken at once (the stand-in does not count the breaking time), unless
	 * out of creative it makes no progress at all (an unbreakable block).
	 */
	public boolean handleBlockBreakStart(BlockPos pos, Direction face) {
		PlayerInteractEvent.LeftClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face, PlayerInteractEvent.LeftClickBlock.Action.START));
		if (event.isCanceled())
			return false;
		if (!isCreative() && player.level().getBlockState(pos).getDestroyProgress(player, player.level(), pos) <= 0.0F)
			return false;
		return destroyBlock(pos);
	}

	/**
	 * Breaks the block as the player: BlockEvent.BreakEvent may cancel it; the item may refuse
	 * (a sword in creative); the block is removed, the tool used, and the drops fall unless creative.
	 */
	public boolean destroyBlock(BlockPos pos) {
		Level level = player.level();
		BlockState state = level.getBlockState(pos);
		if (state.isAir())
			return false;
		if (gameModeForPlayer == GameType.SPECTATOR || gameModeForPlayer == GameType.ADVENTURE && !player.getAbilities().mayBuild)
			return false;
		ItemStack tool = player.getMainHandItem();
		if (!tool.getItem().canAttackBlock(state, level, pos, player))
			return false;
		if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled())
			return false;
		BlockEntity blockEntity = level.getBlockEntity(pos);
		Block block = state.getBlock();
		if (isCreative()) {
			block.onDestroyedByPlayer(state, level, pos, player, false, level.getFluidState(pos));
			return true;
		}
		ItemStack toolCopy = tool.copy();
		boolean canHarvest = player.hasCorrectToolForDrops(state);
		tool.mineBlock(level, state, pos, player);
		boolean removed = block.onDestroyedByPlayer(state, level, pos, player, canHarvest, level.getFluidState(pos));
		if (removed)
			block.destroy(level, pos, state);
		if (removed && canHarvest)
			block.playerDestroy(level, player, pos, state, blockEntity, toolCopy);
		return true;
	}
}
