/*
 * Registers a single ShovelItem named unbreakable_shovel whose anonymous IItemTier returns fixed
 * constants matching the hoe and sword tiers. initElements queues a supplier that passes 1f and
 * -3f with ItemGroup.field_78040_i; the @ObjectHolder field stays null until Forge injects the
 * registered item.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.block.Blocks;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShovelItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class UnbreakableShovelItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:unbreakable_shovel")
	public static final Item block = null;

	public UnbreakableShovelItem(ServermodModElements instance) {
		super(instance, 60);
	}

	@Override
	public void initElements() {
		// The supplier builds a new ShovelItem and a new tier object on each call.
		elements.items.add(() -> new ShovelItem(new IItemTier() {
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
		}, 1f, -3f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i)) {
		}.setRegistryName("unbreakable_shovel"));
	}
}
