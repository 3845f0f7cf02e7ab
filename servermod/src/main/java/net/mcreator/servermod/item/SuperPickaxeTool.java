/*
 * Builds a tool material from fixed values and one item instance on that material, placed in a
 * creative group, marked fireproof, and overriding a client-side stack flag so it always returns
 * true.
 */
package net.mcreator.servermod.item;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1810;
import net.minecraft.class_1832;
import net.minecraft.class_1856;

public class SuperPickaxeTool {

    /**
     * The overrides return 100, 20f, 2f, 4, 25 and the ingredient constant field_9017; the parent
     * interface decides which property each value feeds.
     */
    public static final class_1832 SUPERPICKAXE_TOOL_MATERIAL = new class_1832() {
        @Override
        public int method_8025() {
            return 100;
        }

        @Override
        public float method_8027() {
            return 20f;
        }

        @Override
        public float method_8028() {
            return 2f;
        }

        @Override
        public int method_8024() {
            return 4;
        }

        @Override
        public int method_8026() {
            return 25;
        }

        @Override
        public class_1856 method_8023() {
            return class_1856.field_9017;
        }
    };

    /**
     * Created once at class load, so every reference shares this one item instance built with 0
     * and -3f alongside the material.
     */
    public static final class_1792 INSTANCE = new class_1810(SUPERPICKAXE_TOOL_MATERIAL, 0, -3f,
            new FabricItemSettings().group(class_1761.field_7930).fireproof()) {
        @Environment(EnvType.CLIENT)
        @Override
        public boolean method_7886(class_1799 stack) {
            return true;
        }
    };
}
