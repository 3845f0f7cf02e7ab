/*
 * A mana staff that picks a block beside or beneath the caster, breaks it without drops, and
 * launches a projectile carrying that block's state toward a point 32 blocks along the look
 * direction. If the block cannot be pulled, the projectile carries dirt instead and the world is
 * left unchanged. The source position is chosen before the check, so the projectile still starts
 * there either way.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.entity.EarthStaffProjectileEntity;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class EarthStaffItem extends AbstractManaStaffItem {
	/**
	 * These are the four sides a source block can be taken from; vertical directions are not
	 * included.
	 */
	private static final Direction[] HORIZONTAL_DIRECTIONS = {
			Direction.NORTH,
			Direction.SOUTH,
			Direction.WEST,
			Direction.EAST
	};

	public EarthStaffItem() {
		super("Earth Staff", "Rips a nearby block from the ground and hurls it forward.");
	}

	@Override
	protected void cast(Level level, ServerPlayer player) {
		if (level instanceof ServerLevel serverLevel) {
			Vec3 direction = safeLook(player);
			BlockPos sourcePos = chooseSourcePos(player);
			BlockState state = serverLevel.getBlockState(sourcePos);
			if (!canPullBlock(serverLevel, sourcePos, state)) {
				// The dirt fallback keeps the cast working over air or over protected and
				// unbreakable blocks without altering them.
				state = Blocks.DIRT.defaultBlockState();
			} else {
				// Passing false means no items drop, and the player is recorded as the one who
				// broke the block.
				serverLevel.destroyBlock(sourcePos, false, player);
			}
			// The target is a fixed 32 blocks along the look from the eyes, regardless of what
			// lies in between.
			Vec3 target = player.getEyePosition().add(direction.scale(32.0));
			EarthStaffProjectileEntity projectile = new EarthStaffProjectileEntity(serverLevel, player, sourcePos, state, target);
			serverLevel.addFreshEntity(projectile);
		}
	}

	private static BlockPos chooseSourcePos(ServerPlayer player) {
		// For example, EAST with the feet at (10,64,5) checks (11,63,5); if that is air, the block
		// under the feet at (10,63,5) is used, even though it may also be air.
		Direction side = HORIZONTAL_DIRECTIONS[player.getRandom().nextInt(HORIZONTAL_DIRECTIONS.length)];
		BlockPos feet = player.blockPosition();
		BlockPos sideBelow = feet.relative(side).below();
		if (!player.level().getBlockState(sideBelow).isAir()) {
			return sideBelow;
		}
		return feet.below();
	}

	private static boolean canPullBlock(ServerLevel level, BlockPos pos, BlockState state) {
		// This rejects air, protected positions, a fixed set of technical blocks, and any block
		// with negative destroy speed, which covers unbreakable blocks.
		return !state.isAir()
				&& !SpamtonProtectionHandler.isBlockProtected(level, pos)
				&& !state.is(Blocks.BEDROCK)
				&& !state.is(Blocks.BARRIER)
				&& !state.is(Blocks.COMMAND_BLOCK)
				&& !state.is(Blocks.CHAIN_COMMAND_BLOCK)
				&& !state.is(Blocks.REPEATING_COMMAND_BLOCK)
				&& !state.is(Blocks.STRUCTURE_BLOCK)
				&& !state.is(Blocks.STRUCTURE_VOID)
				&& !state.is(Blocks.JIGSAW)
				&& state.getDestroySpeed(level, pos) >= 0.0F;
	}

	private static Vec3 safeLook(ServerPlayer player) {
		Vec3 direction = player.getLookAngle().normalize();
		// Normalizing a zero vector gives zero length, so a degenerate look falls back to +Z
		// instead of a target at the eyes.
		return direction.lengthSqr() < 0.001 ? new Vec3(0.0, 0.0, 1.0) : direction;
	}
}
