// Stand-in for Minecraft's LocalPlayer: the client side's own player, with its connection, movement input and sprint/auto-jump timers.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;

public class LocalPlayer extends AbstractClientPlayer {
	public final ClientPacketListener connection;
	public Input input = new Input();
	/** Ticks left in which a second forward press starts sprinting. */
	protected int sprintTriggerTime;
	/** Ticks until the next automatic jump up a step. */
	private int autoJumpTime;

	public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
		this(level, gameProfile, new ClientPacketListener());
	}

	public LocalPlayer(ClientLevel level, GameProfile gameProfile, ClientPacketListener connection) {
		super(level, gameProfile);
		this.connection = connection;
	}
}
