/*
 * Answers Forge's furnace fuel event so that stacks holding EnderCoreItemItem.block burn for 9999
 * ticks, roughly 8.3 minutes at 20 ticks per second; any other stack is left untouched.
 */
package net.mcreator.servermod.fuel;

import net.mcreator.servermod.item.EnderCoreItemItem;
import net.minecraftforge.event.furnace.FurnaceFuelBurnTimeEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EnderCoreFuel {
	@SubscribeEvent
	public static void furnaceFuelBurnTimeEvent(FurnaceFuelBurnTimeEvent event) {
		if (event.getItemStack().func_77973_b() == EnderCoreItemItem.block) {
			event.setBurnTime(9999);
		}
	}
}
