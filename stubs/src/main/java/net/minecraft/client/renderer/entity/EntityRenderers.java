// Stand-in for Minecraft's EntityRenderers: the renderer provider registered for each entity type, and building the renderers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

	private EntityRenderers() {
	}

	/** A later registration for the same type replaces the earlier one. */
	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	/**
	 * Both builders here return a mutable HashMap, unlike the game, which builds immutable maps,
	 * so callers here can change the result.
	 */
	public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
		Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
		PROVIDERS.forEach((type, provider) -> {
			try {
				renderers.put(type, provider.create(context));
			} catch (RuntimeException exception) {
				throw new IllegalArgumentException("Failed to create model for " + type, exception);
			}
		});
		return renderers;
	}

	public static Map<PlayerSkin.Model, PlayerRenderer> createPlayerRenderers(EntityRendererProvider.Context context) {
		Map<PlayerSkin.Model, PlayerRenderer> renderers = new HashMap<>();
		renderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
		renderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
		return renderers;
	}
}
