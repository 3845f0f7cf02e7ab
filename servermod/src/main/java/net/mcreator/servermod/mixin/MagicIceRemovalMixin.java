/*
 * Drops the record that OwnedIceSystem keeps for an ice block once that block is replaced on the
 * server, so the record does not outlive the ice.
 */
package net.mcreator.servermod.mixin;

import net.mcreator.servermod.race.OwnedIceSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockBehaviour.class)
public abstract class MagicIceRemovalMixin {

	@Inject(method = "onRemove", at = @At("HEAD"))
	private void servermod$clearRemovedMagicIce(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean moving, CallbackInfo callback) {
		// Only a change from ice to something else counts: ice melting into water clears the
		// record, but an ice-to-ice state change keeps it. Client levels are skipped.
		if (level instanceof ServerLevel server && oldState.is(Blocks.ICE) && !newState.is(Blocks.ICE))
			OwnedIceSystem.clear(server, pos);
	}
}
