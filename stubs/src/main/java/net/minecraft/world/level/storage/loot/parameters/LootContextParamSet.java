// Stand-in for Minecraft's LootContextParamSet: which values a kind of loot roll needs and may have.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
	private final Set<LootContextParam<?>> required;
	private final Set<LootContextParam<?>> allowed;

	public LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
		this.required = Set.copyOf(required);
		java.util.Set<LootContextParam<?>> all = new java.util.LinkedHashSet<>(required);
		all.addAll(optional);
		this.allowed = Set.copyOf(all);
	}

	public Set<LootContextParam<?>> getRequired() {
		return required;
	}
}
