/*
 * Registers a block element named rot_block together with a BlockItem for it, each built lazily
 * through a factory added to the inherited elements lists. The nested CustomBlock sets its
 * properties once in its constructor and makes the block drop itself whenever the normal loot list
 * is empty, reading the holder field that Forge fills after registration.
 */
package net.mcreator.servermod.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.servermod.ServerModModElements;
import net.mcreator.servermod.itemgroup.ModItemGroup;
import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

@ServerModModElements.ModElement.Tag
public class RotBlockBlock extends ServerModModElements.ModElement {
	@ObjectHolder("server_mod:rot_block")
	public static final Block block = null;

	public RotBlockBlock(ServerModModElements instance) {
		super(instance, 22);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> (Block) new CustomBlock());
		// Depends on the holder above being filled before this factory runs, since both the
		// wrapped block and the registry name come from it.
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ModItemGroup.tab)).setRegistryName(block.getRegistryName()));
	}

	public static class CustomBlock extends Block {
		public CustomBlock() {
			super(AbstractBlock.Properties.func_200945_a(Material.field_151576_e).func_200947_a(SoundType.field_185852_e).func_200948_a(1f, 10f).func_235838_a_(s -> 0));
			setRegistryName("rot_block");
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			// Falls back to one item of this same block through the holder field, so the block
			// must already be registered when drops are computed; a non-empty loot list never
			// reaches this line.
			return Collections.singletonList(new ItemStack(block, (int) (1)));
		}
	}
}
