/*
 * Defines an iron-tier axe that is unbreakable, refuses to be dropped, stays out of container
 * items and is drawn by a custom item renderer. The constructor sets a stack size of 1, fire
 * resistance and the attack attributes. Client setup supplies the renderer lazily, and the name
 * and tooltip are fixed literal text rather than translation keys.
 */
package net.mcreator.servermod.item;

import java.util.List;
import java.util.function.Consumer;

import net.mcreator.servermod.client.renderer.HammerOfJusticeItemRenderer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.Unbreakable;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class HammerOfJusticeItem extends AxeItem {
	public HammerOfJusticeItem() {
		// createAttributes adds a 6.5 damage bonus and a -3.1 speed modifier to the iron tier's
		// values; Unbreakable(false) stops durability loss and hides the unbreakable tooltip line.
		super(Tiers.IRON, new Item.Properties().stacksTo(1).fireResistant()
				.component(DataComponents.UNBREAKABLE, new Unbreakable(false))
				.attributes(AxeItem.createAttributes(Tiers.IRON, 6.5F, -3.1F)));
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			private BlockEntityWithoutLevelRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				// The renderer is built on the first request and reused after that, so it is only
				// created when the client actually asks for it.
				if (this.renderer == null)
					this.renderer = new HammerOfJusticeItemRenderer();
				return this.renderer;
			}
		});
	}

	@Override
	public boolean onDroppedByPlayer(ItemStack itemstack, Player entity) {
		// Returning false cancels the drop, so the hammer stays in the player's inventory.
		return false;
	}

	@Override
	public boolean canFitInsideContainerItems() {
		// Keeps the hammer from being put inside container items such as bundles.
		return false;
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Hammer of Justice");
	}

	@Override
	public void appendHoverText(ItemStack itemstack, Item.TooltipContext context, List<Component> list,
			TooltipFlag flag) {
		list.add(Component.literal("Z: Shellshot  |  X: Spinning Counter"));
		list.add(Component.literal("Punch floating stars with this hammer to launch them."));
	}
}
