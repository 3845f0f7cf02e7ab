/*
 * Adds the mod's accessories, wands and skill book as extra loot in two ways: bonus pools put into
 * vanilla chest loot tables as they load, and chance-based drops added when living entities die.
 * onLootTableLoad keeps only minecraft-namespace tables under chests/. It then adds one-roll pools
 * whose random-chance condition is the drop probability, picked by the path helpers for
 * underground, Nether and cold chests. onLivingDrops runs only on the server and rolls each bonus
 * on its own, so one death can add several items. Some constants serve both handlers; the
 * spellpower ring has both a village-chest and a witch-drop chance.
 */
package net.mcreator.servermod.classsystem;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

@EventBusSubscriber
public class AccessoryLootHandler {

    /**
     * Height above which any killed entity, players included, gets a cloud band roll.
     */
    private static final double CLOUD_LEVEL_Y = 192.0;
    private static final float CLOUD_BAND_DROP_CHANCE = 0.30f;
    private static final float BAND_OF_SWIFTNESS_CHEST_CHANCE = 0.04f;
    private static final float RING_OF_SPELLPOWER_VILLAGE_CHEST_CHANCE = 0.04f;
    private static final float RING_OF_SPELLPOWER_WITCH_CHANCE = 0.50f;
    private static final float EARTH_WAND_UNDERGROUND_CHEST_CHANCE = 0.20f;
    private static final float FIRE_WAND_NETHER_CHEST_CHANCE = 0.40f;
    private static final float FIRE_WAND_MINESHAFT_CHEST_CHANCE = 0.30f;
    private static final float ICE_WAND_COLD_CHEST_CHANCE = 0.30f;
    /**
     * One chance shared by the earthcasters, hellcasters and icecasters band pools.
     */
    private static final float CASTER_BAND_CHEST_CHANCE = 0.25f;
    private static final float HYDRA_STAFF_POISONED_DROP_CHANCE = 0.15f;
    private static final float AUTO_SMELT_SKILL_BOOK_UNDERGROUND_CHEST_CHANCE = 0.12f;

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        ResourceLocation tableId = event.getName();
        // Tables from other namespaces or outside chests/ get no bonus pools at all.
        if (!"minecraft".equals(tableId.getNamespace()) || !tableId.getPath().startsWith("chests/")) {
            return;
        }

        // Every vanilla chest table gets this pool; one roll behind a 4% condition means a chest
        // gains at most one band from it.
        event.getTable().addPool(LootPool.lootPool()
                .name("servermod_band_of_swiftness_chest_bonus")
                .setRolls(ConstantValue.exactly(1.0F))
                .when(LootItemRandomChanceCondition.randomChance(BAND_OF_SWIFTNESS_CHEST_CHANCE))
                .add(LootItem.lootTableItem(ServermodModItems.BAND_OF_SWIFTNESS.get())
                        .apply(SetItemCountFunction.setCount(ConstantValue.exactly(1.0F))))
                .build());

        if (tableId.getPath().startsWith("chests/village/")) {
            event.getTable().addPool(LootPool.lootPool()
                    .name("servermod_ring_of_spellpower_village_bonus")
                    .setRolls(ConstantValue.exactly(1.0F))
                    .when(LootItemRandomChanceCondition.randomChance(RING_OF_SPELLPOWER_VILLAGE_CHEST_CHANCE))
                    .add(LootItem.lootTableItem(ServermodModItems.RING_OF_SPELLPOWER.get())
                            .apply(SetItemCountFunction.setCount(ConstantValue.exactly(1.0F))))
                    .build());
        }

        String path = tableId.getPath();

        // The checks below are independent, so a path can match more than one.
        // chests/abandoned_mineshaft matches both the underground list and the exact mineshaft
        // check, so it gets the earth wand, earthcasters band and skill book pools plus a 30% fire
        // wand pool.
        if (isUndergroundChest(path)) {
            addSingleItemPool(event, "servermod_earth_wand_underground_bonus", ServermodModItems.EARTH_WAND.get(), EARTH_WAND_UNDERGROUND_CHEST_CHANCE);
            addSingleItemPool(event, "servermod_earthcasters_band_underground_bonus", ServermodModItems.EARTHCASTERS_BAND.get(), CASTER_BAND_CHEST_CHANCE);
            addSingleItemPool(event, "servermod_auto_smelt_skill_book_underground_bonus", ServermodModItems.AUTO_SMELT_SKILL_BOOK.get(), AUTO_SMELT_SKILL_BOOK_UNDERGROUND_CHEST_CHANCE);
        }
        if (isNetherChest(path)) {
            addSingleItemPool(event, "servermod_fire_wand_nether_bonus", ServermodModItems.FIRE_WAND.get(), FIRE_WAND_NETHER_CHEST_CHANCE);
            addSingleItemPool(event, "servermod_hellcasters_band_nether_bonus", ServermodModItems.HELLCASTERS_BAND.get(), CASTER_BAND_CHEST_CHANCE);
        }
        if (path.equals("chests/abandoned_mineshaft")) {
            addSingleItemPool(event, "servermod_fire_wand_mineshaft_bonus", ServermodModItems.FIRE_WAND.get(), FIRE_WAND_MINESHAFT_CHEST_CHANCE);
        }
        if (isColdChest(path)) {
            addSingleItemPool(event, "servermod_ice_wand_cold_bonus", ServermodModItems.ICE_WAND.get(), ICE_WAND_COLD_CHEST_CHANCE);
            addSingleItemPool(event, "servermod_icecasters_band_cold_bonus", ServermodModItems.ICECASTERS_BAND.get(), CASTER_BAND_CHEST_CHANCE);
        }

    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();
        // Drops are only added on the server; client-side events return at once.
        if (entity.level().isClientSide()) {
            return;
        }

        // This runs before the Player check, so players who die above y 192 also get a 30% cloud
        // band roll.
        if (entity.getY() > CLOUD_LEVEL_Y && entity.getRandom().nextFloat() < CLOUD_BAND_DROP_CHANCE) {
            drop(event, entity, ServermodModItems.CLOUD_BAND.get());
        }

        // Every roll below applies only to non-player entities.
        if (entity instanceof Player) {
            return;
        }

        Level level = entity.level();
        // Sapphire ring at 5% for mobs in the aquatic categories that isWaterCreature accepts.
        if (isWaterCreature(entity) && entity.getRandom().nextFloat() < 0.05f) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.SAPPHIRE_RING.get())));
        }

        if (entity.getType() == EntityType.WITCH && entity.getRandom().nextFloat() < RING_OF_SPELLPOWER_WITCH_CHANCE) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.RING_OF_SPELLPOWER.get())));
        }

        // Lavastone ring at 0.8% for any non-player death in the Nether dimension.
        if (level.dimension() == Level.NETHER && entity.getRandom().nextFloat() < 0.008f) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.LAVASTONE_RING.get())));
        }

        if (entity.getType() == EntityType.RABBIT && entity.getRandom().nextFloat() < 0.4f) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.BAND_OF_SWIFTNESS.get())));
        }

        // Moonstone band needs all three: a monster-category mob, night in that level, and a 0.1%
        // roll.
        if (entity.getType().getCategory() == MobCategory.MONSTER && level.isNight() && entity.getRandom().nextFloat() < 0.001f) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.MOONSTONE_BAND.get())));
        }

        // Only a ServerPlayer killer counts, and only while that player has 1.0 health or less;
        // then a monster has a 50% life locket roll.
        if (entity.getType().getCategory() == MobCategory.MONSTER
                && event.getSource().getEntity() instanceof ServerPlayer player
                && player.getHealth() <= 1.0F
                && entity.getRandom().nextFloat() < 0.50f) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.LIFE_LOCKET.get())));
        }

        // The victim must still be poisoned when it dies and be killed by a player; a non-player
        // killer or no poison gives no hydra staff roll.
        if (entity.hasEffect(MobEffects.POISON)
                && event.getSource().getEntity() instanceof ServerPlayer
                && entity.getRandom().nextFloat() < HYDRA_STAFF_POISONED_DROP_CHANCE) {
            event.getDrops().add(new ItemEntity(level, entity.getX(), entity.getY(), entity.getZ(), new ItemStack(ServermodModItems.HYDRA_STAFF.get())));
        }

        // The biome is read at the entity's block position, so this depends on where the mob died,
        // not its type.
        boolean swampMob = level.getBiome(entity.blockPosition()).is(Biomes.SWAMP) || level.getBiome(entity.blockPosition()).is(Biomes.MANGROVE_SWAMP);
        if (swampMob && entity.getRandom().nextFloat() < 0.10f) {
            drop(event, entity, ServermodModItems.CRAB_BAND.get());
        }
        if (swampMob && entity.getRandom().nextFloat() < 0.05f) {
            drop(event, entity, ServermodModItems.FROGULET.get());
        }

        // The slime ring has a 5% swamp roll; only if that fails, or the mob is not in a swamp,
        // does a slime get its own 1% roll. One death therefore drops at most one slime ring.
        boolean droppedSlimeRing = swampMob && entity.getRandom().nextFloat() < 0.05f;
        if (droppedSlimeRing) {
            drop(event, entity, ServermodModItems.SLIME_RING.get());
        } else if (entity.getType() == EntityType.SLIME && entity.getRandom().nextFloat() < 0.01f) {
            drop(event, entity, ServermodModItems.SLIME_RING.get());
        }
    }

    /**
     * Spawns the stack at the dead entity's position and adds it to this death's drop list.
     */
    private static void drop(LivingDropsEvent event, LivingEntity entity, Item item) {
        event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), new ItemStack(item)));
    }

    /**
     * Builds the same shape as the inline pools: one roll, a random-chance condition of the given
     * value, and exactly one of the item.
     */
    private static void addSingleItemPool(LootTableLoadEvent event, String name, Item item, float chance) {
        event.getTable().addPool(LootPool.lootPool()
                .name(name)
                .setRolls(ConstantValue.exactly(1.0F))
                .when(LootItemRandomChanceCondition.randomChance(chance))
                .add(LootItem.lootTableItem(item).apply(SetItemCountFunction.setCount(ConstantValue.exactly(1.0F))))
                .build());
    }

    /**
     * Mixes exact names with prefix matches, so every table whose path begins with
     * chests/stronghold_ or chests/trial_chambers/ counts.
     */
    private static boolean isUndergroundChest(String path) {
        return path.equals("chests/abandoned_mineshaft")
                || path.equals("chests/simple_dungeon")
                || path.equals("chests/ancient_city")
                || path.startsWith("chests/stronghold_")
                || path.startsWith("chests/trial_chambers/");
    }

    private static boolean isNetherChest(String path) {
        return path.equals("chests/nether_bridge") || path.startsWith("chests/bastion_");
    }

    private static boolean isColdChest(String path) {
        // Substring matching is broad: any chest path containing "snowy" or "ice" counts as cold,
        // in addition to the exact igloo table.
        return path.equals("chests/igloo_chest") || path.contains("snowy") || path.contains("ice");
    }

    // Matches the aquatic spawn categories by their enum names.
    private static boolean isWaterCreature(LivingEntity entity) {
        MobCategory category = entity.getType().getCategory();
        String name = category.name();
        // The category's enum name must equal one of these four strings exactly; any other
        // category returns false.
        return name.equals("WATER_CREATURE")
                || name.equals("WATER_AMBIENT")
                || name.equals("UNDERGROUND_WATER_CREATURE")
                || name.equals("AXOLOTLS");
    }
}
