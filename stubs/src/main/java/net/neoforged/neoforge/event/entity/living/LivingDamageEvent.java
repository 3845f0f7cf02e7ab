// Stand-in for NeoForge's LivingDamageEvent: Pre is posted before the damage lowers health (its amount may be changed), Post after it did.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public abstract class LivingDamageEvent extends LivingEvent {
	private final DamageContainer container;

	protected LivingDamageEvent(LivingEntity entity, DamageContainer container) {
		super(entity);
		this.container = container;
	}

	public DamageContainer getContainer() {
		return container;
	}

	public DamageSource getSource() {
		return container.getSource();
	}

	public static class Pre extends LivingDamageEvent {
		public Pre(LivingEntity entity, DamageContainer container) {
			super(entity, container);
		}

		public float getNewDamage() {
			return getContainer().getNewDamage();
		}

		public void setNewDamage(float newDamage) {
			getContainer().setNewDamage(Math.max(0.0F, newDamage));
		}
	}

	/** The damage as dealt: it can no longer be changed. */
	public static class Post extends LivingDamageEvent {
		private final float newDamage;

		public Post(LivingEntity entity, DamageContainer container) {
			super(entity, container);
			this.newDamage = container.getNewDamage();
		}

		public float getNewDamage() {
			return newDamage;
		}
	}
}
