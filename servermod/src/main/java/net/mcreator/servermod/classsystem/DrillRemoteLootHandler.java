/*
 * Adds a bonus pool to the vanilla ancient city chest table that gives one drill remote in 10% of
 * generated chests. Every other table is left unchanged.
 */
package net.mcreator.servermod.classsystem;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

@EventBusSubscriber
public class DrillRemoteLootHandler {

    /**
     * The table is matched by full namespace and path, so only this exact vanilla table gets the
     * pool, unlike the prefix check used for class boxes.
     */
    private static final ResourceLocation ANCIENT_CITY =
            ResourceLocation.fromNamespaceAndPath("minecraft", "chests/ancient_city");

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        if (!ANCIENT_CITY.equals(event.getName())) return;

        // The pool rolls once, and the random-chance condition gates the whole pool, so a chest
        // gains at most one remote. The item is resolved when the table loads.
        event.getTable().addPool(LootPool.lootPool()
                .name("servermod_drill_remote_ancient_city_bonus")
                .setRolls(ConstantValue.exactly(1.0f))
                .when(LootItemRandomChanceCondition.randomChance(0.10f))
                .add(LootItem.lootTableItem(ServermodModItems.DRILL_REMOTE.get())
                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly(1.0f))))
                .build());
    }
}
