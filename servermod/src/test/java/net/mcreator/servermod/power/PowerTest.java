package net.mcreator.servermod.power;

import java.util.List;

import org.junit.jupiter.api.AfterEach;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.network.CopySlotTwoMessage;
import net.mcreator.servermod.network.DevilsKnifeMessage;
import net.mcreator.servermod.network.MetamorphosisMessage;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.network.SpadesMessage;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;

/** Powers are used the way a player uses them: the move keys' payloads, sent as from the client. */
abstract class PowerTest extends ServerTest {
	/** The server stops after each test as the host stops it, so the players log out. */
	@AfterEach
	void stopServer() {
		server.stopServer();
	}

	protected List<String> key(ServerPlayer player, CustomPacketPayload payload) {
		int before = player.getReceivedMessages().size();
		player.connection.handleCustomPayload(payload);
		return List.copyOf(player.getReceivedMessages().subList(before, player.getReceivedMessages().size()));
	}

	protected List<String> z(ServerPlayer player) {
		return key(player, new DevilsKnifeMessage());
	}

	protected List<String> x(ServerPlayer player) {
		return key(player, new MetamorphosisMessage());
	}

	protected List<String> c(ServerPlayer player) {
		return key(player, new SpadesMessage());
	}

	protected List<String> v(ServerPlayer player) {
		return key(player, new CopySlotTwoMessage());
	}

	/** Gives the player the power through /powerset and forgets the grant message. */
	protected void power(ServerPlayer player, String name) {
		run(dev, "/powerset " + player.getGameProfile().getName() + " " + name);
		player.getReceivedMessages().clear();
	}

	protected ServermodModVariables.PlayerVariables vars(ServerPlayer player) {
		return player.getData(ServermodModVariables.PLAYER_VARIABLES);
	}

	/** A stone floor at y 63 around the origin, the player standing on it at (0.5, 64, 0.5) looking along +z. */
	protected void floor(ServerPlayer player) {
		for (int x = -12; x <= 12; x++)
			for (int z = -12; z <= 24; z++)
				player.level().setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
		player.teleportTo(0.5, 64, 0.5);
		player.setYRot(0);
		player.setXRot(0);
		player.setOnGround(true);
	}

	/** A mob standing on the floor at the given spot, no AI. */
	protected <T extends Mob> T mob(EntityType<T> type, double x, double z) {
		T mob = type.create(dev.level());
		mob.moveTo(x, 64, z, 180, 0);
		mob.setNoAi(true);
		dev.level().addFreshEntity(mob);
		return mob;
	}

	protected <T extends Entity> List<T> all(Class<T> type) {
		return dev.level().getEntitiesOfClass(type, dev.getBoundingBox().inflate(128));
	}
}
