/*
 * Lets a player whose RiftPower is 18 switch between super, mini and normal size. Each size is
 * applied as transient attribute modifiers on scale, health, damage, armor, speeds and reach. The
 * chosen mode is stored as an int in persistent data: superSize and miniSize write it and apply
 * the modifiers at once, while normalSize and clearForPlayer remove both. Every server tick, the
 * handler checks the stored mode against RiftPower and then clears the mode, reapplies missing
 * modifiers, or only caps health. A clone handler carries the mode to the new player entity so
 * that the tick handler can reapply it. Mode changes keep the player's health fraction.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class SizePowerProcedure {
	/**
	 * A missing key reads as 0, which is NORMAL_MODE, so the tick handler skips players who never
	 * used the power.
	 */
	private static final String SIZE_MODE_TAG = "ServermodSizeMode";
	private static final int NORMAL_MODE = 0;
	private static final int SUPER_MODE = 1;
	private static final int MINI_MODE = 2;
	private static final double DEFAULT_PLAYER_HEIGHT = 1.8;
	/**
	 * Applied as SUPER_SCALE - 1 with ADD_MULTIPLIED_TOTAL, which multiplies the scale by
	 * SUPER_SCALE: a scale of 1.0 becomes about 2.22, and with MINI_SCALE about 0.28.
	 */
	private static final double SUPER_SCALE = 2.2222222222222223;
	private static final double MINI_SCALE = 0.2777777777777778;

	/**
	 * Fixed ids let addOrUpdate replace an earlier modifier instead of stacking a second one, and
	 * let removeAllSizeModifiers find each of them.
	 */
	private static final ResourceLocation SCALE_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_scale");
	private static final ResourceLocation HEALTH_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_max_health");
	private static final ResourceLocation DAMAGE_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_attack_damage");
	private static final ResourceLocation ARMOR_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_armor");
	private static final ResourceLocation ATTACK_SPEED_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_attack_speed");
	private static final ResourceLocation MOVEMENT_SPEED_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_movement_speed");
	private static final ResourceLocation BLOCK_REACH_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_block_reach");
	private static final ResourceLocation ENTITY_REACH_MODIFIER = ResourceLocation.fromNamespaceAndPath("servermod", "size_power_entity_reach");

	/**
	 * The mode is stored before applyMode runs, so from the next tick on the tick handler treats
	 * the modifiers as already applied.
	 */
	public static void superSize(Entity entity) {
		if (!(entity instanceof ServerPlayer player) || player.level().isClientSide())
			return;

		if (!canUseSizeMove(player)) {
			player.displayClientMessage(Component.literal("You need Size to use Super Size."), true);
			return;
		}

		player.getPersistentData().putInt(SIZE_MODE_TAG, SUPER_MODE);
		applyMode(player, SUPER_MODE, true);
		player.displayClientMessage(Component.literal("Super Size active."), true);
	}

	public static void miniSize(Entity entity) {
		if (!(entity instanceof ServerPlayer player) || player.level().isClientSide())
			return;

		if (!canUseSizeMove(player)) {
			player.displayClientMessage(Component.literal("You need Size to use Mini Size."), true);
			return;
		}

		player.getPersistentData().putInt(SIZE_MODE_TAG, MINI_MODE);
		applyMode(player, MINI_MODE, true);
		player.displayClientMessage(Component.literal("Mini Size active."), true);
	}

	/**
	 * The RiftPower check here only guards the command; clearForPlayer itself has no such check,
	 * and the tick handler also calls it.
	 */
	public static void normalSize(Entity entity) {
		if (!(entity instanceof ServerPlayer player) || player.level().isClientSide())
			return;

		if (!canUseSizeMove(player)) {
			player.displayClientMessage(Component.literal("You need Size to use Normal Size."), true);
			return;
		}

		clearForPlayer(player);
		player.displayClientMessage(Component.literal("Normal Size active."), true);
	}

	/**
	 * The health fraction is captured before the modifiers are removed, because dropping the
	 * max-health modifier changes getMaxHealth. For example, 30 of 40 in super mode becomes 15 of
	 * 20. Entities that are not server players are ignored.
	 */
	public static void clearForPlayer(Entity entity) {
		if (!(entity instanceof ServerPlayer player))
			return;

		float healthRatio = healthRatio(player);
		player.getPersistentData().remove(SIZE_MODE_TAG);
		removeAllSizeModifiers(player);
		player.refreshDimensions();
		restoreHealthRatio(player, healthRatio);
	}

	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide())
			return;

		int mode = player.getPersistentData().getInt(SIZE_MODE_TAG);
		if (mode == NORMAL_MODE)
			return;

		// With RiftPower 16, an active mode persists even though it cannot be started or switched;
		// any value other than 16 or 18 clears it.
		if (!canKeepSizeState(player)) {
			clearForPlayer(player);
			return;
		}

		// Transient modifiers are not saved with the player, so after a relog or respawn they are
		// missing and applyMode restores them. On this path health is only clamped, not rescaled.
		if (isModeApplied(player, mode))
			clampHealth(player);
		else
			applyMode(player, mode, false);
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		// Only the mode number is copied; the new entity gets its modifiers from the tick
		// handler's check.
		if (event.getOriginal().getPersistentData().contains(SIZE_MODE_TAG))
			event.getEntity().getPersistentData().putInt(SIZE_MODE_TAG, event.getOriginal().getPersistentData().getInt(SIZE_MODE_TAG));
	}

	private static void applyMode(ServerPlayer player, int mode, boolean preserveHealthRatio) {
		float healthRatio = healthRatio(player);
		// Removing everything first means a switch from super to mini drops the armor and reach
		// modifiers that mini never sets. A mode number other than 1 or 2 leaves no modifiers at
		// all.
		removeAllSizeModifiers(player);

		if (mode == SUPER_MODE) {
			addOrUpdate(player, Attributes.SCALE, SCALE_MODIFIER, SUPER_SCALE - 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			// ADD_MULTIPLIED_TOTAL multiplies the total by one plus the amount. An amount of 1
			// doubles max health, damage and armor (20 max health becomes 40), and -0.5 halves
			// attack and movement speed.
			addOrUpdate(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER, 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER, 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.ARMOR, ARMOR_MODIFIER, 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER, -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED_MODIFIER, -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.BLOCK_INTERACTION_RANGE, BLOCK_REACH_MODIFIER, SUPER_SCALE - 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.ENTITY_INTERACTION_RANGE, ENTITY_REACH_MODIFIER, SUPER_SCALE - 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		} else if (mode == MINI_MODE) {
			addOrUpdate(player, Attributes.SCALE, SCALE_MODIFIER, MINI_SCALE - 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			// Mini halves max health and damage and doubles attack and movement speed; armor and
			// reach are left unmodified.
			addOrUpdate(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER, -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER, -0.5, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER, 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
			addOrUpdate(player, Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED_MODIFIER, 1, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
		}

		// Recomputes the hitbox for the new scale before health is adjusted.
		player.refreshDimensions();
		if (preserveHealthRatio)
			restoreHealthRatio(player, healthRatio);
		else
			clampHealth(player);
	}

	private static void removeAllSizeModifiers(ServerPlayer player) {
		removeModifier(player, Attributes.SCALE, SCALE_MODIFIER);
		removeModifier(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER);
		removeModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER);
		removeModifier(player, Attributes.ARMOR, ARMOR_MODIFIER);
		removeModifier(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER);
		removeModifier(player, Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED_MODIFIER);
		removeModifier(player, Attributes.BLOCK_INTERACTION_RANGE, BLOCK_REACH_MODIFIER);
		removeModifier(player, Attributes.ENTITY_INTERACTION_RANGE, ENTITY_REACH_MODIFIER);
	}

	/**
	 * A player without this attribute is skipped silently.
	 */
	private static void addOrUpdate(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null)
			instance.addOrUpdateTransientModifier(new AttributeModifier(id, amount, operation));
	}

	private static void removeModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id) {
		AttributeInstance instance = player.getAttribute(attribute);
		if (instance != null)
			instance.removeModifier(id);
	}

	/**
	 * Checks each amount as well as its presence, so a modifier with the right id but a different
	 * amount counts as not applied and triggers a full reapply.
	 */
	private static boolean isModeApplied(ServerPlayer player, int mode) {
		if (mode == SUPER_MODE)
			return hasModifier(player, Attributes.SCALE, SCALE_MODIFIER, SUPER_SCALE - 1) && hasModifier(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER, 1) && hasModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER, 1)
					&& hasModifier(player, Attributes.ARMOR, ARMOR_MODIFIER, 1) && hasModifier(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER, -0.5) && hasModifier(player, Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED_MODIFIER, -0.5)
					&& hasModifier(player, Attributes.BLOCK_INTERACTION_RANGE, BLOCK_REACH_MODIFIER, SUPER_SCALE - 1) && hasModifier(player, Attributes.ENTITY_INTERACTION_RANGE, ENTITY_REACH_MODIFIER, SUPER_SCALE - 1);

		// Mini mode also requires the armor and reach modifiers to be absent, matching what
		// applyMode leaves behind.
		if (mode == MINI_MODE)
			return hasModifier(player, Attributes.SCALE, SCALE_MODIFIER, MINI_SCALE - 1) && hasModifier(player, Attributes.MAX_HEALTH, HEALTH_MODIFIER, -0.5) && hasModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_MODIFIER, -0.5) && !hasModifier(player, Attributes.ARMOR, ARMOR_MODIFIER)
					&& hasModifier(player, Attributes.ATTACK_SPEED, ATTACK_SPEED_MODIFIER, 1) && hasModifier(player, Attributes.MOVEMENT_SPEED, MOVEMENT_SPEED_MODIFIER, 1) && !hasModifier(player, Attributes.BLOCK_INTERACTION_RANGE, BLOCK_REACH_MODIFIER)
					&& !hasModifier(player, Attributes.ENTITY_INTERACTION_RANGE, ENTITY_REACH_MODIFIER);

		return false;
	}

	private static boolean hasModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id) {
		AttributeInstance instance = player.getAttribute(attribute);
		return instance != null && instance.hasModifier(id);
	}

	private static boolean hasModifier(ServerPlayer player, Holder<Attribute> attribute, ResourceLocation id, double amount) {
		AttributeInstance instance = player.getAttribute(attribute);
		AttributeModifier modifier = instance == null ? null : instance.getModifier(id);
		// The small tolerance absorbs floating-point error when comparing doubles.
		return modifier != null && Math.abs(modifier.amount() - amount) < 0.000001;
	}

	private static float healthRatio(ServerPlayer player) {
		float maxHealth = player.getMaxHealth();
		// A zero or negative max health yields a full ratio; otherwise the ratio is clamped to
		// 0..1.
		if (maxHealth <= 0)
			return 1;
		return Math.max(0, Math.min(1, player.getHealth() / maxHealth));
	}

	private static void restoreHealthRatio(ServerPlayer player, float healthRatio) {
		// A floor of 1 health means a resize never leaves the player at 0. For example, a ratio of
		// 0.02 at 20 max health gives 0.4, which is raised to 1.
		float targetHealth = Math.max(1, player.getMaxHealth() * healthRatio);
		player.setHealth(Math.min(player.getMaxHealth(), targetHealth));
	}

	private static void clampHealth(ServerPlayer player) {
		if (player.getHealth() > player.getMaxHealth())
			player.setHealth(player.getMaxHealth());
	}

	private static boolean canUseSizeMove(ServerPlayer player) {
		// Only a RiftPower of exactly 18 allows starting or switching a mode.
		return player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower == 18;
	}

	private static boolean canKeepSizeState(ServerPlayer player) {
		double riftPower = player.getData(ServermodModVariables.PLAYER_VARIABLES).RiftPower;
		return riftPower == 18 || riftPower == 16;
	}
}
