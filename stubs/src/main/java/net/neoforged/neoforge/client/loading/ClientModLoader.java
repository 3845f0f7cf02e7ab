// Stand-in for NeoForge's ClientModLoader: on the client dist, posts the client mod-bus events and loads what they registered into the game's client.
package net.neoforged.neoforge.client.loading;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

public final class ClientModLoader {
	private ClientModLoader() {
	}

	/**
	 * Posts, in the game's order: key mappings, layer definitions (then fed into the entity model
	 * set), menu screens, particle providers, and renderers; then builds every registered entity and block
	 * entity renderer, as the game does when it loads its resources, so a renderer that bakes an
	 * unregistered layer fails here.
	 */
	public static void postClientEvents(IEventBus modBus) {
		Minecraft minecraft = Minecraft.getInstance();
		modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
		Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
		modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
		layers.forEach((location, definition) -> minecraft.getEntityModels().register(location, definition.get()));
		modBus.post(new RegisterMenuScreensEvent());
		modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		minecraft.getEntityRenderDispatcher().createRenderers();
		minecraft.getBlockEntityRenderDispatcher().createRenderers();
	}
}
