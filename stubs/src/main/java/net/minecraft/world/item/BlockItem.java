// Stand-in for Minecraft's BlockItem: the item of a block; using it places the block (posting NeoForge's EntityPlaceEvent).
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.putIfAbsent(block, this);
	}

	public Block getBlock() {
		return block;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		return place(new BlockPlaceContext(context));
	}

	/** Places the block where the context says (if the spot can be replaced), using up one item unless creative. */
	public InteractionResult place(BlockPlaceContext context) {
		if (!context.canPlace())
			return InteractionResult.FAIL;
		BlockState state = getPlacementState(context);
		if (state == null)
			return InteractionResult.FAIL;
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		Player player = context.getPlayer();
		BlockSnapshot snapshot = BlockSnapshot.create(level.dimension(), level, pos);
		if (!level.setBlock(pos, state, Block.UPDATE_ALL_IMMEDIATE))
			return InteractionResult.FAIL;
		// NeoForge asks the game bus first; a cancelled placement is undone and uses no item.
		BlockState placedAgainst = level.getBlockState(context.getClickedPos().relative(context.getClickedFace().getOpposite()));
		if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(snapshot, placedAgainst, player)).isCanceled()) {
			snapshot.restore();
			return InteractionResult.FAIL;
		}
		ItemStack stack = context.getItemInHand();
		block.setPlacedBy(level, pos, state, player, stack);
		stack.consume(1, player);
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	protected BlockState getPlacementState(BlockPlaceContext context) {
		BlockState state = block.getStateForPlacement(context);
		return state != null && state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
	}

	@Override
	public String getDescriptionId() {
		return block.getDescriptionId();
	}

	@Override
	public boolean canFitInsideContainerItems() {
		return true;
	}
}
