/*
 * Declares every block of the server_mod namespace as a deferred entry, so constructors run only
 * when the block registry fires, not when this class loads. Each field pairs a registry name with
 * a constructor that receives the block properties, and ServerModModItems reads these holders to
 * create matching block items.
 */
package net.mcreator.servermod.init;

import java.util.function.Function;

import net.mcreator.servermod.block.AfricawaypointBlock;
import net.mcreator.servermod.block.AustraliawaypointBlock;
import net.mcreator.servermod.block.EuropewaypointBlock;
import net.mcreator.servermod.block.FreezeBlock;
import net.mcreator.servermod.block.NorthamericaWAYpointBlock;
import net.mcreator.servermod.block.SouthamericawaypointBlock;
import net.mcreator.servermod.block.TppointBlock;
import net.mcreator.servermod.block.WaypointBlock;
import net.mcreator.servermod.block.WaypointbBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ServerModModBlocks {
	/**
	 * All entries share the "server_mod" namespace, so WAYPOINT's id becomes server_mod:waypoint.
	 */
	public static final DeferredRegister.Blocks REGISTRY = DeferredRegister.createBlocks("server_mod");

	public static final DeferredBlock<Block> WAYPOINT = register("waypoint", WaypointBlock::new);
	public static final DeferredBlock<Block> AFRICAWAYPOINT = register("africawaypoint", AfricawaypointBlock::new);
	/**
	 * The registry name keeps this split spelling, so its block item is also named
	 * northamerica_wa_ypoint.
	 */
	public static final DeferredBlock<Block> NORTHAMERICA_WA_YPOINT = register("northamerica_wa_ypoint", NorthamericaWAYpointBlock::new);
	public static final DeferredBlock<Block> EUROPEWAYPOINT = register("europewaypoint", EuropewaypointBlock::new);
	public static final DeferredBlock<Block> AUSTRALIAWAYPOINT = register("australiawaypoint", AustraliawaypointBlock::new);
	public static final DeferredBlock<Block> SOUTHAMERICAWAYPOINT = register("southamericawaypoint", SouthamericawaypointBlock::new);
	public static final DeferredBlock<Block> TPPOINT = register("tppoint", TppointBlock::new);
	public static final DeferredBlock<Block> FREEZE = register("freeze", FreezeBlock::new);
	public static final DeferredBlock<Block> WAYPOINTB = register("waypointb", WaypointbBlock::new);

	/**
	 * Passes the constructor reference straight through; the register supplies the Properties,
	 * which is why each block constructor takes them as its only argument.
	 */
	private static <B extends Block> DeferredBlock<B> register(String name, Function<BlockBehaviour.Properties, ? extends B> supplier) {
		return REGISTRY.registerBlock(name, supplier);
	}
}
