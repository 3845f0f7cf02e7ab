// Stand-in for NeoForge's LivingSwapItemsEvent: posted when a living entity swaps the items of its hands; cancelling it keeps them in place.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingSwapItemsEvent extends LivingEvent {
	protected LivingSwapItemsEvent(LivingEntity entity) {
		super(entity);
	}

	public static class Hands extends LivingSwapItemsEvent implements ICancellableEvent {
		private ItemStack toMainHand;
		private ItemStack toOffHand;

		public Hands(LivingEntity entity) {
			super(entity);
			this.toMainHand = entity.getOffhandItem();
			this.toOffHand = entity.getMainHandItem();
		}
	}
}
