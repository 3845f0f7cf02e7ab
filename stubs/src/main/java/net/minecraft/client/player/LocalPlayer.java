// Stand-in for Minecraft's LocalPlayer: the client side's own player, with its connection, movement input and sprint/auto-jump timers.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.common.NeoForge;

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

	/** The player's own client moves it. */
	@Override
	public boolean isControlledByLocalInstance() {
		return true;
	}

	/**
	 * Reads the movement input (then MovementInputUpdateEvent lets handlers change it), sneaks
	 * with the sneak key, and moves by the input in the living step.
	 */
	@Override
	public void aiStep() {
		input.tick(isShiftKeyDown(), 0.3F);
		NeoForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
		setShiftKeyDown(input.shiftKeyDown);
		xxa = input.leftImpulse;
		zza = input.forwardImpulse;
		jumping = input.jumping;
		super.aiStep();
	}
}
