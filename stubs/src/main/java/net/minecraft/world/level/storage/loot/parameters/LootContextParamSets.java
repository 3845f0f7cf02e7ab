// Stand-in for Minecraft's LootContextParamSets: the kinds of loot roll (chest, block, entity...) and their values.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

/**
 * Only these four sets exist here, whereas Minecraft's class defines more kinds, such as fishing.
 */
public final class LootContextParamSets {
	public static final LootContextParamSet EMPTY = new LootContextParamSet(Set.of(), Set.of());
	public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(LootContextParams.ORIGIN), Set.of(LootContextParams.THIS_ENTITY));
	public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL),
			Set.of(LootContextParams.THIS_ENTITY, LootContextParams.BLOCK_ENTITY, LootContextParams.EXPLOSION_RADIUS));
	public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE),
			Set.of(LootContextParams.ATTACKING_ENTITY, LootContextParams.DIRECT_ATTACKING_ENTITY, LootContextParams.LAST_DAMAGE_PLAYER));

	private LootContextParamSets() {
	}
}
