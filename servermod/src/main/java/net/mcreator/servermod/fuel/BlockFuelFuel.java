/*
 * Sets a furnace burn time of 89991 ticks, about 75 minutes at 20 ticks per second, for stacks
 * whose item equals EnderBlockBlock.block.func_199767_j(); any other stack keeps its burn time.
 */
package net.mcreator.servermod.fuel;

import net.mcreator.servermod.block.EnderBlockBlock;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BlockFuelFuel {
	@SubscribeEvent
	public static void furnaceFuelBurnTimeEvent(FurnaceFuelBurnTimeEvent event) {
		if (event.getItemStack().func_77973_b() == EnderBlockBlock.block.func_199767_j()) {
			event.setBurnTime(89991);
		}
	}
}
