/*
 * Registers an ore-like block and a matching block item through the suppliers collected in
 * initElements, then exposes the registered block through an injected static field. The block's
 * drops come from its loot table, falling back to a single fire gem when the table yields nothing.
 */
package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.mcreator.servermod.ServerModModElements;
import net.mcreator.servermod.item.FireGemItem;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraftforge.registries.ObjectHolder;

@ServerModModElements.ModElement.Tag
public class FiregemoreBlock extends ServerModModElements.ModElement {
	/**
	 * Forge fills this field with the block registered under this name; until registration it
	 * stays null.
	 */
	@ObjectHolder("server_mod:firegemore")
	public static final Block block = null;
	public FiregemoreBlock(ServerModModElements instance) {
		super(instance, 6);
	}

	@Override
	public void initElements() {
		elements.blocks.add((Supplier<Block>) () -> new CustomBlock());
		// The supplier reads block lazily, so it must run after the block is registered, or both
		// block and its registry name would be null here.
		elements.items.add((Supplier<Item>) () -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78030_b))
				.setRegistryName(block.getRegistryName()));
	}
	public static class CustomBlock extends Block {
		public CustomBlock() {
			// Hardness 1 and blast resistance 10; the light function maps every state to 0.
			super(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200947_a(SoundType.field_185851_d)
					.func_200948_a(1f, 10f).func_235838_a_(s -> 0));
			setRegistryName("firegemore");
		}

		/**
		 * Returns the constant 15 regardless of state, world or position.
		 */
		public int func_200011_d(BlockState state, IBlockReader world, BlockPos pos) {
			return 15;
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// Loot-table drops take precedence; an empty result gives a one-element list holding
			// one fire gem.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(FireGemItem.block, (int)(1)));
		}
	}
}
