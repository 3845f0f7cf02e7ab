/*
 * Checks that every non-vanilla entity type can be created and rendered, and that every model
 * class bakes its layer. Failures are collected into a list and asserted once, so a single run
 * names every entity type that is broken. The model classes are found by listing the compiled
 * class files beside ModelSpamton and reading each one's static LAYER_LOCATION field by
 * reflection.
 */
package net.mcreator.servermod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.servermod.client.model.ModelSpamton;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

class RenderersTest extends ClientTest {
	/** Every entity type of the mod has a renderer that draws it, and every model layer of the mod has a definition. */
	@Test
	void everyEntityTypeRendersAndEveryLayerIsDefined() throws Exception {
		List<String> missing = new ArrayList<>();
		int types = 0;
		for (Map.Entry<ResourceKey<EntityType<?>>, EntityType<?>> entry : BuiltInRegistries.ENTITY_TYPE.entrySet()) {
			// Vanilla types are skipped, so only the mod's own registrations are checked.
			if (entry.getKey().location().getNamespace().equals("minecraft"))
				continue;
			types++;
			Entity entity = entry.getValue().create(mc.level);
			// A type that cannot be created, or that has no renderer, is recorded instead of
			// failing at once.
			if (entity == null || mc.getEntityRenderDispatcher().getRenderer(entity) == null) {
				missing.add(entry.getKey().location().toString());
				continue;
			}
			// Rendering at the origin with full-bright light; any exception thrown here fails the
			// test.
			mc.getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 1, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0);
		}
		assertEquals(List.of(), missing);
		// Requiring more than 20 types keeps an empty or unregistered registry from passing.
		assertEquals(true, types > 20, "mod entity types: " + types);
		int layers = 0;
		for (Class<?> model : modelClasses()) {
			// A model class without a public static LAYER_LOCATION throws a reflection exception
			// here.
			ModelLayerLocation location = (ModelLayerLocation) model.getField("LAYER_LOCATION").get(null);
			assertNotNull(mc.getEntityModels().bakeLayer(location));
			layers++;
		}
		// The exact count fails if a model class is added or removed without updating this number.
		assertEquals(14, layers);
	}

	private static List<Class<?>> modelClasses() throws URISyntaxException, java.io.IOException, ClassNotFoundException {
		// The folder comes from the class file's URI, so this works only when the classes load
		// from a directory, not from a jar.
		Path folder = Path.of(ModelSpamton.class.getResource("ModelSpamton.class").toURI()).getParent();
		List<Class<?>> classes = new ArrayList<>();
		try (Stream<Path> files = Files.list(folder)) {
			// Files with a $ are nested or anonymous classes and are left out.
			for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.getFileName().toString().contains("$")).toList())
				classes.add(Class.forName(ModelSpamton.class.getPackageName() + "." + file.getFileName().toString().replace(".class", "")));
		}
		return classes;
	}
}
