/*
 * Server-side use of a rift shard by a player grants a random power and uses up one shard unless
 * the player is in creative build mode.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.power.RiftPowerHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class RiftShardRightclickedProcedure {
	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null)
			return;
		// Granting runs only on the server side.
		if (entity.level().isClientSide())
			return;
		if (entity instanceof Player player) {
			RiftPowerHelper.grantRandomPower(entity);
			// Players with instant build keep the shard.
			if (!player.getAbilities().instabuild)
				itemstack.shrink(1);
		}
	}
}
