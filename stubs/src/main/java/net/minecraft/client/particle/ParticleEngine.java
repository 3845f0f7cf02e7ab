// Stand-in for Minecraft's ParticleEngine: the provider registered for each particle type, and the live particles, which tick but are never drawn.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Unlike Minecraft's engine, which queues new particles until the next tick and caps how many each
 * render type keeps, this one adds each particle at once and keeps any number.
 */
public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();
	private ClientLevel level;

	public void setLevel(ClientLevel level) {
		this.level = level;
		particles.clear();
	}

	public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
		providers.put(type, provider);
	}

	/** The provider gets the sprites its particle definition (assets/NS/particles/NAME.json) lists. */
	public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
		// The sprites are read from the classpath definition once, when the provider is
		// registered; Minecraft fills the sprite set again on each resource reload.
		providers.put(type, registration.create(new ListedSprites(spriteNames(BuiltInRegistries.PARTICLE_TYPE.getKey(type)))));
	}

	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
		if (provider == null || level == null)
			return null;
		Particle particle = provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
		if (particle != null)
			particles.add(particle);
		return particle;
	}

	public void tick() {
		for (Particle particle : List.copyOf(particles)) {
			particle.tick();
			if (!particle.isAlive())
				particles.remove(particle);
		}
	}

	private static List<ResourceLocation> spriteNames(ResourceLocation typeId) {
		List<ResourceLocation> names = new ArrayList<>();
		if (typeId == null)
			return names;
		String path = "/assets/" + typeId.getNamespace() + "/particles/" + typeId.getPath() + ".json";
		try (InputStream in = ParticleEngine.class.getResourceAsStream(path)) {
			if (in != null) {
				JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
				if (json.has("textures"))
					for (JsonElement texture : json.getAsJsonArray("textures"))
						names.add(ResourceLocation.parse(texture.getAsString()));
			}
		} catch (IOException | RuntimeException exception) {
			throw new IllegalStateException("Invalid particle definition " + path, exception);
		}
		if (names.isEmpty())
			names.add(typeId);
		return names;
	}

	@FunctionalInterface
	public interface SpriteParticleRegistration<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}

	private static final class ListedSprites implements SpriteSet {
		private final List<TextureAtlasSprite> sprites = new ArrayList<>();

		ListedSprites(List<ResourceLocation> names) {
			for (ResourceLocation name : names)
				sprites.add(new TextureAtlasSprite(TextureAtlas.LOCATION_PARTICLES, name));
		}

		@Override
		public TextureAtlasSprite get(int age, int lifetime) {
			// The index is clamped and lifetime 0 counts as 1, where Minecraft's set does no
			// clamping. For example, 3 sprites, age 5 and lifetime 10 give 5 * 2 / 10 = 1.
			return sprites.get(Math.max(0, Math.min(sprites.size() - 1, age * (sprites.size() - 1) / Math.max(1, lifetime))));
		}

		@Override
		public TextureAtlasSprite get(RandomSource random) {
			return sprites.get(random.nextInt(sprites.size()));
		}
	}
}
