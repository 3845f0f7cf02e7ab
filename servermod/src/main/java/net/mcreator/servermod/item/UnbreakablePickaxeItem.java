/*
 * Registers a single PickaxeItem named unbreakable_pickaxe with a constant-returning anonymous
 * IItemTier, ItemGroup.field_78040_i and the arguments 1 and -3f. initElements queues a supplier,
 * and the @ObjectHolder field receives the registered item afterwards.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.Blocks;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.PickaxeItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class UnbreakablePickaxeItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:unbreakable_pickaxe")
	public static final Item block = null;

	public UnbreakablePickaxeItem(ServermodModElements instance) {
		super(instance, 57);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new PickaxeItem(new IItemTier() {
			public int func_200926_a() {
				return 6280;
			}

			public float func_200928_b() {
				return 24f;
			}

			public float func_200929_c() {
				return 18f;
			}

			public int func_200925_d() {
				// Returns 999 here, whereas the axe, hoe, shovel and sword tiers return 20.
				return 999;
			}

			public int func_200927_e() {
				return 140;
			}

			public Ingredient func_200924_f() {
				// The repair ingredient is a single Blocks.field_150357_h stack, the same as in
				// the other tools and the armor.
				return Ingredient.func_193369_a(new ItemStack(Blocks.field_150357_h));
			}
		}, 1, -3f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i)) {
		}.setRegistryName("unbreakable_pickaxe"));
	}
}
