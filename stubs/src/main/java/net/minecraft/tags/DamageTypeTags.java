// Stand-in for Minecraft's DamageTypeTags: the damage type tags the project asks about, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Unlike Minecraft, where these constants are bare keys whose members come from loaded data packs,
 * this stub fills each tag through withMembers.
 */
public final class DamageTypeTags {
	public static final TagKey<DamageType> IS_PROJECTILE = create("is_projectile").withMembers("arrow", "trident",
			"mob_projectile", "unattributed_fireball", "fireball", "fireworks", "wither_skull", "thrown", "wind_charge");
	public static final TagKey<DamageType> IS_FALL = create("is_fall").withMembers("fall", "ender_pearl", "stalagmite");
	public static final TagKey<DamageType> IS_FREEZING = create("is_freezing").withMembers("freeze");
	public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion").withMembers("fireworks", "explosion",
			"player_explosion", "bad_respawn_point");
	public static final TagKey<DamageType> BYPASSES_ARMOR = create("bypasses_armor").withMembers("on_fire", "in_wall",
			"cramming", "drown", "fly_into_wall", "generic", "wither", "dragon_breath", "starve", "fall", "ender_pearl",
			"freeze", "stalagmite", "magic", "indirect_magic", "out_of_world", "generic_kill", "sonic_boom", "outside_border");
	public static final TagKey<DamageType> AVOIDS_GUARDIAN_THORNS = create("avoids_guardian_thorns").withMembers("magic",
			"thorns", "#is_explosion");
	public static final TagKey<DamageType> WITCH_RESISTANT_TO = create("witch_resistant_to").withMembers("magic",
			"indirect_magic", "sonic_boom", "thorns");

	private DamageTypeTags() {
	}

	private static TagKey<DamageType> create(String name) {
		return TagKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
	}
}
