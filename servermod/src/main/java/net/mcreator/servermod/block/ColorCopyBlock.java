/*
 * Wool-like block with a block entity that can imitate another block. Right-clicking it with a
 * block item stores that block's default state in its ColorCopyBlockEntity, and an update from any
 * neighbour clears the stored state again through resetCopy. While the COPIED state property is
 * true, the block's own model is not drawn. The colour subclasses differ only in the colour name,
 * map colour and RGB value they pass to the constructor.
 */
package net.mcreator.servermod.block;

import com.mojang.serialization.MapCodec;

import net.mcreator.servermod.block.entity.ColorCopyBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public class ColorCopyBlock extends BaseEntityBlock {
	public static final BooleanProperty COPIED = BooleanProperty.create("copied");
	/**
	 * Builds a white instance; the colour subclasses share this codec.
	 */
	public static final MapCodec<ColorCopyBlock> CODEC = simpleCodec(properties ->
			new ColorCopyBlock("white", MapColor.SNOW, 0xF9FFFE));

	private final String colorName;
	private final int colorRgb;

	public ColorCopyBlock(String colorName, MapColor mapColor, int colorRgb) {
		super(BlockBehaviour.Properties.of()
				.mapColor(mapColor)
				.sound(SoundType.WOOL)
				.strength(0.8f, 0.8f)
				.isValidSpawn((state, level, pos, type) -> false));
		this.colorName = colorName;
		this.colorRgb = colorRgb;
		// Blocks start uncopied, so their own model is drawn until COPIED becomes true.
		this.registerDefaultState(this.stateDefinition.any().setValue(COPIED, false));
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new ColorCopyBlockEntity(pos, state);
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// INVISIBLE skips the block's model when COPIED is true; MODEL draws it normally.
		return state.getValue(COPIED) ? RenderShape.INVISIBLE : RenderShape.MODEL;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(COPIED);
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		// Any item that is not a block item falls through to the normal block interaction.
		if (!(stack.getItem() instanceof BlockItem blockItem))
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

		Block mimicBlock = blockItem.getBlock();
		// Refuses other colour-copy blocks, so one copy block cannot imitate another. It also
		// refuses blocks whose default state is air.
		if (mimicBlock instanceof ColorCopyBlock || mimicBlock.defaultBlockState().isAir())
			return ItemInteractionResult.FAIL;

		// Only the server stores the mimic. The client still reports success, so the hand swings
		// without any state changing there.
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof ColorCopyBlockEntity colorBlockEntity)
			colorBlockEntity.setMimicState(mimicBlock.defaultBlockState());

		return ItemInteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos,
			net.minecraft.world.level.block.Block block, BlockPos fromPos, boolean movedByPiston) {
		super.neighborChanged(state, level, pos, block, fromPos, movedByPiston);
		// An update from another position clears the copy; for example, placing a block next to it
		// reverts it to its colour. Updates reported from its own position are ignored.
		if (!level.isClientSide() && !pos.equals(fromPos))
			resetCopy(level, pos);
	}

	public String getColorName() {
		return this.colorName;
	}

	public int getColorRgb() {
		return this.colorRgb;
	}

	/**
	 * Does nothing if the position holds no colour-copy block entity.
	 */
	public static void resetCopy(Level level, BlockPos pos) {
		if (level.getBlockEntity(pos) instanceof ColorCopyBlockEntity colorBlockEntity)
			colorBlockEntity.clearMimic();
	}
}
