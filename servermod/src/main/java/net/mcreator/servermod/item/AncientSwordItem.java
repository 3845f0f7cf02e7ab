/*
 * Registers ancient_sword as a SwordItem built lazily from an anonymous IItemTier; among the
 * ancient tools it alone goes in ItemGroup.field_78037_j, the group the armor uses.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class AncientSwordItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:ancient_sword")
	public static final Item block = null;
	public AncientSwordItem(ServermodModElements instance) {
		super(instance, 12);
	}

	@Override
	public void initElements() {
		// SwordItem takes an int 3 where the axe and shovel pass floats; the empty braces after
		// the constructor make an anonymous subclass that overrides nothing.
		elements.items.add(() -> new SwordItem(new IItemTier() {
			public int func_200926_a() {
				return 500;
			}

			public float func_200928_b() {
				return 30f;
			}

			public float func_200929_c() {
				return 33f;
			}

			public int func_200925_d() {
				return 3;
			}

			public int func_200927_e() {
				return 14;
			}

			public Ingredient func_200924_f() {
				return Ingredient.func_193369_a(new ItemStack(AncientGemItem.block));
			}
		}, 3, 26f, new Item.Properties().func_200916_a(ItemGroup.field_78037_j)) {
		}.setRegistryName("ancient_sword"));
	}
}
