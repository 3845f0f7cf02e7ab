/*
 * Keeps a client-side double entity for each player whose Shifter sync message is active, and
 * draws that double in place of the player. update builds the double from the message and stores
 * it in ACTIVE under the player's UUID. A player form becomes a skinned remote player; any other
 * form is created from its entity type id, then loaded with the synced NBT and equipment. Each
 * client tick advances the double's animations from the source player's motion, and each render
 * copies the source's pose onto it before handing it to the vanilla dispatcher. ACTIVE is emptied
 * whenever the client level is null or changes, and the size and first-person hooks read the same
 * map.
 */
package net.mcreator.servermod.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.servermod.network.ShifterSyncMessage;
import net.mcreator.servermod.race.ShifterForms;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderArmEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.event.entity.EntityEvent;

/**
 * Client-only visual doubles for Shifter forms.
 *
 * <p>The double is created locally by entity id, loaded with the synchronized
 * entity data and equipment, and rendered through the vanilla dispatcher in
 * place of the player.
 */
@EventBusSubscriber(Dist.CLIENT)
public final class ShifterClientVisuals {
	/**
	 * Slots read from the synced entity data in createDisguise, each under the key built by
	 * equipmentKey; BODY is read alongside the armour and hand slots.
	 */
	private static final EquipmentSlot[] VISUAL_SLOTS = {
			EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET,
			EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.BODY
	};
	/**
	 * Active doubles keyed by the source player's UUID; update adds or removes single entries and
	 * the tick loop clears them all on a level change, so a player with no entry renders normally.
	 */
	private static final Map<UUID, VisualState> ACTIVE = new HashMap<>();
	/**
	 * Level that the ACTIVE entries were built in; onClientTick compares it by identity to detect
	 * a world change.
	 */
	private static ClientLevel currentLevel;
	/**
	 * Set while the dispatcher draws a double; a player-form double carries the source's UUID and
	 * would otherwise be found in ACTIVE and replaced again inside its own render.
	 */
	private static boolean renderingDisguise;

	/**
	 * True only while a double exists and its message is a mob form; false for players without an
	 * entry.
	 */
	public static boolean isMobForm(UUID playerId) {
		VisualState state = ACTIVE.get(playerId);
		return state != null && !state.message.playerForm();
	}

	private ShifterClientVisuals() {
	}

	/**
	 * Reinstalls the form on the source player if it is loaded, then either removes the double or
	 * builds a fresh one that replaces any earlier entry. Dimensions are refreshed only after
	 * ACTIVE changes, because onEntitySize reads ACTIVE; if the source is not loaded yet, the tick
	 * loop refreshes them later through dimensionsApplied.
	 */
	public static void update(ShifterSyncMessage message) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null)
			return;
		currentLevel = minecraft.level;
		Player source = minecraft.level.getPlayerByUUID(message.playerId());
		if (source != null)
			ShifterForms.installClient(source, message);
		if (!message.active()) {
			ACTIVE.remove(message.playerId());
			if (source != null)
				source.refreshDimensions();
			return;
		}
		LivingEntity disguise = createDisguise(minecraft.level, message);
		if (disguise == null)
			return;
		// The double takes the player's UUID, which is what the renderingDisguise guard and
		// SkinRemotePlayer.getSkin rely on.
		disguise.setUUID(message.playerId());
		disguise.setInvisible(false);
		ACTIVE.put(message.playerId(), new VisualState(message, disguise));
		if (source != null)
			source.refreshDimensions();
	}

	/**
	 * After a disconnect or level change every double is dropped, and the tick returns right after
	 * recording the new level, so doubles synced for the old world never carry over.
	 */
	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) {
			ACTIVE.clear();
			currentLevel = null;
			return;
		}
		if (currentLevel != minecraft.level) {
			ACTIVE.clear();
			currentLevel = minecraft.level;
			return;
		}
		for (VisualState state : ACTIVE.values()) {
			Player source = minecraft.level.getPlayerByUUID(state.message.playerId());
			if (source == null)
				continue;
			if (!state.dimensionsApplied) {
				// The source player may not have been loaded yet when the message arrived.
				ShifterForms.installClient(source, state.message);
				source.refreshDimensions();
				state.dimensionsApplied = true;
			}
			// Motion is measured from the position saved at the end of the previous tick; on the
			// first tick after creation it is measured from Vec3.ZERO.
			Vec3 movement = source.position().subtract(state.lastSourcePosition);
			// A rabbit double gets entity event 1 on the tick the source leaves the ground while
			// moving upward, seen as wasOnGround true and onGround now false.
			if (state.disguise instanceof Rabbit && state.wasOnGround && !source.onGround() && movement.y > 0)
				state.disguise.handleEntityEvent((byte) 1);
			state.wasOnGround = source.onGround();
			if (state.disguise instanceof Player) {
				// Player-form doubles are never ticked; their walk animation is driven from the
				// distance moved, e.g. 0.1 blocks in a tick gives speed 0.4, and 0.25 blocks or
				// more caps it at 1.0.
				float animationSpeed = (float) Math.min(1.0D, movement.length() * 4.0D);
				state.disguise.walkAnimation.update(animationSpeed, 0.4F);
			} else if (state.tickVanillaAnimations) {
				// Other doubles run their full vanilla tick from a position lifted 1024 blocks;
				// the first RuntimeException turns vanilla ticking off for this state, and only a
				// new message builds a state with it on again.
				try {
					prepareAnimationTick(state.disguise, source);
					state.disguise.tick();
				} catch (RuntimeException ignored) {
					state.tickVanillaAnimations = false;
				}
			}
			state.lastSourcePosition = source.position();
			// Overwritten after the vanilla tick so that animations based on tickCount follow the
			// source.
			state.disguise.tickCount = source.tickCount;
			// Only the rising edge of swinging or using an item starts the double's swing, so
			// holding use does not restart it every tick.
			boolean interacting = source.swinging || source.isUsingItem();
			if (interacting && !state.wasInteracting) {
				InteractionHand hand = source.swingingArm == null
						? InteractionHand.MAIN_HAND
						: source.swingingArm;
				state.disguise.swing(hand, true);
				// Enemy doubles get entity event 4; all others get event 10 and a 40-game-tick
				// window, after which the double is rebuilt below.
				if (state.disguise instanceof Enemy)
					state.disguise.handleEntityEvent((byte) 4);
				else {
					state.disguise.handleEntityEvent((byte) 10);
					state.passiveAnimationEnds = minecraft.level.getGameTime() + 40L;
				}
			}
			// Rebuild the double once the passive animation has run out.
			if (state.passiveAnimationEnds > 0L && minecraft.level.getGameTime() >= state.passiveAnimationEnds) {
				// If creation fails the old double stays; the window is cleared either way, so the
				// rebuild is attempted once.
				LivingEntity rebuilt = createDisguise(minecraft.level, state.message);
				if (rebuilt != null) {
					rebuilt.setUUID(state.message.playerId());
					state.disguise = rebuilt;
				}
				state.passiveAnimationEnds = 0L;
			}
			state.wasInteracting = interacting;
		}
	}

	/**
	 * Runs at highest priority so that lower listeners which skip cancelled events do not draw the
	 * player as well.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
		if (renderingDisguise)
			return;
		VisualState state = ACTIVE.get(event.getEntity().getUUID());
		if (state == null)
			return;
		// Cancelling stops the player model. The double is drawn at zero offset into the same pose
		// stack instead, unless the source is invisible to the viewer.
		event.setCanceled(true);
		Player viewer = Minecraft.getInstance().player;
		if (viewer != null && event.getEntity().isInvisibleTo(viewer))
			return;
		// Pose, motion and hand items are copied fresh each frame just before drawing.
		mirrorPlayer(state.disguise, event.getEntity());
		try {
			renderingDisguise = true;
			// Yaw is interpolated between the double's previous and current rotation, which
			// mirrorPlayer has just copied from the source.
			Minecraft.getInstance().getEntityRenderDispatcher()
					.render(state.disguise, 0.0D, 0.0D, 0.0D,
							Mth.rotLerp(event.getPartialTick(), state.disguise.yRotO, state.disguise.getYRot()),
							event.getPartialTick(), event.getPoseStack(),
							event.getMultiBufferSource(), event.getPackedLight());
		} finally {
			// Reset in finally so a throwing renderer cannot leave the guard set and skip every
			// later player render.
			renderingDisguise = false;
		}
	}

	/**
	 * Hides the first-person hand while the local player has a double of either form.
	 */
	@SubscribeEvent
	public static void onRenderHand(RenderHandEvent event) {
		Player player = Minecraft.getInstance().player;
		if (player != null && ACTIVE.containsKey(player.getUUID()))
			event.setCanceled(true);
	}

	/**
	 * Cancels the first-person arm render for any player that has a double.
	 */
	@SubscribeEvent
	public static void onRenderArm(RenderArmEvent event) {
		if (ACTIVE.containsKey(event.getPlayer().getUUID()))
			event.setCanceled(true);
	}

	/**
	 * Replaces the hitbox of a player that has a double with the synced width, height and eye
	 * height, but only when all three are positive; a zero or negative value leaves the size
	 * unchanged.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntitySize(EntityEvent.Size event) {
		if (!(event.getEntity() instanceof Player player))
			return;
		VisualState state = ACTIVE.get(player.getUUID());
		if (state == null)
			return;
		ShifterSyncMessage message = state.message;
		if (message.width() > 0.0F && message.height() > 0.0F && message.eyeHeight() > 0.0F)
			event.setNewSize(EntityDimensions.scalable(message.width(), message.height())
					.withEyeHeight(message.eyeHeight()));
	}

	/**
	 * Builds an unattached entity for the message. A player form becomes a SkinRemotePlayer with
	 * the synced profile, texture, model-part mask and main arm. A mob form resolves its entity
	 * type by id and returns null for an unknown id or a non-living entity.
	 */
	private static LivingEntity createDisguise(ClientLevel level, ShifterSyncMessage message) {
		LivingEntity result;
		if (message.playerForm()) {
			String name = message.profileName().isEmpty() ? "Player" : message.profileName();
			GameProfile profile = new GameProfile(message.profileId(), name);
			// The texture property is added only when a value was sent, and an empty signature is
			// passed as null.
			if (!message.textureValue().isEmpty())
				profile.getProperties().put("textures", new Property("textures", message.textureValue(),
						message.textureSignature().isEmpty() ? null : message.textureSignature()));
			result = new SkinRemotePlayer(level, profile, message.modelParts(), message.mainArm());
		} else {
			EntityType<?> type = EntityType.byString(message.entityType()).orElse(null);
			if (type == null)
				return null;
			Entity entity = type.create(level);
			if (!(entity instanceof LivingEntity living))
				return null;
			result = living;
		}
		// Loaded from a copy so that neither load nor the reads below can change the message's
		// tag, which the tick loop reuses for rebuilds.
		CompoundTag data = message.entityData().copy();
		try {
			result.load(data);
		} catch (RuntimeException ignored) {
			// Continue with at least equipment visible.
		}
		// Playing dead is read from a mod key in the same tag and set explicitly.
		if (result instanceof Axolotl axolotl)
			axolotl.setPlayingDead(data.getBoolean("ServermodPlayingDead"));
		// A slot whose key is missing reads as an empty compound, which parseOptional turns into
		// an empty stack, so that slot ends up empty. A slot that fails to set is skipped and the
		// remaining slots still apply.
		for (EquipmentSlot slot : VISUAL_SLOTS) {
			CompoundTag itemData = data.getCompound(equipmentKey(slot));
			ItemStack stack = ItemStack.parseOptional(level.registryAccess(), itemData);
			try {
				result.setItemSlot(slot, stack);
			} catch (RuntimeException ignored) {
			}
		}
		// Loaded health, fire ticks and invisibility are overridden; afterwards only mirrorPlayer
		// changes health or fire, and it takes them from the source.
		result.setHealth(result.getMaxHealth());
		result.setRemainingFireTicks(0);
		result.setInvisible(false);
		return result;
	}

	/**
	 * Copies everything the renderer interpolates or animates from: old and current position,
	 * rotations, body and head yaw, motion, and the swing, hurt and death timers. Health drops to
	 * zero only while the source is dead, fire shows as one tick while the source burns, and a mob
	 * double is aggressive only while the source swings and the double is an Enemy.
	 */
	private static void mirrorPlayer(LivingEntity disguise, Player source) {
		// Live hand items from the source override the MAINHAND and OFFHAND that createDisguise
		// loaded.
		disguise.setItemSlot(EquipmentSlot.MAINHAND, source.getMainHandItem());
		disguise.setItemSlot(EquipmentSlot.OFFHAND, source.getOffhandItem());
		disguise.xOld = source.xOld;
		disguise.yOld = source.yOld;
		disguise.zOld = source.zOld;
		disguise.xo = source.xo;
		disguise.yo = source.yo;
		disguise.zo = source.zo;
		disguise.setPos(source.getX(), source.getY(), source.getZ());
		disguise.yRotO = source.yRotO;
		disguise.xRotO = source.xRotO;
		disguise.setYRot(source.getYRot());
		disguise.setXRot(source.getXRot());
		disguise.yBodyRotO = source.yBodyRotO;
		disguise.yBodyRot = source.yBodyRot;
		disguise.yHeadRotO = source.yHeadRotO;
		disguise.yHeadRot = source.yHeadRot;
		disguise.setDeltaMovement(source.getDeltaMovement());
		disguise.setOnGround(source.onGround());
		disguise.swinging = source.swinging;
		disguise.swingingArm = source.swingingArm;
		disguise.swingTime = source.swingTime;
		disguise.oAttackAnim = source.oAttackAnim;
		disguise.attackAnim = source.attackAnim;
		disguise.hurtTime = source.hurtTime;
		disguise.deathTime = source.deathTime;
		if (!source.isAlive())
			disguise.setHealth(0.0F);
		disguise.tickCount = source.tickCount;
		disguise.setRemainingFireTicks(source.isOnFire() ? 1 : 0);
		if (disguise instanceof Mob mob)
			mob.setAggressive(source.swinging && disguise instanceof Enemy);
	}

	// Ticks the double far above the source so its vanilla tick does not collide with the world.
	private static void prepareAnimationTick(LivingEntity disguise, Player source) {
		// Old and current y are both raised by 1024, so the lift does not register as motion.
		mirrorPlayer(disguise, source);
		disguise.yOld += 1024.0D;
		disguise.yo += 1024.0D;
		disguise.setPos(disguise.getX(), disguise.getY() + 1024.0D, disguise.getZ());
	}

	/**
	 * Must match the key under which the synced tag stores each slot, e.g.
	 * "ServermodShifterEquipment_head" for HEAD.
	 */
	private static String equipmentKey(EquipmentSlot slot) {
		return "ServermodShifterEquipment_" + slot.getName();
	}

	/**
	 * Per-player tick state stored with the double; message is fixed, but disguise is swapped on
	 * each rebuild.
	 */
	private static final class VisualState {
		private final ShifterSyncMessage message;
		private LivingEntity disguise;
		private Vec3 lastSourcePosition = Vec3.ZERO;
		private boolean wasInteracting;
		private boolean wasOnGround = true;
		/**
		 * Stays false until the tick loop has installed the form and refreshed dimensions on a
		 * loaded source.
		 */
		private boolean dimensionsApplied;
		private boolean tickVanillaAnimations = true;
		/**
		 * Game time at which the passive animation window ends; 0 means no window.
		 */
		private long passiveAnimationEnds;

		private VisualState(ShifterSyncMessage message, LivingEntity disguise) {
			this.message = message;
			this.disguise = disguise;
		}
	}

	/**
	 * Remote player used as a player-form double; its skin, model-part bitmask and main arm come
	 * from the sync message rather than from client settings.
	 */
	private static final class SkinRemotePlayer extends RemotePlayer {
		private final Supplier<PlayerSkin> skin;
		private final int modelParts;
		private final HumanoidArm mainArm;

		private SkinRemotePlayer(ClientLevel level, GameProfile profile, int modelParts, int mainArm) {
			super(level, profile);
			// The skin lookup starts at construction; getSkin reads the supplier on each call.
			this.skin = Minecraft.getInstance().getSkinManager().lookupInsecure(profile);
			this.modelParts = modelParts;
			// Any id other than LEFT's maps to RIGHT.
			this.mainArm = mainArm == HumanoidArm.LEFT.getId() ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
		}

		@Override
		public PlayerSkin getSkin() {
			// A skin from CosmicSkinClient for this UUID, which is the source player's, takes
			// precedence over the profile skin.
			PlayerSkin cosmic = CosmicSkinClient.skinFor(getUUID());
			return cosmic != null ? cosmic : skin.get();
		}

		@Override
		public boolean isModelPartShown(PlayerModelPart part) {
			// A part shows only when every bit of its mask is set in modelParts, so a mask of 0
			// hides every part.
			return (modelParts & part.getMask()) == part.getMask();
		}

		@Override
		public HumanoidArm getMainArm() {
			return mainArm;
		}
	}
}
