// Stand-in for Minecraft's client: the game's own player, level, open screen, options, HUD and the client's managers, set when the launcher runs as the client.
package net.minecraft.client;

import java.util.Optional;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	private static final double BLOCK_REACH = 4.5;
	private static final double ENTITY_REACH = 3.0;
	public LocalPlayer player;
	public ClientLevel level;
	public MultiPlayerGameMode gameMode;
	public Screen screen;
	/** What the crosshair points at; null when nothing was picked yet. */
	public HitResult hitResult;
	public final Options options = new Options();
	public final Font font = new Font();
	public final Gui gui = new Gui(this);
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
	public final ParticleEngine particleEngine = new ParticleEngine();
	private final Window window = new Window();
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private final SkinManager skinManager = new SkinManager();
	private final ModelManager modelManager = new ModelManager();
	private final EntityModelSet entityModels = new EntityModelSet();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemRenderer);
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer, blockRenderer, itemInHandRenderer, font, entityModels);
	private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher(font, entityModels, blockRenderer, itemRenderer, entityRenderDispatcher);
	private Entity cameraEntity;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	/**
	 * Opens a screen (null closes the open one). The old screen is told it was removed; NeoForge's
	 * ScreenEvent.Closing and ScreenEvent.Opening are posted, and a cancelled Opening keeps the old screen.
	 */
	public void setScreen(Screen newScreen) {
		Screen old = this.screen;
		if (newScreen != null) {
			ScreenEvent.Opening opening = NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(old, newScreen));
			if (opening.isCanceled())
				return;
			newScreen = opening.getNewScreen();
		}
		if (old != null && old != newScreen) {
			NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
			old.removed();
		}
		this.screen = newScreen;
		if (newScreen != null)
			newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
	}

	/**
	 * One client tick: ClientTickEvent.Pre, the open screen's tick, the crosshair pick, the key
	 * mappings' presses, the client level's entities (the own player reads its movement input
	 * there), particles and sounds, ClientTickEvent.Post.
	 */
	public void tick() {
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
		if (screen != null)
			screen.tick();
		pick();
		if (player != null)
			handleKeybinds();
		if (level != null)
			level.tickEntities();
		particleEngine.tick();
		soundManager.tick();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}

	/** The presses waiting on the inventory, attack and use mappings, in the game's order. */
	private void handleKeybinds() {
		while (options.keyInventory.consumeClick())
			setScreen(new InventoryScreen(player));
		while (options.keyAttack.consumeClick())
			startAttack();
		while (options.keyUse.consumeClick())
			startUseItem();
	}

	/**
	 * The attack key: InputEvent.InteractionKeyMappingTriggered (a cancel stops the attack), then
	 * an entity under the crosshair is attacked, else the attack strength restarts; the arm swings
	 * unless the event said not to.
	 */
	private void startAttack() {
		if (hitResult == null)
			return;
		InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND));
		if (!event.isCanceled()) {
			if (hitResult instanceof EntityHitResult entityHit)
				gameMode.attack(player, entityHit.getEntity());
			else
				player.resetAttackStrengthTicker();
		}
		if (event.shouldSwingHand())
			player.swing(InteractionHand.MAIN_HAND);
	}

	/** The use key, for each hand in turn: InputEvent.InteractionKeyMappingTriggered (a cancel stops it), then the item in that hand is used until one use takes effect. */
	private void startUseItem() {
		for (InteractionHand hand : InteractionHand.values()) {
			InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, options.keyUse, hand));
			if (event.isCanceled()) {
				if (event.shouldSwingHand())
					player.swing(hand);
				return;
			}
			if (gameMode.useItem(player, hand).consumesAction()) {
				if (event.shouldSwingHand())
					player.swing(hand);
				return;
			}
		}
	}

	/**
	 * One frame of the GUI: the HUD, then the open screen at the mouse's place, with
	 * ScreenEvent.Render.Pre (which may skip the screen) and Post around it.
	 */
	public void render(GuiGraphics graphics) {
		int mouseX = (int) mouseHandler.xpos();
		int mouseY = (int) mouseHandler.ypos();
		if (level != null)
			gui.render(graphics, 1.0F);
		if (screen != null) {
			if (!NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics, mouseX, mouseY, 1.0F)).isCanceled())
				screen.render(graphics, mouseX, mouseY, 1.0F);
			NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY, 1.0F));
		}
	}

	/**
	 * The crosshair pick, as the game renderer makes it: the nearest pickable entity of the client
	 * level along the camera's look within entity reach (3 blocks), unless a block within block
	 * reach (4.5 blocks) is nearer; else the block pick, which may be a miss.
	 */
	private void pick() {
		Entity camera = getCameraEntity();
		if (camera == null || level == null) {
			hitResult = null;
			return;
		}
		HitResult blockHit = camera.pick(BLOCK_REACH, 1.0F, false);
		Vec3 eye = camera.getEyePosition(1.0F);
		Vec3 end = eye.add(camera.getViewVector(1.0F).scale(ENTITY_REACH));
		double nearest = ENTITY_REACH * ENTITY_REACH;
		if (blockHit.getType() != HitResult.Type.MISS)
			nearest = Math.min(nearest, blockHit.getLocation().distanceToSqr(eye));
		Entity target = null;
		Vec3 targetAt = null;
		for (Entity entity : level.entitiesForRendering()) {
			if (entity == camera || entity == player || entity.isSpectator() || !entity.isPickable())
				continue;
			AABB box = entity.getBoundingBox();
			Optional<Vec3> at = box.contains(eye) ? Optional.of(eye) : box.clip(eye, end);
			if (at.isPresent() && at.get().distanceToSqr(eye) < nearest) {
				nearest = at.get().distanceToSqr(eye);
				target = entity;
				targetAt = at.get();
			}
		}
		hitResult = target != null ? new EntityHitResult(target, targetAt) : blockHit;
	}

	/** The connection of the game's own player; null while no player is in a world. */
	public ClientPacketListener getConnection() {
		return player == null ? null : player.connection;
	}

	public ModelManager getModelManager() {
		return modelManager;
	}

	public Window getWindow() {
		return window;
	}

	public Entity getCameraEntity() {
		return cameraEntity != null ? cameraEntity : player;
	}

	public void setCameraEntity(Entity entity) {
		this.cameraEntity = entity;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public SkinManager getSkinManager() {
		return skinManager;
	}

	public EntityModelSet getEntityModels() {
		return entityModels;
	}

	public BlockRenderDispatcher getBlockRenderer() {
		return blockRenderer;
	}

	public ItemRenderer getItemRenderer() {
		return itemRenderer;
	}

	public EntityRenderDispatcher getEntityRenderDispatcher() {
		return entityRenderDispatcher;
	}

	public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
		return blockEntityRenderDispatcher;
	}
}
