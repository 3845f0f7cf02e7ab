/*
 * Runs the command function servermod:magic on world ticks. Constructing the class registers a
 * tick callback that wraps the world in a dependency map and passes it to executeProcedure, which
 * skips client worlds and dispatches the command from a source at the origin with permission level
 * 4 and an empty name.
 */
package net.mcreator.servermod.procedures;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.world.WorldTickCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2165;
import net.minecraft.class_2168;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2585;
import net.minecraft.class_3218;

public class DEATHWEEDmagicProcedure {

    public DEATHWEEDmagicProcedure() {
        // Each constructed instance adds its own registration, so the function runs once per tick
        // for each instance.
        WorldTickCallback.EVENT.register(world -> {
            Map<String, Object> dependencies = new HashMap<>();
            dependencies.put("world", world);
            executeProcedure(dependencies);
        });
    }

    public static void executeProcedure(Map<String, Object> dependencies) {
        // A map without a world logs an error and returns before anything runs.
        if (dependencies.get("world") == null) {
            System.err.println("Failed to load dependency world for procedure DEATHWEEDmagic!");
            return;
        }
        class_1937 world = (class_1937) dependencies.get("world");
        if (!world.method_8608()) {
            class_3218 worldServer = ((class_3218) world);
            worldServer.method_8503().method_3734().method_9249(
                    new class_2168(class_2165.field_17395, new class_243(0, 0, 0), class_241.field_1340, worldServer, 4, "",
                            new class_2585(""), worldServer.method_8503(), null).method_9217(),
                    "function servermod:magic");
        }
    }

}
