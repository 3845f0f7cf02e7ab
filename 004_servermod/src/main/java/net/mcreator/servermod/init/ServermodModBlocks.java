package net.mcreator.servermod.init;

import net.mcreator.servermod.block.XanderiteBlockBlock;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Block registry for the "servermod" namespace. Its entries exist only after this register is
 * attached to the mod event bus.
 */
public class ServermodModBlocks {
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(ForgeRegistries.BLOCKS, "servermod");
	/**
	 * The supplier runs at registration time. Calling get() before then throws.
	 */
	public static final RegistryObject<Block> XANDERITE_BLOCK = REGISTRY.register("xanderite_block", XanderiteBlockBlock::new);
}
