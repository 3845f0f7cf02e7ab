/*
 * Builds one value through a chain of builders, registers it with its surface builder under the
 * identifier from ServermodMod.DiamondForest_KEY, and then gives that key to Fabric's
 * OverworldBiomes. init() does the whole job in one pass. It registers SURFACE_BUILDER, assembles
 * three parts with separate builders, passes them to one final builder, keeps the result in
 * theBiome and registers it. SURFACE_BUILDER is a static final field set when the class loads, so
 * it is ready before init() reads it.
 */
package net.mcreator.servermod.world.biomes;

import net.fabricmc.fabric.api.biome.v1.OverworldBiomes;
import net.fabricmc.fabric.api.biome.v1.OverworldClimate;
import net.mcreator.servermod.ServermodMod;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2893;
import net.minecraft.class_3031;
import net.minecraft.class_3276;
import net.minecraft.class_3284;
import net.minecraft.class_3504;
import net.minecraft.class_3523;
import net.minecraft.class_3527;
import net.minecraft.class_3532;
import net.minecraft.class_3864;
import net.minecraft.class_4643;
import net.minecraft.class_4646;
import net.minecraft.class_4656;
import net.minecraft.class_4761;
import net.minecraft.class_4763;
import net.minecraft.class_5140;
import net.minecraft.class_5204;
import net.minecraft.class_5428;
import net.minecraft.class_5458;
import net.minecraft.class_5464;
import net.minecraft.class_5483;
import net.minecraft.class_5485;

public class DiamondForestBiome {
    private static class_1959 theBiome;

    public static void init() {
        // Both registrations use the same identifier from DiamondForest_KEY, each in its own
        // registry (field_25927 here, field_25933 below).
        class_2378.method_10230(class_5458.field_25927, ServermodMod.DiamondForest_KEY.method_29177(), SURFACE_BUILDER);
        class_4763 effects = new class_4763.class_4764().method_24392(12638463).method_24395(4159204).method_24397(
                329011).method_30820(12638463).method_30822(9470285).method_30821(10387789).method_24393(
                new class_4761(class_2398.field_11232, 0.0075f)).method_24391();
        class_5485.class_5495 genSettingsBuilder = new class_5485.class_5495();
        // Uses the same two block states as SURFACE_BUILDER, in swapped positions.
        genSettingsBuilder.method_30992(class_2893.class_2895.field_13178, class_3031.field_24134.method_23397(new class_4643.class_4644(
                new class_4656(class_2246.field_10442.method_9564()), new class_4656(class_2246.field_10201.method_9564()),
                new class_4646(class_5428.method_30314(2), class_5428.method_30314(0), 3),
                new class_5140(7, 2, 0), new class_5204(1, 0, 1))
        .method_27374().method_23445()).method_23388(class_5464.class_5466.field_26165).method_23388(
                class_3284.field_25865.method_23475(new class_3276(3, 0.1f, 1)))
        );
        class_3864.method_16983(genSettingsBuilder);
        class_3864.method_17006(genSettingsBuilder);
        genSettingsBuilder.method_30996(SURFACE_BUILDER);
        class_5483.class_5496 spawnBuilder = new class_5483.class_5496();
        // Adds a single entry under group field_6303, with the numbers 20, 4 and 4.
        spawnBuilder.method_31011(class_1311.field_6303,
                new class_5483.class_1964(class_1299.field_6051, 20, 4, 4));
        class_1959.class_1960 biomeBuilder = new class_1959.class_1960();
        biomeBuilder.method_24379(effects);
        biomeBuilder.method_30973(genSettingsBuilder.method_30987());
        biomeBuilder.method_30974(spawnBuilder.method_31007());
        biomeBuilder.method_30777(class_1959.class_5484.field_26407);
        biomeBuilder.method_8747(2f);
        biomeBuilder.method_8727(0f);
        biomeBuilder.method_8740(0.1f);
        biomeBuilder.method_8743(0.2f);
        biomeBuilder.method_8738(class_1959.class_1961.field_9371);
        biomeBuilder.method_8735(class_1959.class_1963.field_9384);
        // The result is kept in the static field so that the registration on the next line can use
        // it.
        theBiome = biomeBuilder.method_30972();
        class_2378.method_10230(class_5458.field_25933, ServermodMod.DiamondForest_KEY.method_29177(), theBiome);
        // Fabric's OverworldBiomes adds the key to temperate continental generation with weight
        // 10.0.
        OverworldBiomes.addContinentalBiome(ServermodMod.DiamondForest_KEY, OverworldClimate.TEMPERATE, 10.0);
    }

    private static int getSkyColor(float temperature) {
        // The temperature is scaled by a third and clamped to [-1, 1]. For example, 6.0 becomes
        // 2.0 and is clamped to 1.0, which gives the inputs 0.57222224, 0.6 and 1.0.
        float scaled = temperature / 3.0F;
        scaled = class_3532.method_15363(scaled, -1.0F, 1.0F);
        return class_3532.method_15369(0.62222224F - scaled * 0.05F, 0.5F + scaled * 0.1F, 1.0F);
    }

    /**
     * This is built once when the class loads. It is filled with field_10201 first and then
     * field_10442 twice.
     */
    private static final class_3504<class_3527> SURFACE_BUILDER = class_3523.field_15701.method_30478(
            new class_3527(class_2246.field_10201.method_9564(), class_2246.field_10442.method_9564(),
                    class_2246.field_10442.method_9564()));
}
