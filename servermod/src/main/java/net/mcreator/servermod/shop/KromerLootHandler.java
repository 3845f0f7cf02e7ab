/*
 * Adds Kromer currency to two loot sources through the NeoForge event bus. One is a bonus pool
 * injected into each vanilla chest loot table as it loads. The other is a drop, scaled by max
 * health, added when a monster dies on the server. The two handlers share only the item and run
 * independently.
 */
package net.mcreator.servermod.shop;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber
public class KromerLootHandler {

    /**
     * Probability that the injected pool rolls at all; with one roll, a chest gets 4 to 7 Kromer
     * half the time and nothing otherwise.
     */
    private static final float CHEST_CHANCE = 0.5f;

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ResourceLocation tableId = event.getName();
        // Only tables in the minecraft namespace whose path starts with chests/ qualify, so
        // entity, block and other mods' tables are left unchanged.
        if (!"minecraft".equals(tableId.getNamespace()) || !tableId.getPath().startsWith("chests/"))
            return;
        event.getTable().addPool(LootPool.lootPool()
                .name("servermod_kromer_chest_bonus")
                .setRolls(ConstantValue.exactly(1))
                .when(LootItemRandomChanceCondition.randomChance(CHEST_CHANCE))
                .add(LootItem.lootTableItem(ServermodModItems.KROMER.get())
                        .apply(SetItemCountFunction.setCount(UniformGenerator.between(4, 7))))
                .build());
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.level().isClientSide() || entity.getType().getCategory() != MobCategory.MONSTER) return;
        float max = entity.getMaxHealth();
        // Drop chance is max health divided by 100, capped at 1: a mob with 20 max health drops
        // 20% of the time, and one with 100 or more always drops.
        if (entity.getRandom().nextFloat() >= Math.min(1.0F, max / 100.0F)) return;
        int min = Math.max(1, Mth.floor(max / 20.0F));
        // The range runs from floor(max/20) to ceil(3*max/20) and is widened to at least three
        // values: max health 20 gives 1 to 3, and 100 gives 5 to 15.
        int maxDrop = Math.max(min + 2, Mth.ceil(max * 3.0F / 20.0F));
        // The bound maxDrop - min + 1 makes maxDrop itself reachable.
        int amount = min + entity.getRandom().nextInt(maxDrop - min + 1);
        var level = entity.level();
        event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.KROMER.get(), amount)));
    }
}
