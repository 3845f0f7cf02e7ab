// Stand-in for Minecraft's Blocks: the vanilla blocks the program and the stand-in name, registered under their minecraft ids with their vanilla settings.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Holds only a small part of Minecraft's block list; a vanilla block not declared here is not
 * registered by this class.
 */
public final class Blocks {
	public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
	public static final Block STONE = register("stone", plain(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
	public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(BlockBehaviour.Properties.of().mapColor(MapColor.GRASS).randomTicks().strength(0.6F).sound(SoundType.GRASS)));
	public static final Block DIRT = register("dirt", plain(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
	public static final Block COBBLESTONE = register("cobblestone", plain(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(2.0F, 6.0F)));
	public static final Block OAK_PLANKS = register("oak_planks", plain(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava()));
	public static final Block BEDROCK = register("bedrock", plain(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(-1.0F, 3600000.0F).noLootTable().isValidSpawn((s, l, p, t) -> false)));
	public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, BlockBehaviour.Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).noLootTable().liquid().sound(SoundType.EMPTY)));
	public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().randomTicks().strength(100.0F).lightLevel(s -> 15).pushReaction(PushReaction.DESTROY).noLootTable().liquid().sound(SoundType.EMPTY)));
	public static final Block SAND = register("sand", plain(BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND)));
	public static final Block GRAVEL = register("gravel", plain(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(0.6F).sound(SoundType.GRAVEL)));
	public static final Block OAK_LOG = register("oak_log", plain(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD).ignitedByLava()));
	public static final Block OAK_LEAVES = register("oak_leaves", plain(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion().ignitedByLava().isValidSpawn((s, l, p, t) -> false).isSuffocating((s, l, p) -> false).isViewBlocking((s, l, p) -> false)));
	public static final Block GLASS = register("glass", plain(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion().isValidSpawn((s, l, p, t) -> false).isRedstoneConductor((s, l, p) -> false).isSuffocating((s, l, p) -> false).isViewBlocking((s, l, p) -> false)));
	/**
	 * As a plain Block, stained glass here tints no beacon beam; in Minecraft the tint comes from
	 * StainedGlassBlock being a BeaconBeamBlock.
	 */
	public static final Block LIGHT_BLUE_STAINED_GLASS = register("light_blue_stained_glass", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).strength(0.3F).sound(SoundType.GLASS).noOcclusion().isValidSpawn((s, l, p, t) -> false).isRedstoneConductor((s, l, p) -> false).isSuffocating((s, l, p) -> false).isViewBlocking((s, l, p) -> false)));
	public static final Block LIME_STAINED_GLASS = register("lime_stained_glass", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GREEN).strength(0.3F).sound(SoundType.GLASS).noOcclusion().isValidSpawn((s, l, p, t) -> false).isRedstoneConductor((s, l, p) -> false).isSuffocating((s, l, p) -> false).isViewBlocking((s, l, p) -> false)));
	public static final Block GOLD_BLOCK = register("gold_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).requiresCorrectToolForDrops().strength(3.0F, 6.0F).sound(SoundType.METAL)));
	public static final Block IRON_BLOCK = register("iron_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
	public static final Block DIAMOND_BLOCK = register("diamond_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.DIAMOND).requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL)));
	/**
	 * Here DropExperienceBlock is handed the item the ore yields; Minecraft's takes the experience
	 * range instead and gets the drops from the block's loot table.
	 */
	public static final Block COAL_ORE = register("coal_ore", new DropExperienceBlock(() -> net.minecraft.world.item.Items.COAL, BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
	public static final Block IRON_ORE = register("iron_ore", new DropExperienceBlock(() -> net.minecraft.world.item.Items.RAW_IRON, BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
	public static final Block GOLD_ORE = register("gold_ore", new DropExperienceBlock(() -> net.minecraft.world.item.Items.RAW_GOLD, BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
	public static final Block DIAMOND_ORE = register("diamond_ore", new DropExperienceBlock(() -> net.minecraft.world.item.Items.DIAMOND, BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
	public static final Block COPPER_ORE = register("copper_ore", new DropExperienceBlock(() -> net.minecraft.world.item.Items.RAW_COPPER, 2, 5, BlockBehaviour.Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(3.0F, 3.0F)));
	public static final Block TNT = register("tnt", plain(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).instabreak().sound(SoundType.GRASS).ignitedByLava().isRedstoneConductor((s, l, p) -> false)));
	public static final Block OBSIDIAN = register("obsidian", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).requiresCorrectToolForDrops().strength(50.0F, 1200.0F)));
	public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
	public static final Block SOUL_FIRE = register("soul_fire", new SoulFireBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).replaceable().noCollission().instabreak().lightLevel(s -> 10).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY)));
	public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(BlockBehaviour.Properties.of().noCollission().instabreak().pushReaction(PushReaction.DESTROY)));
	public static final Block ICE = register("ice", plain(BlockBehaviour.Properties.of().mapColor(MapColor.ICE).friction(0.98F).randomTicks().strength(0.5F).sound(SoundType.GLASS).noOcclusion().isValidSpawn((s, l, p, t) -> t == net.minecraft.world.entity.EntityType.POLAR_BEAR).isRedstoneConductor((s, l, p) -> false)));
	public static final Block SNOW = register("snow", plain(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).replaceable().forceSolidOff().randomTicks().strength(0.1F).requiresCorrectToolForDrops().sound(SoundType.SNOW).pushReaction(PushReaction.DESTROY)));
	public static final Block SNOW_BLOCK = register("snow_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).requiresCorrectToolForDrops().strength(0.2F).sound(SoundType.SNOW)));
	public static final Block POWDER_SNOW = register("powder_snow", new PowderSnowBlock(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).strength(0.25F).sound(SoundType.POWDER_SNOW).dynamicShape().noOcclusion().isRedstoneConductor((s, l, p) -> false)));
	public static final Block NETHERRACK = register("netherrack", plain(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).requiresCorrectToolForDrops().strength(0.4F).sound(SoundType.NETHERRACK)));
	public static final Block SOUL_SAND = register("soul_sand", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5F).speedFactor(0.4F).sound(SoundType.SOUL_SAND)));
	public static final Block SOUL_SOIL = register("soul_soil", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5F).sound(SoundType.SOUL_SOIL)));
	public static final Block MAGMA_BLOCK = register("magma_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).requiresCorrectToolForDrops().lightLevel(s -> 3).strength(0.5F).isValidSpawn((s, l, p, t) -> t.fireImmune())));
	public static final Block NETHER_GOLD_ORE = register("nether_gold_ore", plain(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).requiresCorrectToolForDrops().strength(3.0F, 3.0F).sound(SoundType.NETHER_GOLD_ORE)));
	public static final Block NETHER_QUARTZ_ORE = register("nether_quartz_ore", plain(BlockBehaviour.Properties.of().mapColor(MapColor.NETHER).requiresCorrectToolForDrops().strength(3.0F, 3.0F).sound(SoundType.NETHER_ORE)));
	public static final Block REDSTONE_BLOCK = register("redstone_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.FIRE).requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL).isRedstoneConductor((s, l, p) -> false)));
	public static final Block GRAY_CONCRETE = register("gray_concrete", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GRAY).requiresCorrectToolForDrops().strength(1.8F)));
	public static final Block LIGHT_GRAY_CONCRETE = register("light_gray_concrete", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).requiresCorrectToolForDrops().strength(1.8F)));
	public static final Block LIME_CONCRETE = register("lime_concrete", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GREEN).requiresCorrectToolForDrops().strength(1.8F)));
	public static final Block SHORT_GRASS = register("short_grass", plain(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).replaceable().noCollission().instabreak().sound(SoundType.GRASS).ignitedByLava().pushReaction(PushReaction.DESTROY)));
	public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", plain(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).randomTicks().noCollission().sound(SoundType.SWEET_BERRY_BUSH).pushReaction(PushReaction.DESTROY)));
	public static final Block COBWEB = register("cobweb", plain(BlockBehaviour.Properties.of().mapColor(MapColor.WOOL).sound(SoundType.WOOL).forceSolidOn().noCollission().requiresCorrectToolForDrops().strength(4.0F).pushReaction(PushReaction.DESTROY)));
	public static final Block BARRIER = register("barrier", plain(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.8F).mapColor(MapColor.NONE).noLootTable().noOcclusion().isValidSpawn((s, l, p, t) -> false).pushReaction(PushReaction.BLOCK)));
	public static final Block LIGHT = register("light", new LightBlock(BlockBehaviour.Properties.of().replaceable().strength(-1.0F, 3600000.8F).mapColor(s -> MapColor.NONE).noLootTable().noOcclusion().lightLevel(LightBlock.LIGHT_EMISSION)));
	public static final Block COMMAND_BLOCK = register("command_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).requiresCorrectToolForDrops().strength(-1.0F, 3600000.0F).noLootTable()));
	public static final Block CHAIN_COMMAND_BLOCK = register("chain_command_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_GREEN).requiresCorrectToolForDrops().strength(-1.0F, 3600000.0F).noLootTable()));
	public static final Block REPEATING_COMMAND_BLOCK = register("repeating_command_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_PURPLE).requiresCorrectToolForDrops().strength(-1.0F, 3600000.0F).noLootTable()));
	public static final Block STRUCTURE_BLOCK = register("structure_block", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).requiresCorrectToolForDrops().strength(-1.0F, 3600000.0F).noLootTable()));
	public static final Block JIGSAW = register("jigsaw", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).requiresCorrectToolForDrops().strength(-1.0F, 3600000.0F).noLootTable()));
	public static final Block STRUCTURE_VOID = register("structure_void", plain(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().noOcclusion().pushReaction(PushReaction.DESTROY)));
	public static final Block END_PORTAL = register("end_portal", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).noCollission().lightLevel(s -> 15).strength(-1.0F, 3600000.0F).noLootTable().pushReaction(PushReaction.BLOCK)));
	public static final Block END_GATEWAY = register("end_gateway", plain(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).noCollission().lightLevel(s -> 15).strength(-1.0F, 3600000.0F).noLootTable().pushReaction(PushReaction.BLOCK)));
	public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD).ignitedByLava()));
	public static final Block JUKEBOX = register("jukebox", new JukeboxBlock(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(2.0F, 6.0F).sound(SoundType.WOOD).ignitedByLava()));
	public static final Block PISTON = register("piston", new net.minecraft.world.level.block.piston.PistonBaseBlock(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(1.5F).pushReaction(PushReaction.BLOCK)));

	private Blocks() {
	}

	/** Makes sure the vanilla blocks are made and registered (touching the class does it). */
	public static void bootstrap() {
	}

	/**
	 * Every block built through plain is a bare Block, so blocks that Minecraft gives their own
	 * class have none of that class's behaviour in this stub beyond what their properties set:
	 * falling sand and gravel, melting ice, snow layers, TNT, leaves, logs, magma, soul sand,
	 * cobweb, command blocks and portals.
	 */
	private static Block plain(BlockBehaviour.Properties properties) {
		return new Block(properties);
	}

	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
	}
}
