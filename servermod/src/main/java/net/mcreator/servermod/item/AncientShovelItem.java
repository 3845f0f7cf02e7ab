/*
 * Registers ancient_shovel: the queued supplier creates a ShovelItem from an anonymous IItemTier
 * plus the floats 1f and 26f, with AncientGemItem.block as repair ingredient.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShovelItem;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class AncientShovelItem extends ServermodModElements.ModElement {
	/**
	 * Filled by Forge only while the registry name set below stays ancient_shovel; the mod
	 * namespace comes from the holder key.
	 */
	@ObjectHolder("servermod:ancient_shovel")
	public static final Item block = null;
	public AncientShovelItem(ServermodModElements instance) {
		super(instance, 13);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new ShovelItem(new IItemTier() {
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
				return 6;
			}

			public int func_200927_e() {
				return 14;
			}

			public Ingredient func_200924_f() {
				return Ingredient.func_193369_a(new ItemStack(AncientGemItem.block));
			}
		}, 1f, 26f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i)) {
		}.setRegistryName("ancient_shovel"));
	}
}
