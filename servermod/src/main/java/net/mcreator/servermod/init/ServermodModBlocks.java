/*
 * Declares the mod's blocks through a NeoForge deferred register for the "servermod" namespace,
 * with one static holder per block that pairs a registry path with a constructor. The holders are
 * created when the class initialises. Each block object is built only when the register runs
 * during the block registry event, so get() on any holder works only after that. ServermodModItems
 * reads these same holders to name and build the matching block items, which is why its block item
 * ids equal these paths.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.block.ArdaniumBlock;
import net.mcreator.servermod.block.BlackBlockBlock;
import net.mcreator.servermod.block.BlueBlockBlock;
import net.mcreator.servermod.block.BrownBlockBlock;
import net.mcreator.servermod.block.CloudBlockBlock;
import net.mcreator.servermod.block.CyanBlockBlock;
import net.mcreator.servermod.block.DamagingVoidBlockBlock;
import net.mcreator.servermod.block.EnderboxBlock;
import net.mcreator.servermod.block.GoldStaffBulbBlock;
import net.mcreator.servermod.block.GrayBlockBlock;
import net.mcreator.servermod.block.GreenBlockBlock;
import net.mcreator.servermod.block.InfectedBlockBlock;
import net.mcreator.servermod.block.LightBlueBlockBlock;
import net.mcreator.servermod.block.LightGrayBlockBlock;
import net.mcreator.servermod.block.LimeBlockBlock;
import net.mcreator.servermod.block.MagentaBlockBlock;
import net.mcreator.servermod.block.OrangeBlockBlock;
import net.mcreator.servermod.block.PinkBlockBlock;
import net.mcreator.servermod.block.PurpleBlockBlock;
import net.mcreator.servermod.block.RedBlockBlock;
import net.mcreator.servermod.block.RouletteTableBlock;
import net.mcreator.servermod.block.SilverStaffBulbBlock;
import net.mcreator.servermod.block.SporeSpreaderBlock;
import net.mcreator.servermod.block.VoidBlockBlock;
import net.mcreator.servermod.block.WhiteBlockBlock;
import net.mcreator.servermod.block.XanderiteBlockBlock;
import net.mcreator.servermod.block.YellowBlockBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Block registry for the "servermod" namespace. Its entries exist only after this register is
 * attached to the mod event bus.
 */
public class ServermodModBlocks {
	/**
	 * createBlocks returns the block-specific register, whose register and registerBlock hand back
	 * DeferredBlock holders; a DeferredBlock<Block> is a DeferredHolder<Block, Block>, the type
	 * ServermodModItems.block() accepts.
	 */
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("servermod");
	/**
	 * The supplier runs at registration time. Calling get() before then throws.
	 */
	public static final DeferredBlock<Block> XANDERITE_BLOCK = REGISTRY.register("xanderite_block", XanderiteBlockBlock::new);
	/**
	 * Each path must be unique within this register, which rejects a second entry under a name it
	 * already holds. The path becomes the id servermod:enderbox, which worlds save and which the
	 * matching block item copies.
	 */
	public static final DeferredBlock<Block> ENDERBOX = REGISTRY.register("enderbox", EnderboxBlock::new);
	public static final DeferredBlock<Block> ROULETTE_TABLE = REGISTRY.register("roulette_table", RouletteTableBlock::new);
	public static final DeferredBlock<Block> VOID_BLOCK = REGISTRY.register("void_block", VoidBlockBlock::new);
	/**
	 * ServermodModItems makes no block item for this block, unlike VOID_BLOCK above.
	 */
	public static final DeferredBlock<Block> DAMAGING_VOID_BLOCK = REGISTRY.register("damaging_void_block", DamagingVoidBlockBlock::new);
	/**
	 * Like DAMAGING_VOID_BLOCK, CLOUD_BLOCK and INFECTED_BLOCK below get no block item in
	 * ServermodModItems.
	 */
	public static final DeferredBlock<Block> CLOUD_BLOCK = REGISTRY.register("cloud_block", CloudBlockBlock::new);
	public static final DeferredBlock<Block> INFECTED_BLOCK = REGISTRY.register("infected_block", InfectedBlockBlock::new);
	public static final DeferredBlock<Block> SPORE_SPREADER = REGISTRY.register("spore_spreader", SporeSpreaderBlock::new);
	public static final DeferredBlock<Block> SILVER_STAFF_BULB = REGISTRY.register("silver_staff_bulb", SilverStaffBulbBlock::new);
	/**
	 * These entries pass only a constructor reference, so each block class sets its own
	 * properties; only ARDANIUM below gets its properties from the register call.
	 */
	public static final DeferredBlock<Block> GOLD_STAFF_BULB = REGISTRY.register("gold_staff_bulb", GoldStaffBulbBlock::new);
	/**
	 * Built from the properties handed over at registration time.
	 */
	public static final DeferredBlock<Block> ARDANIUM = REGISTRY.registerBlock("ardanium", ArdaniumBlock::new, BlockBehaviour.Properties.of());
	// The sixteen colour blocks share the COLOR_COPY_BLOCK block entity type.
	public static final DeferredBlock<Block> WHITE_BLOCK = REGISTRY.register("white_block", WhiteBlockBlock::new);
	/**
	 * The sixteen colours follow Minecraft's DyeColor order, white through black, and
	 * ServermodModItems registers their block items in the same order.
	 */
	public static final DeferredBlock<Block> ORANGE_BLOCK = REGISTRY.register("orange_block", OrangeBlockBlock::new);
	public static final DeferredBlock<Block> MAGENTA_BLOCK = REGISTRY.register("magenta_block", MagentaBlockBlock::new);
	public static final DeferredBlock<Block> LIGHT_BLUE_BLOCK = REGISTRY.register("light_blue_block", LightBlueBlockBlock::new);
	public static final DeferredBlock<Block> YELLOW_BLOCK = REGISTRY.register("yellow_block", YellowBlockBlock::new);
	public static final DeferredBlock<Block> LIME_BLOCK = REGISTRY.register("lime_block", LimeBlockBlock::new);
	public static final DeferredBlock<Block> PINK_BLOCK = REGISTRY.register("pink_block", PinkBlockBlock::new);
	public static final DeferredBlock<Block> GRAY_BLOCK = REGISTRY.register("gray_block", GrayBlockBlock::new);
	public static final DeferredBlock<Block> LIGHT_GRAY_BLOCK = REGISTRY.register("light_gray_block", LightGrayBlockBlock::new);
	public static final DeferredBlock<Block> CYAN_BLOCK = REGISTRY.register("cyan_block", CyanBlockBlock::new);
	public static final DeferredBlock<Block> PURPLE_BLOCK = REGISTRY.register("purple_block", PurpleBlockBlock::new);
	public static final DeferredBlock<Block> BLUE_BLOCK = REGISTRY.register("blue_block", BlueBlockBlock::new);
	public static final DeferredBlock<Block> BROWN_BLOCK = REGISTRY.register("brown_block", BrownBlockBlock::new);
	public static final DeferredBlock<Block> GREEN_BLOCK = REGISTRY.register("green_block", GreenBlockBlock::new);
	public static final DeferredBlock<Block> RED_BLOCK = REGISTRY.register("red_block", RedBlockBlock::new);
	public static final DeferredBlock<Block> BLACK_BLOCK = REGISTRY.register("black_block", BlackBlockBlock::new);
}
