package net.mcreator.servermod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A server_mod block with no behaviour of its own; it keeps the properties it is registered with.
 */
public class FreezeBlock extends Block {
	public FreezeBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}
}
