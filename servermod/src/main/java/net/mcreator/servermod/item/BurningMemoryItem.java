/*
 * Registers burning_memory as a music disc: the supplier builds MusicDiscItemCustom, which takes
 * its SoundEvent from ServermodModElements.sounds under servermod:burning, stacks to one, is rare,
 * and adds a "..." tooltip line.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.ServermodModElements;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MusicDiscItem;
import net.minecraft.item.Rarity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class BurningMemoryItem extends ServermodModElements.ModElement {
	@ObjectHolder("servermod:burning_memory")
	public static final Item block = null;
	public BurningMemoryItem(ServermodModElements instance) {
		super(instance, 50);
	}

	@Override
	public void initElements() {
		elements.items.add(() -> new MusicDiscItemCustom());
	}
	public static class MusicDiscItemCustom extends MusicDiscItem {
		public MusicDiscItemCustom() {
			// The sound is looked up when the supplier runs, so the servermod:burning entry must
			// already be in the sounds map by then; the leading 0 is the disc's comparator output.
			super(0, ServermodModElements.sounds.get(new ResourceLocation("servermod:burning")),
					new Item.Properties().func_200916_a(ItemGroup.field_78026_f).func_200917_a(1).func_208103_a(Rarity.RARE));
			setRegistryName("burning_memory");
		}

		@Override
		public void func_77624_a(ItemStack itemstack, World world, List<ITextComponent> list, ITooltipFlag flag) {
			// Super fills in its lines first, so "..." is appended after whatever it adds.
			super.func_77624_a(itemstack, world, list, flag);
			list.add(new StringTextComponent("..."));
		}
	}
}
