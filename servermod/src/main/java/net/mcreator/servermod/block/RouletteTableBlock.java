/*
 * A plain block whose only behaviour is its use handler: the server side sends the user an open
 * message carrying the table's position, and both sides report the use as handled.
 */
package net.mcreator.servermod.block;

import net.mcreator.servermod.network.SlotMachineOpenMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Using the table opens the roulette screen on the player's client; the spin itself is checked on
 * the server by SlotMachineSystem.
 */
public class RouletteTableBlock extends Block {
	public RouletteTableBlock() {
		super(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN).sound(SoundType.WOOD).strength(2.5F, 6F));
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// Only the server's player object is a ServerPlayer, so the message goes out once per use
		// and never from the client copy; immutable() keeps the sent position from changing if a
		// mutable one was passed.
		if (player instanceof ServerPlayer serverPlayer)
			PacketDistributor.sendToPlayer(serverPlayer, new SlotMachineOpenMessage(pos.immutable()));
		return InteractionResult.sidedSuccess(level.isClientSide());
	}
}
