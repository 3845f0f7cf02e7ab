/*
 * Sets up the ancient_pickaxe as a deferred PickaxeItem with its own anonymous IItemTier, repaired
 * by AncientGemItem.block. Unlike the axe, hoe and shovel, its properties chain also calls
 * func_234689_a_(), as every ancient armor piece does.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.PickaxeItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class AncientPickaxeItem extends ServermodModElements.ModElement {
	/**
	 * Null until Forge injects the item registered as ancient_pickaxe, so reading it before
	 * registration yields null.
	 */
	@ObjectHolder("servermod:ancient_pickaxe")
	public static final Item block = null;
	public AncientPickaxeItem(ServermodModElements instance) {
		super(instance, 10);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new PickaxeItem(new IItemTier() {
			public int func_200926_a() {
				return 500;
			}

			public float func_200928_b() {
				return 30f;
			}

			public float func_200929_c() {
				return 23f;
			}

			public int func_200925_d() {
				return 2;
			}

			public int func_200927_e() {
				return 14;
			}

			public Ingredient func_200924_f() {
				return Ingredient.func_193369_a(new ItemStack(AncientGemItem.block));
			}
		}, 1, 1f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i).func_234689_a_()) {
		}.setRegistryName("ancient_pickaxe"));
	}
}
