/*
 * Defines optional hooks for a world tick and for a player using an item, a block or an entity;
 * every method has an empty default body, so an implementer overrides only the events it needs.
 */
package net.mcreator.servermod;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public interface IListener {
    default void worldTick(Level w) {
    }

    default void useOnBlock(Player e, Level w, InteractionHand h, BlockHitResult bhr) {
    }

    default void useOnEntity(Player e, Level w, InteractionHand h, Entity eTarget, EntityHitResult ehr) {
    }

    default void useItem(Player e, Level w, InteractionHand h) {
    }
}
