/*
 * Declares an axis-oriented log block as a mod element, with a block supplier and an item supplier
 * that reads the block from the injected field. The block adds the AXIS property to its states and
 * starts from AXIS Y. Placement sets the axis from the use context, and a quarter-turn rotation
 * swaps X and Z. Flammability and the one-item drop fallback follow the same pattern as the other
 * wood blocks.
 */
package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.state.EnumProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.common.ToolType;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class Old_WoodLogBlock extends ServermodModElements.ModElement {
	/**
	 * Injected by Forge once the block is registered; the item supplier below depends on it being
	 * non-null.
	 */
	@ObjectHolder("servermod:old_wood_log")
	public static final Block block = null;

	public Old_WoodLogBlock(ServermodModElements instance) {
		super(instance, 21);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78030_b)).setRegistryName(block.getRegistryName()));
	}
	public static class CustomBlock extends Block {
		/**
		 * Shared axis property. func_206840_a must add it to the state builder, otherwise states
		 * carry no AXIS value for the constructor, placement or rotation to set or read.
		 */
		public static final EnumProperty<net.minecraft.util.Direction.Axis> AXIS = BlockStateProperties.field_208148_A;
		public CustomBlock() {
			super(AbstractBlock.Properties.func_200945_a(Material.field_151575_d).func_200947_a(SoundType.field_185848_a).func_200948_a(2f, 2f)
					.func_235838_a_(s -> 0).harvestLevel(0).harvestTool(ToolType.AXE).func_235861_h_());
			// The default state is the base state with AXIS set to Y, so any state made without a
			// placement context points along Y.
			func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(AXIS, net.minecraft.util.Direction.Axis.Y));
			setRegistryName("old_wood_log");
		}

		@Override
		public int func_200011_d(BlockState state, IBlockReader worldIn, BlockPos pos) {
			return 15;
		}

		@Override
		protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
			builder.func_206894_a(AXIS);
		}

		/**
		 * A quarter turn either way swaps the horizontal axes: X becomes Z, Z becomes X, and Y
		 * stays as it is. Any other rotation, such as a half turn, returns the state unchanged,
		 * because a half turn maps each axis onto itself.
		 */
		@Override
		public BlockState func_185499_a(BlockState state, Rotation rot) {
			if (rot == Rotation.CLOCKWISE_90 || rot == Rotation.COUNTERCLOCKWISE_90) {
				if (state.func_177229_b(AXIS) == net.minecraft.util.Direction.Axis.X) {
					return state.func_206870_a(AXIS, net.minecraft.util.Direction.Axis.Z);
				} else if (state.func_177229_b(AXIS) == net.minecraft.util.Direction.Axis.Z) {
					return state.func_206870_a(AXIS, net.minecraft.util.Direction.Axis.X);
				} else {
					return state;
				}
			} else {
				return state;
			}
		}

		@Override
		public BlockState func_196258_a(BlockItemUseContext context) {
			// The placed axis is the axis of the direction the use context reports. For example, a
			// direction along Z gives the default state with AXIS Z.
			net.minecraft.util.Direction.Axis axis = context.func_196000_l().func_176740_k();
			return this.func_176223_P().func_206870_a(AXIS, axis);
		}

		@Override
		public int getFlammability(BlockState state, IBlockReader world, BlockPos pos, Direction face) {
			return 5;
		}

		/**
		 * Keeps a non-empty parent result; only an empty one is replaced by a single log.
		 */
		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this, (int) (1)));
		}
	}
}
