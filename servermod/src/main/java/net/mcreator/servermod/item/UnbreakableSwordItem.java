/*
 * Registers a single SwordItem named unbreakable_sword with a constant-returning anonymous
 * IItemTier and the arguments 3 and -3f. Unlike the other tools, it goes in
 * ItemGroup.field_78037_j, the group used by the slingshot and armor. initElements queues a
 * supplier, and the @ObjectHolder field receives the registered item afterwards.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.Blocks;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class UnbreakableSwordItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:unbreakable_sword")
	public static final Item block = null;

	public UnbreakableSwordItem(ServermodModElements instance) {
		super(instance, 59);
	}

	@Override
	public void initElements() {
		// The supplier builds a new SwordItem and a new tier object on each call; 3 is the largest
		// value passed in this position among the five tools.
		elements.items.add(() -> new SwordItem(new IItemTier() {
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
				return 20;
			}

			public int func_200927_e() {
				return 140;
			}

			public Ingredient func_200924_f() {
				return Ingredient.func_193369_a(new ItemStack(Blocks.field_150357_h));
			}
		}, 3, -3f, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
		}.setRegistryName("unbreakable_sword"));
	}
}
