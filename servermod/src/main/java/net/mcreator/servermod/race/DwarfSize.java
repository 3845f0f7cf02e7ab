/*
 * Marks a player as a dwarf when a named modifier is present on their scale attribute. It also
 * supplies a fixed, smaller hitbox and eye height for such players while they crouch.
 */
package net.mcreator.servermod.race;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public final class DwarfSize {
    public static final double SCALE = 0.8333333333333333D;
    public static final ResourceLocation SCALE_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "race_dwarf_scale");

    private DwarfSize() {
    }

    public static boolean isDwarf(Player player) {
        AttributeInstance scale = player.getAttribute(Attributes.SCALE);
        // A player with no scale attribute counts as not a dwarf.
        return scale != null && scale.getModifier(SCALE_MODIFIER) != null;
    }

    public static EntityDimensions crouchingDimensions(Player player, Pose pose) {
        // Any other pose or player gets null, so callers must check for null before they use the
        // result.
        return pose == Pose.CROUCHING && isDwarf(player)
                ? EntityDimensions.scalable(0.6F, 1.2F).withEyeHeight(1.02F)
                : null;
    }
}
