package net.mcreator.servermod.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;

class SpamtonProtectionTest extends ShopTestBase {
	private Zombie zombie(ServerLevel level, double x, double z) {
		Zombie zombie = EntityType.ZOMBIE.create(level);
		zombie.moveTo(x, 0, z, 0, 0);
		level.addFreshEntity(zombie);
		return zombie;
	}

	/** A piston facing east at the position with stone in front, then powered by a wire behind it; true when the stone moved. */
	private boolean pistonPushes(ServerLevel level, BlockPos piston) {
		level.setBlockAndUpdate(piston, Blocks.PISTON.defaultBlockState().setValue(PistonBaseBlock.FACING, Direction.EAST));
		level.setBlockAndUpdate(piston.east(), Blocks.STONE.defaultBlockState());
		level.setBlockAndUpdate(piston.west(), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedStoneWireBlock.POWER, 15));
		return level.getBlockState(piston.east(2)).is(Blocks.STONE);
	}

	@Test
	void withinThirtyBlocksNothingIsBrokenPlacedAttackedBlownUpOrPushed() {
		ServerLevel level = server.overworld();
		spamton(level, 0, 0);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		BlockPos inside = new BlockPos(20, 0, 0);
		BlockPos outside = new BlockPos(40, 0, 0);
		for (BlockPos pos : new BlockPos[] { inside, outside })
			level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		// Breaking and placing (the player stands outside: the block's place decides).
		alex.teleportTo(40, 1, 5);
		assertFalse(alex.gameMode.destroyBlock(inside));
		assertTrue(level.getBlockState(inside).is(Blocks.STONE));
		alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE, 5));
		assertEquals(InteractionResult.FAIL, use(alex, inside));
		assertTrue(level.getBlockState(inside.above()).isAir());
		use(alex, outside);
		assertTrue(level.getBlockState(outside.above()).is(Blocks.STONE));
		assertTrue(alex.gameMode.destroyBlock(outside));
		// Attacking a mob inside: no harm; the mob is pushed out on its next tick.
		Zombie zombie = zombie(level, 10, 0);
		alex.attack(zombie);
		assertEquals(zombie.getMaxHealth(), zombie.getHealth());
		tick(1);
		assertEquals(30.35, zombie.position().horizontalDistance(), 0.01);
		Zombie far = zombie(level, 50, 0);
		alex.attack(far);
		assertTrue(far.getHealth() < far.getMaxHealth());
		// Explosions: blocks inside are kept, blocks outside go.
		level.explode(null, 20.5, 0.5, 0.5, 3, Level.ExplosionInteraction.TNT);
		assertTrue(level.getBlockState(inside).is(Blocks.STONE));
		level.setBlockAndUpdate(outside, Blocks.STONE.defaultBlockState());
		level.explode(null, 40.5, 0.5, 0.5, 3, Level.ExplosionInteraction.TNT);
		assertTrue(level.getBlockState(outside).isAir());
		// Pistons: one inside does not move, one outside pushes.
		assertFalse(pistonPushes(level, new BlockPos(25, 0, 10)));
		assertTrue(pistonPushes(level, new BlockPos(45, 0, 10)));
	}

	@Test
	void creativeAndOperatorPlayersBypassOthersDoNot() {
		ServerLevel level = server.overworld();
		spamton(level, 0, 0);
		ServerPlayer alex = Main.join(server, "Alex", 0);
		ServerPlayer mod = Main.join(server, "Mod", 2);
		ServerPlayer helper = Main.join(server, "Helper", 1);
		BlockPos pos = new BlockPos(3, 0, 0);
		// A level-1 survival player is held back like anyone.
		level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		assertFalse(helper.gameMode.destroyBlock(pos));
		// Level 2 and up, or creative, may build and fight inside.
		assertTrue(mod.gameMode.destroyBlock(pos));
		alex.setGameMode(GameType.CREATIVE);
		level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		assertTrue(alex.gameMode.destroyBlock(pos));
		Zombie zombie = EntityType.ZOMBIE.create(level);
		zombie.moveTo(5, 0, 0, 0, 0);
		level.addFreshEntity(zombie);
		mod.attack(zombie);
		assertTrue(zombie.getHealth() < zombie.getMaxHealth());
		// Back in survival, Alex is held back again.
		alex.setGameMode(GameType.SURVIVAL);
		level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
		assertFalse(alex.gameMode.destroyBlock(pos));
		// A bypass player's explosion still spares the blocks inside.
		level.explode(mod, 3.5, 0.5, 0.5, 3, Level.ExplosionInteraction.TNT);
		assertTrue(level.getBlockState(pos).is(Blocks.STONE));
	}
}
