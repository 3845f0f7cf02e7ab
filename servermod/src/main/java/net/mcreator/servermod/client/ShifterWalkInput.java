/*
 * Drives the local player's Shifter movement on the client from the latest sync message for that
 * player. update stores the message and resets per-form state. applyMessage writes the form flags
 * and movement tag into persistent data once per LocalPlayer instance, then calls
 * ShifterMovement.apply on every player tick and input update. The input hook disables sprinting,
 * turns on flight where allowed, records the vertical flight direction, enforces hop timing and
 * rescales the walk impulses.
 */
package net.mcreator.servermod.client;

import java.lang.reflect.Field;

import net.mcreator.servermod.network.ShifterSyncMessage;
import net.mcreator.servermod.race.ShifterFlight;
import net.mcreator.servermod.race.ShifterForms;
import net.mcreator.servermod.race.ShifterMovement;
import net.mcreator.servermod.race.ShifterMovementProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.MovementInputUpdateEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Applies synchronized custom Shifter movement to the local player
 * and adjusts the movement input to match the active form.
 */
@EventBusSubscriber(Dist.CLIENT)
public final class ShifterWalkInput {
	/**
	 * Private LocalPlayer fields reached by reflection and zeroed on each input update; if a field
	 * is missing, class initialization fails.
	 */
	private static final Field SPRINT_TIMER = field("sprintTriggerTime");
	private static final Field AUTO_JUMP_TIMER = field("autoJumpTime");
	private static ShifterSyncMessage current;
	/**
	 * Player the tags were last written to; setting it to null forces a rewrite, and a new
	 * LocalPlayer instance no longer matches it.
	 */
	private static LocalPlayer appliedTo;
	/**
	 * Ticks left before the next hop may start.
	 */
	private static int hopDelay;
	private static boolean wasOnGround = true;

	private ShifterWalkInput() {
	}

	public static void update(ShifterSyncMessage message) {
		LocalPlayer player = Minecraft.getInstance().player;
		// Messages for other players are ignored here.
		if (player == null || !message.playerId().equals(player.getUUID()))
			return;
		current = message;
		ShifterForms.installClient(player, message);
		appliedTo = null;
		hopDelay = 0;
		wasOnGround = true;
		applyMessage(player);
	}

	private static void applyMessage(LocalPlayer player) {
		if (current == null || !current.playerId().equals(player.getUUID()))
			return;
		if (appliedTo != player) {
			ShifterMovement.clear(player);
			CompoundTag tag = player.getPersistentData();
			tag.putBoolean("servermod_shifter_active", current.active());
			tag.putBoolean("servermod_shifter_active_player", current.playerForm());
			// The movement compound is stored only for an active mob form; player forms and
			// inactive messages remove it.
			if (current.active() && !current.playerForm())
				tag.put("servermod_shifter_active_movement", current.movement().copy());
			else
				tag.remove("servermod_shifter_active_movement");
			appliedTo = player;
		}
		ShifterMovement.apply(player);
	}

	@SubscribeEvent
	public static void beforePlayer(PlayerTickEvent.Pre event) {
		if (event.getEntity() == Minecraft.getInstance().player)
			applyMessage((LocalPlayer) event.getEntity());
	}

	@SubscribeEvent
	public static void disconnected(ClientTickEvent.Post event) {
		// Dropping the message on disconnect keeps a later session from reusing it.
		if (Minecraft.getInstance().level == null) {
			current = null;
			appliedTo = null;
		}
	}

	@SubscribeEvent
	public static void input(MovementInputUpdateEvent event) {
		if (!(event.getEntity() instanceof LocalPlayer player))
			return;
		applyMessage(player);
		ShifterMovementProfile profile = ShifterMovement.profile(player);
		// Nothing below runs without a movement profile or while riding.
		if (profile == null || player.isPassenger())
			return;

		Minecraft.getInstance().options.keySprint.setDown(false);
		try {
			SPRINT_TIMER.setInt(player, 0);
			AUTO_JUMP_TIMER.setInt(player, 0);
		} catch (IllegalAccessException exception) {
			throw new IllegalStateException(exception);
		}

		Input input = event.getInput();
		if (ShifterFlight.enabled(player)) {
			if (!player.getAbilities().flying) {
				player.getAbilities().flying = true;
				player.onUpdateAbilities();
			}
		}
		// Vertical flight direction: +1 for jump, -1 for sneak, 0 for both or neither, and always
		// 0 when not flying.
		player.getPersistentData().putDouble(
				"servermod_shifter_flight_vertical",
				player.getAbilities().flying
						? (input.jumping ? 1 : 0) - (input.shiftKeyDown ? 1 : 0)
						: 0.0D);
		// Flying, water and lava keep the raw walk input; hopping and scaling apply only on land.
		if (player.getAbilities().flying || player.isInWater() || player.isInLava())
			return;
		boolean moving = Math.abs(input.leftImpulse) + Math.abs(input.forwardImpulse) > 1.0E-6D;
		// Jumping is blocked for forms that cannot jump, unless the player may fly.
		if (!profile.canJump() && !player.mayFly())
			input.jumping = false;
		if (profile.hops() && !player.isInWater() && !player.isInLava()) {
			// On landing, a delay is drawn uniformly from hopMinTicks to hopMaxTicks inclusive (5
			// and 10 give six values, 5 to 10); on other ticks it counts down.
			if (player.onGround() && !wasOnGround)
				hopDelay = profile.hopMinTicks() + player.getRandom().nextInt(profile.hopMaxTicks() - profile.hopMinTicks() + 1);
			else if (hopDelay > 0)
				hopDelay--;
			// A hop starts only on the ground, once the delay is zero and the player is moving or
			// pressing jump; on the ground without a hop the impulses are zeroed, so these forms
			// travel only while airborne.
			input.jumping = player.onGround() && hopDelay == 0 && (moving || input.jumping);
			if (player.onGround() && !input.jumping) {
				input.leftImpulse = 0.0F;
				input.forwardImpulse = 0.0F;
			}
			wasOnGround = player.onGround();
		}
		// Impulses longer than 1 are normalised, then multiplied by inputScale; diagonal (1,1) has
		// length √2, so each impulse becomes about 0.707·inputScale, while shorter input is only
		// multiplied by inputScale.
		double length = Math.max(1.0D, Math.hypot(input.leftImpulse, input.forwardImpulse));
		float scale = profile.inputScale() / (float) length;
		input.leftImpulse *= scale;
		input.forwardImpulse *= scale;
	}

	/**
	 * Looks up a declared LocalPlayer field by name and makes it writable; any failure aborts
	 * class loading.
	 */
	private static Field field(String name) {
		try {
			Field field = LocalPlayer.class.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (ReflectiveOperationException exception) {
			throw new ExceptionInInitializerError(exception);
		}
	}
}
