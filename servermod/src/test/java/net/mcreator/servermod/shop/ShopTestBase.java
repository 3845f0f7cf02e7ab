package net.mcreator.servermod.shop;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.entity.SpamtonEntity;
import net.mcreator.servermod.init.ServermodModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The launcher's server plus what the shop and mail tests do as players: place Spamton, right-click blocks, count items. */
abstract class ShopTestBase extends ServerTest {
	SpamtonEntity spamton(ServerLevel level, double x, double z) {
		SpamtonEntity spamton = ServermodModEntities.SPAMTON.get().create(level);
		spamton.moveTo(x, 0, z, 0, 0);
		level.addFreshEntity(spamton);
		return spamton;
	}

	/** A right click on the top of the block with what the player holds in the main hand. */
	InteractionResult use(ServerPlayer player, BlockPos pos) {
		return player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
				new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	static int count(Player player, Item item) {
		int count = 0;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++)
			if (player.getInventory().getItem(i).is(item))
				count += player.getInventory().getItem(i).getCount();
		return count + (player.containerMenu.getCarried().is(item) ? player.containerMenu.getCarried().getCount() : 0);
	}
}
