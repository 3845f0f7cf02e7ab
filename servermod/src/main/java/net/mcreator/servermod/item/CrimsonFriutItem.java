/*
 * Defines a crimson fruit food item whose eating also runs a procedure. FoodItemCustom first
 * finishes the normal eat through its superclass. It then passes the eating entity to
 * CrimsonFriutFoodEatenProcedure in a string-keyed dependency map.
 */
package net.mcreator.servermod.item;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.servermod.ServermodModElements;
import net.mcreator.servermod.procedures.CrimsonFriutFoodEatenProcedure;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class CrimsonFriutItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:crimson_friut")
	public static final Item block = null;

	public CrimsonFriutItem(ServermodModElements instance) {
		super(instance, 90);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			// Stacks to 64, with hunger 4 and a saturation modifier of 0.3.
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON).func_221540_a(new Food.Builder().func_221456_a(4).func_221454_a(0.3f).func_221453_d()));
			setRegistryName("crimson_friut");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.EAT;
		}

		@Override
		public ItemStack func_77654_b(ItemStack itemstack, World world, LivingEntity entity) {
			// The superclass call comes first, so hunger, saturation and stack shrinking are
			// already applied when the procedure sees the entity.
			ItemStack retval = super.func_77654_b(itemstack, world, entity);
			double x = entity.func_226277_ct_();
			double y = entity.func_226278_cu_();
			double z = entity.func_226281_cx_();
			{
				// The map holds a single entry under the key "entity", which is the only input
				// handed to the procedure.
				Map<String, Object> $_dependencies = new HashMap<>();
				$_dependencies.put("entity", entity);
				CrimsonFriutFoodEatenProcedure.executeProcedure($_dependencies);
			}
			// Returns the stack produced by the superclass, so the procedure does not change what
			// stays in the hand.
			return retval;
		}
	}
}
