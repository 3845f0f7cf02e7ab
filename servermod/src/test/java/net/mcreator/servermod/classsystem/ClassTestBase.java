package net.mcreator.servermod.classsystem;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeEach;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** A stone floor at y 0 with Dev standing on it at (0.5, 1, 0.5) looking along +Z; helpers to use items and spawn mobs. */
abstract class ClassTestBase extends ServerTest {
	protected ServerLevel level;

	@BeforeEach
	void floor() {
		level = dev.serverLevel();
		for (int x = -8; x <= 8; x++)
			for (int z = -8; z <= 24; z++)
				level.setBlockAndUpdate(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState());
		dev.connection.teleport(0.5, 1, 0.5, 0, 0);
	}

	protected ServermodModVariables.PlayerVariables vars() {
		return dev.getData(ServermodModVariables.PLAYER_VARIABLES);
	}

	/** Right-clicks the air with the stack in the main hand, as the client's use packet does. */
	protected InteractionResult use(ItemStack stack) {
		dev.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return use();
	}

	protected InteractionResult use() {
		return dev.gameMode.useItem(dev, level, dev.getMainHandItem(), InteractionHand.MAIN_HAND);
	}

	protected static ItemStack stack(Supplier<? extends Item> item) {
		return new ItemStack(item.get());
	}

	protected <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
		T entity = type.create(level);
		entity.moveTo(x, y, z, 180, 0);
		level.addFreshEntity(entity);
		return entity;
	}

	protected <T extends Entity> List<T> all(Class<T> type) {
		List<T> found = new java.util.ArrayList<>();
		for (Entity entity : level.getAllEntities())
			if (type.isInstance(entity) && entity.isAlive())
				found.add(type.cast(entity));
		return found;
	}

	/** The messages Dev got since the index. */
	protected List<String> since(int index) {
		return List.copyOf(dev.getReceivedMessages().subList(index, dev.getReceivedMessages().size()));
	}

	protected int mark() {
		return dev.getReceivedMessages().size();
	}
}
