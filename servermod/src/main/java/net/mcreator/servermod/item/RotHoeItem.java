/*
 * Registers a single hoe named rot_hoe through a deferred factory, using an anonymous IItemTier
 * that returns the same fixed values as the other rot tools except 3f as its third value. The
 * constructor also receives 0 and -3f, and the empty anonymous HoeItem subclass changes nothing.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServerModModElements;
import net.minecraft.item.HoeItem;
import net.minecraft.item.IItemTier;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraftforge.registries.ObjectHolder;

@ServerModModElements.ModElement.Tag
public class RotHoeItem extends ServerModModElements.ModElement {
	@ObjectHolder("server_mod:rot_hoe")
	public static final Item block = null;

	public RotHoeItem(ServerModModElements instance) {
		super(instance, 11);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new HoeItem(new IItemTier() {
			public int func_200926_a() {
				return 6280;
			}

			public float func_200928_b() {
				return 24f;
			}

			public float func_200929_c() {
				return 3f;
			}

			public int func_200925_d() {
				return 20;
			}

			public int func_200927_e() {
				return 140;
			}

			public Ingredient func_200924_f() {
				// Rebuilt on each call from one RotIngotItem.block item, so that holder must
				// already be filled when this runs.
				return Ingredient.func_193369_a(new ItemStack(RotIngotItem.block, (int) (1)));
			}
		}, 0, -3f, new Item.Properties().func_200916_a(ItemGroup.field_78040_i)) {
		}.setRegistryName("rot_hoe"));
	}
}
