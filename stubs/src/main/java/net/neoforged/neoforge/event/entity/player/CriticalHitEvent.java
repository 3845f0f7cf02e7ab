// Stand-in for NeoForge's CriticalHitEvent: posted when a player's attack is checked for a critical hit; listeners may change the outcome and multiplier.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CriticalHitEvent extends PlayerEvent {
	private final Entity target;
	private final float vanillaMultiplier;
	private final boolean vanillaCritical;
	private float damageMultiplier;
	private boolean criticalHit;

	public CriticalHitEvent(Player player, Entity target, float damageMultiplier, boolean criticalHit) {
		super(player);
		this.target = target;
		this.vanillaMultiplier = this.damageMultiplier = damageMultiplier;
		this.vanillaCritical = this.criticalHit = criticalHit;
	}

	public Entity getTarget() {
		return target;
	}

	public float getDamageMultiplier() {
		return damageMultiplier;
	}

	public void setDamageMultiplier(float damageMultiplier) {
		this.damageMultiplier = damageMultiplier;
	}

	public boolean isCriticalHit() {
		return criticalHit;
	}
}
