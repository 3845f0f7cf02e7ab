/*
 * Registers the ancient_axe item: initElements queues a supplier that, when invoked, builds an
 * AxeItem over an anonymous IItemTier whose repair ingredient is AncientGemItem.block.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.item.AxeItem;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class AncientAxeItem extends ServermodModElements.ModElement {
	/**
	 * Forge injects the registered item here after registration; it reads null until then, and
	 * stays null if the registry name below stops matching ancient_axe.
	 */
	@ObjectHolder("servermod:ancient_axe")
	public static final Item block = null;
	public AncientAxeItem(ServermodModElements instance) {
		super(instance, 11);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new AxeItem(new IItemTier() {
			public int func_200926_a() {
				return 500;
			}

			public float func_200928_b() {
				return 20f;
			}

			public float func_200929_c() {
				return 48f;
			}

			public int func_200925_d() {
				return 3;
			}

			public int func_200927_e() {
				return 14;
			}

			public Ingredient func_200924_f() {
				// AncientGemItem.block is read only when this method runs, so the gem must already
				// be registered for the ingredient to hold a real item.
				return Ingredient.func_193369_a(new ItemStack(AncientGemItem.block));
			}
		}, 1f, 21f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i)) {
		}.setRegistryName("ancient_axe"));
	}
}
