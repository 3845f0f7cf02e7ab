// Stand-in for Minecraft's ClientLevel: a client's copy of a level; keeps the entities the client shows and sends its particles to the particle engine.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension) {
		super(dimension, true);
	}

	@Override
	public MinecraftServer getServer() {
		return null;
	}

	/** An entity the server sent, or one only this client shows. */
	public void addEntity(Entity entity) {
		addFreshEntity(entity);
	}

	/** Takes the entity with that id out of the client's level (the entity is marked removed for that reason). */
	public void removeEntity(int entityId, Entity.RemovalReason reason) {
		Entity entity = getEntity(entityId);
		if (entity != null) {
			entity.remove(reason);
			removeEntity(entity);
		}
	}

	public Iterable<Entity> entitiesForRendering() {
		return List.copyOf(entities);
	}

	/**
	 * The client's level tick, after its input: every entity not removed ticks once (removed ones
	 * leave the level), and the client's own clock moves on, as the server's does.
	 */
	public void tickEntities() {
		for (Entity entity : List.copyOf(entities)) {
			if (entity.isRemoved())
				removeEntity(entity);
			else
				entity.tick();
		}
		setGameTime(getGameTime() + 1);
	}

	public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
	}
}
