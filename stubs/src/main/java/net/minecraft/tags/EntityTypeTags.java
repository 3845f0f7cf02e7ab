// Stand-in for Minecraft's EntityTypeTags: the entity type tags the project asks about, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Unlike Minecraft, where these keys carry no members and data packs fill them, this stub fixes
 * each tag's entity types here.
 */
public final class EntityTypeTags {
	public static final TagKey<EntityType<?>> DEFLECTS_PROJECTILES = create("deflects_projectiles").withMembers("breeze");
	public static final TagKey<EntityType<?>> FALL_DAMAGE_IMMUNE = create("fall_damage_immune").withMembers("iron_golem",
			"snow_golem", "shulker", "allay", "bat", "bee", "blaze", "cat", "chicken", "ghast", "phantom", "magma_cube",
			"ocelot", "parrot", "wither", "breeze");
	public static final TagKey<EntityType<?>> FREEZE_HURTS_EXTRA_TYPES = create("freeze_hurts_extra_types").withMembers(
			"strider", "blaze", "magma_cube");
	public static final TagKey<EntityType<?>> POWDER_SNOW_WALKABLE_MOBS = create("powder_snow_walkable_mobs").withMembers(
			"rabbit", "endermite", "silverfish", "fox");
	public static final TagKey<EntityType<?>> UNDEAD = create("undead").withMembers("skeleton", "stray", "wither_skeleton",
			"zombie", "husk", "drowned", "zombie_villager", "zombified_piglin", "phantom", "wither", "skeleton_horse",
			"zombie_horse", "zoglin", "bogged");

	private EntityTypeTags() {
	}

	private static TagKey<EntityType<?>> create(String name) {
		return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name));
	}
}
