// Stand-in for Minecraft's EntitySelector: @s, @p, @a, @e, @r, a player name or a UUID.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
	public static final SimpleCommandExceptionType NO_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("No player was found"));
	public static final SimpleCommandExceptionType NO_ENTITIES = new SimpleCommandExceptionType(new LiteralMessage("No entity was found"));
	public static final SimpleCommandExceptionType TOO_MANY_PLAYERS = new SimpleCommandExceptionType(new LiteralMessage("Only one player is allowed, but the provided selector allows more than one"));
	public static final SimpleCommandExceptionType TOO_MANY_ENTITIES = new SimpleCommandExceptionType(new LiteralMessage("Only one entity is allowed, but the provided selector allows more than one"));
	private final String text;
	private final boolean playersOnly;

	public EntitySelector(String text, boolean playersOnly) {
		this.text = text;
		this.playersOnly = playersOnly;
	}

	public boolean allowsMany() {
		return text.equals("@a") || text.equals("@e");
	}

	/**
	 * No permission check here, unlike the game, which refuses @ selectors to sources below
	 * permission level 2.
	 */
	public List<? extends Entity> findEntities(CommandSourceStack source) {
		List<Entity> found = new ArrayList<>();
		switch (text) {
			case "@s" -> {
				if (source.getEntity() != null && (!playersOnly || source.getEntity() instanceof ServerPlayer))
					found.add(source.getEntity());
			}
			case "@a", "@e" -> {
				if (text.equals("@a") || playersOnly)
					found.addAll(source.getServer().getPlayerList().getPlayers());
				else
					for (ServerLevel level : source.getServer().getAllLevels())
						level.getAllEntities().forEach(found::add);
			}
			case "@p", "@r" -> {
				List<ServerPlayer> players = source.getServer().getPlayerList().getPlayers();
				if (!players.isEmpty()) {
					ServerPlayer chosen = players.get(0);
					for (ServerPlayer player : players)
						if (text.equals("@p") && player.position().distanceToSqr(source.getPosition()) < chosen.position().distanceToSqr(source.getPosition()))
							chosen = player;
					if (text.equals("@r"))
						chosen = players.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(players.size()));
					found.add(chosen);
				}
			}
			default -> {
				ServerPlayer player = source.getServer().getPlayerList().getPlayerByName(text);
				if (player != null) {
					found.add(player);
				} else {
					try {
						UUID uuid = UUID.fromString(text);
						for (ServerLevel level : source.getServer().getAllLevels()) {
							Entity entity = level.getEntity(uuid);
							if (entity != null && (!playersOnly || entity instanceof ServerPlayer))
								found.add(entity);
						}
					} catch (IllegalArgumentException ignored) {
					}
				}
			}
		}
		return found;
	}

	public List<ServerPlayer> findPlayers(CommandSourceStack source) {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : findEntities(source))
			if (entity instanceof ServerPlayer player)
				players.add(player);
		return players;
	}

	public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
		List<ServerPlayer> players = findPlayers(source);
		if (players.size() != 1)
			throw players.isEmpty() ? NO_PLAYERS.create() : TOO_MANY_PLAYERS.create();
		return players.get(0);
	}

	public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
		List<? extends Entity> entities = findEntities(source);
		if (entities.size() != 1)
			throw entities.isEmpty() ? NO_ENTITIES.create() : TOO_MANY_ENTITIES.create();
		return entities.get(0);
	}
}
