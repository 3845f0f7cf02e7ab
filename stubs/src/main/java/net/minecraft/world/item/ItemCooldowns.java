// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns of a player, counted in ticks.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemCooldowns {
	private final Map<Item, Cooldown> cooldowns = new IdentityHashMap<>();
	private int tickCount;

	public boolean isOnCooldown(Item item) {
		return getCooldownPercent(item, 0.0F) > 0.0F;
	}

	/** The share of the cooldown still left (1 just after it started, 0 when over). */
	public float getCooldownPercent(Item item, float partialTicks) {
		Cooldown cooldown = cooldowns.get(item);
		if (cooldown == null)
			return 0.0F;
		float total = (float) (cooldown.endTime - cooldown.startTime);
		float left = (float) cooldown.endTime - ((float) tickCount + partialTicks);
		return Math.max(0.0F, Math.min(1.0F, left / total));
	}

	/** Advances one tick and drops the cooldowns that ended. */
	public void tick() {
		tickCount++;
		Iterator<Map.Entry<Item, Cooldown>> it = cooldowns.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Item, Cooldown> entry = it.next();
			if (entry.getValue().endTime <= tickCount) {
				Item item = entry.getKey();
				it.remove();
				onCooldownEnded(item);
			}
		}
	}

	public void addCooldown(Item item, int ticks) {
		cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks));
		onCooldownStarted(item, ticks);
	}

	public void removeCooldown(Item item) {
		if (cooldowns.remove(item) != null)
			onCooldownEnded(item);
	}

	protected void onCooldownStarted(Item item, int ticks) {
	}

	protected void onCooldownEnded(Item item) {
	}

	private record Cooldown(int startTime, int endTime) {
	}
}
