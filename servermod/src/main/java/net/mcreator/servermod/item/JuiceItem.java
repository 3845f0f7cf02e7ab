/*
 * Defines a juice drink that leaves a cup behind. The item uses a drink action and its own sound.
 * onItemUseFinish either swaps the emptied stack for a CupItem or gives the cup to the player.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Food;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.UseAction;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class JuiceItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:juice")
	public static final Item block = null;

	public JuiceItem(ServermodModElements instance) {
		super(instance, 95);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new FoodItemCustom());
	}

	public static class FoodItemCustom extends Item {
		public FoodItemCustom() {
			// Hunger and saturation are both 0, so drinking restores no food.
			super(new Item.Properties().func_200916_a(ItemGroup.field_78039_h).func_200917_a(64).func_208103_a(Rarity.COMMON).func_221540_a(new Food.Builder().func_221456_a(0).func_221454_a(0f).func_221453_d()));
			setRegistryName("juice");
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.DRINK;
		}

		@Override
		public SoundEvent func_225519_S__() {
			return SoundEvents.field_187664_bz;
		}

		@Override
		public ItemStack func_77654_b(ItemStack itemstack, World world, LivingEntity entity) {
			// drinking leaves an empty cup behind
			ItemStack retval = new ItemStack(CupItem.block);
			// The superclass consumes one juice. Its return value is ignored, and the stack itself
			// is checked afterwards.
			super.func_77654_b(itemstack, world, entity);
			// If the last juice was used, the empty stack is replaced by the returned cup in the
			// hand.
			if (itemstack.func_190926_b()) {
				return retval;
			} else {
				if (entity instanceof PlayerEntity) {
					PlayerEntity player = (PlayerEntity) entity;
					// Creative players get no cup here. When the inventory cannot take the cup, it
					// is dropped into the world instead.
					if (!player.func_184812_l_()) {
						if (!player.field_71071_by.func_70441_a(retval))
							player.func_71019_a(retval, false);
					}
				}
				return itemstack;
			}
		}
	}
}
