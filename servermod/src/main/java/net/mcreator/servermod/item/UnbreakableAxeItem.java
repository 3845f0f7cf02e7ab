/*
 * Registers a single AxeItem named unbreakable_axe with an anonymous IItemTier that returns
 * constants and a repair ingredient made from a Blocks.field_150357_h stack. initElements only
 * queues a supplier, passing 1f and -3f and ItemGroup.field_78040_i; the @ObjectHolder field
 * receives the registered item afterwards.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.Blocks;
import net.minecraft.item.AxeItem;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class UnbreakableAxeItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:unbreakable_axe")
	public static final Item block = null;

	public UnbreakableAxeItem(ServermodModElements instance) {
		super(instance, 58);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new AxeItem(new IItemTier() {
			public int func_200926_a() {
				return 6280;
			}

			public float func_200928_b() {
				return 24f;
			}

			public float func_200929_c() {
				// Returns 88f here, whereas the shovel, hoe, pickaxe and sword tiers return 18f.
				return 88f;
			}

			public int func_200925_d() {
				return 20;
			}

			public int func_200927_e() {
				return 140;
			}

			public Ingredient func_200924_f() {
				return Ingredient.func_193369_a(new ItemStack(Blocks.field_150357_h));
			}
		}, 1f, -3f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i)) {
		}.setRegistryName("unbreakable_axe"));
	}
}
