// Stand-in for Minecraft's ReloadableServerRegistries: the server's loot tables, each loaded on first use and handed to LootTableLoadEvent.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;

public class ReloadableServerRegistries {
	private ReloadableServerRegistries() {
	}

	public static class Holder {
		private final Map<ResourceLocation, LootTable> lootTables = new LinkedHashMap<>();

		/**
		 * The table of that id. The stand-in ships no loot table data, so a table starts empty; on
		 * its first load the game bus gets LootTableLoadEvent, whose listeners may add pools or
		 * replace it (a cancelled event leaves the empty table).
		 */
		public synchronized LootTable getLootTable(ResourceKey<LootTable> key) {
			return lootTables.computeIfAbsent(key.location(), id -> {
				LootTableLoadEvent event = NeoForge.EVENT_BUS.post(new LootTableLoadEvent(id, LootTable.lootTable().build()));
				return event.isCanceled() ? LootTable.EMPTY : event.getTable();
			});
		}
	}
}
