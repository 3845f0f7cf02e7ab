// Stand-in for Minecraft's CombatRules: how armour, toughness and protection lessen damage.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.resources.ResourceKey;

public final class CombatRules {
	/** The vanilla #minecraft:bypasses_armor damage types (the stand-in has no damage type tags of its own). */
	private static final Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(DamageTypes.ON_FIRE, DamageTypes.IN_WALL, DamageTypes.CRAMMING, DamageTypes.DROWN, DamageTypes.STARVE, DamageTypes.FALL, DamageTypes.FLY_INTO_WALL, DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.GENERIC, DamageTypes.MAGIC, DamageTypes.WITHER, DamageTypes.DRAGON_BREATH, DamageTypes.FREEZE, DamageTypes.STALAGMITE, DamageTypes.INDIRECT_MAGIC, DamageTypes.SONIC_BOOM, DamageTypes.OUTSIDE_BORDER, DamageTypes.GENERIC_KILL);

	private CombatRules() {
	}

	public static boolean bypassesArmor(DamageSource source) {
		for (ResourceKey<DamageType> key : BYPASSES_ARMOR)
			if (source.is(key))
				return true;
		return false;
	}

	/** The host's armour formula: toughness lets more armour count against big hits; at most 80% is taken off. */
	public static float getDamageAfterAbsorb(float damage, DamageSource source, float armor, float toughness) {
		float f = 2.0F + toughness / 4.0F;
		float g = Math.max(armor * 0.2F, Math.min(armor - damage / f, 20.0F));
		return damage * (1.0F - g / 25.0F);
	}

	public static float getDamageAfterMagicAbsorb(float damage, float protection) {
		float f = Math.max(0.0F, Math.min(protection, 20.0F));
		return damage * (1.0F - f / 25.0F);
	}
}
