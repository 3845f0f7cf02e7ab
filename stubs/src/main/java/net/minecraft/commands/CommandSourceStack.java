// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack implements SharedSuggestionProvider {
	public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
	private final CommandSource source;
	private final Vec3 worldPosition;
	private final ServerLevel level;
	private final int permissionLevel;
	private final String textName;
	private final Component displayName;
	private final MinecraftServer server;
	private final Entity entity;

	public CommandSourceStack(CommandSource source, Vec3 worldPosition, ServerLevel level, int permissionLevel, String textName, Component displayName, MinecraftServer server, Entity entity) {
		this.source = source;
		this.worldPosition = worldPosition;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.textName = textName;
		this.displayName = displayName;
		this.server = server;
		this.entity = entity;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public Entity getEntity() {
		return entity;
	}

	public ServerPlayer getPlayer() {
		return entity instanceof ServerPlayer player ? player : null;
	}

	public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw ERROR_NOT_PLAYER.create();
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ServerLevel getLevel() {
		return level;
	}

	public Vec3 getPosition() {
		return worldPosition;
	}

	public Component getDisplayName() {
		return displayName;
	}

	/** Feedback to the source; when broadcast, operators other than the source see it too, as "[Name: text]". */
	public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
		Component text = message.get();
		if (source.acceptsSuccess())
			source.sendSystemMessage(text);
		// The broadcast skips the game's rule checks (command feedback, admin command logging) and
		// is a plain literal, not the game's grey italic translated message.
		if (allowLogging && source.shouldInformAdmins() && server != null) {
			Component broadcast = Component.literal("[" + textName + ": " + text.getString() + "]");
			for (ServerPlayer player : server.getPlayerList().getPlayers())
				if (player != source && server.getProfilePermissions(player.getGameProfile()) >= 2)
					player.sendSystemMessage(broadcast);
			if (source != server)
				server.sendSystemMessage(broadcast);
		}
	}

	public void sendFailure(Component message) {
		// Sent unstyled; the game colours failures red.
		if (source.acceptsFailure())
			source.sendSystemMessage(message);
	}

	public void sendSystemMessage(Component message) {
		source.sendSystemMessage(message);
	}
}
