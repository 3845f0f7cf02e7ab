/*
 * Defines the ancient_hoe: a deferred supplier builds a HoeItem from an anonymous IItemTier, an
 * int 0 and a float 1f, in the same creative group as the axe, pickaxe and shovel, repaired with
 * AncientGemItem.block.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.item.HoeItem;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class AncientHoeItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:ancient_hoe")
	public static final Item block = null;
	public AncientHoeItem(ServermodModElements instance) {
		super(instance, 14);
	}

	@Override
	public void initElements() {
		// The lambda defers construction until the supplier is called, and the gem holder inside
		// func_200924_f is read even later, each time that method runs.
		elements.items.add(() -> new HoeItem(new IItemTier() {
			public int func_200926_a() {
				return 500;
			}

			public float func_200928_b() {
				return 100f;
			}

			public float func_200929_c() {
				return 8f;
			}

			public int func_200925_d() {
				return 15;
			}

			public int func_200927_e() {
				return 14;
			}

			public Ingredient func_200924_f() {
				return Ingredient.func_193369_a(new ItemStack(AncientGemItem.block));
			}
		}, 0, 1f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i)) {
		}.setRegistryName("ancient_hoe"));
	}
}
