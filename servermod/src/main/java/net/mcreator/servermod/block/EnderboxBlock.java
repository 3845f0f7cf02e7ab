/*
 * Purple, stone-like block that opens an endermail menu on the server when clicked, whether the
 * hand is empty or holds an item. openMenu lists the online players as recipients, sorted by name
 * ignoring case, and looks up the server-wide EndermailSavedData. It then opens an EndermailMenu
 * backed by the opening player's inbox and a new three-slot container. The block position and the
 * recipient list are also written into the menu's opening data for the client side. Breaking the
 * block always drops the block itself.
 */
package net.mcreator.servermod.block;

import java.util.Comparator;
import java.util.List;

import net.mcreator.servermod.endermail.EndermailInboxContainer;
import net.mcreator.servermod.endermail.EndermailMenu;
import net.mcreator.servermod.endermail.EndermailSavedData;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

public class EnderboxBlock extends Block {
	public EnderboxBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PURPLE).sound(SoundType.STONE)
				.strength(3F, 6F));
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit) {
		openMenu(player, pos);
		return InteractionResult.sidedSuccess(level.isClientSide());
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
			Player player, InteractionHand hand, BlockHitResult hit) {
		openMenu(player, pos);
		// Holding an item still opens the menu instead of using or placing the item.
		return ItemInteractionResult.sidedSuccess(level.isClientSide());
	}

	private static void openMenu(Player player, BlockPos pos) {
		// On the client this returns at once; the sided result from the caller still makes the
		// hand swing.
		if (!(player instanceof ServerPlayer serverPlayer))
			return;
		List<EndermailMenu.Recipient> recipients = serverPlayer.server.getPlayerList().getPlayers().stream()
				.map(online -> new EndermailMenu.Recipient(online.getUUID(), online.getGameProfile().getName()))
				.sorted(Comparator.comparing(EndermailMenu.Recipient::name, String.CASE_INSENSITIVE_ORDER)).toList();
		EndermailSavedData data = EndermailSavedData.get(serverPlayer.server);
		SimpleMenuProvider provider = new SimpleMenuProvider(
				(containerId, inventory, openingPlayer) -> new EndermailMenu(containerId, inventory,
						new EndermailInboxContainer(data, openingPlayer.getUUID()), new SimpleContainer(3), pos, recipients),
				Component.translatable("container.servermod.endermail"));
		serverPlayer.openMenu(provider, extraData -> EndermailMenu.writeOpeningData(extraData, pos, recipients));
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		return List.of(new ItemStack(this));
	}

}
