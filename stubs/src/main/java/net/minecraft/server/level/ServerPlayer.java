// Stand-in for Minecraft's ServerPlayer: the server's player, with its connection, game mode, permission level, opened menus, statistics, camera and the messages it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
	/** NeoForge keeps this sub-tag of the persistent data through death. */
	private static final String PERSISTED_NBT_TAG = "PlayerPersisted";
	public final MinecraftServer server;
	public final ServerPlayerGameMode gameMode;
	public ServerGamePacketListenerImpl connection;
	private final List<String> receivedMessages = new ArrayList<>();
	private final StatsCounter stats = new StatsCounter();
	private ClientInformation clientInformation = ClientInformation.createDefault();
	private Entity camera;
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
		super(level, BlockPos.ZERO, 0.0F, gameProfile);
		this.server = server;
		this.gameMode = new ServerPlayerGameMode(this);
		this.camera = this;
	}

	public ServerLevel serverLevel() {
		return (ServerLevel) level();
	}

	@Override
	protected int getPermissionLevel() {
		return server.getProfilePermissions(getGameProfile());
	}

	@Override
	public boolean hasPermissions(int level) {
		return getPermissionLevel() >= level;
	}

	public ClientInformation clientInformation() {
		return clientInformation;
	}

	// Game mode

	public boolean setGameMode(GameType type) {
		if (!gameMode.changeGameModeForPlayer(type))
			return false;
		if (type == GameType.SPECTATOR)
			stopRiding();
		else
			setCamera(this);
		onUpdateAbilities();
		return true;
	}

	@Override
	public boolean isSpectator() {
		return gameMode.getGameModeForPlayer() == GameType.SPECTATOR;
	}

	@Override
	public boolean isCreative() {
		return gameMode.getGameModeForPlayer() == GameType.CREATIVE;
	}

	// Ticking: the server does not move a player; its client does

	@Override
	public boolean isControlledByLocalInstance() {
		return false;
	}

	@Override
	public void tick() {
		gameMode.tick();
		if (camera != this && (camera == null || !camera.isAlive()))
			setCamera(this);
		super.tick();
	}

	// Messages

	@Override
	public void sendSystemMessage(Component message) {
		sendSystemMessage(message, false);
	}

	/** Chat and action-bar text the player is shown; the launcher prints each line. */
	public void sendSystemMessage(Component message, boolean actionBar) {
		String line = (actionBar ? "[action bar] " : "") + message.getString();
		receivedMessages.add(line);
		server.onPlayerMessage(this, line);
	}

	@Override
	public void displayClientMessage(Component message, boolean actionBar) {
		sendSystemMessage(message, actionBar);
	}

	public List<String> getReceivedMessages() {
		return receivedMessages;
	}

	// Moving between places and levels

	@Override
	public void teleportTo(double x, double y, double z) {
		connection.teleport(x, y, z, getYRot(), getXRot());
	}

	/** Moves the player, into another level if asked (posting PlayerChangedDimensionEvent). */
	public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		teleportTo(level, x, y, z, Set.of(), yRot, xRot);
	}

	@Override
	public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
		ResourceKey<Level> from = level().dimension();
		boolean changed = level != level();
		super.teleportTo(level, x, y, z, relative, yRot, xRot);
		if (changed)
			NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, level.dimension()));
		return true;
	}

	public Entity getCamera() {
		return camera == null ? this : camera;
	}

	/** What the player looks through (a spectated or puppeted entity); null means itself. */
	public void setCamera(Entity entity) {
		this.camera = entity == null ? this : entity;
	}

	// Menus

	public int nextContainerCounter() {
		containerCounter = containerCounter % 100 + 1;
		return containerCounter;
	}

	@Override
	public OptionalInt openMenu(MenuProvider provider) {
		return openMenu(provider, (Consumer<RegistryFriendlyByteBuf>) null);
	}

	public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
		return openMenu(provider, buf -> buf.writeBlockPos(pos));
	}

	/**
	 * NeoForge's openMenu: the server's menu is made and opened (PlayerContainerEvent.Open); the
	 * opening data is written and the client side builds its menu from it.
	 */
	public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
		if (provider == null)
			return OptionalInt.empty();
		if (containerMenu != inventoryMenu)
			closeContainer();
		int id = nextContainerCounter();
		AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
		if (menu == null)
			return OptionalInt.empty();
		RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
		if (extraDataWriter != null)
			extraDataWriter.accept(data);
		containerMenu = menu;
		if (connection != null)
			connection.openClientMenu(menu, provider.getDisplayName(), data);
		NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
		return OptionalInt.of(id);
	}

	@Override
	public void closeContainer() {
		doCloseContainer();
	}

	/** Closes the open menu (PlayerContainerEvent.Close) and goes back to the inventory menu. */
	public void doCloseContainer() {
		if (containerMenu == inventoryMenu)
			return;
		AbstractContainerMenu menu = containerMenu;
		menu.removed(this);
		NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, menu));
		containerMenu = inventoryMenu;
		if (connection != null)
			connection.closeClientMenu();
	}

	@Override
	public void sendMerchantOffers(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) {
		if (connection != null)
			connection.sendMerchantOffers(containerId, offers, villagerLevel, villagerXp, showProgress, canRestock);
	}

	// Statistics

	@Override
	public void awardStat(Stat<?> stat, int amount) {
		stats.increment(this, stat, amount);
	}

	// Drops and death

	/** A dropped item goes to the gathered death drops, or else straight into the level. */
	@Override
	public ItemEntity drop(net.minecraft.world.item.ItemStack stack, boolean dropAround, boolean includeThrowerName) {
		ItemEntity item = super.drop(stack, dropAround, includeThrowerName);
		if (item != null && captureDrops() == null)
			level().addFreshEntity(item);
		return item;
	}

	/**
	 * Copies what the host carries from the old player entity to its replacement: game mode,
	 * attribute base values, NeoForge's persisted data and the attachments that say so; with
	 * keepEverything (leaving the End) also inventory, health, food, effects and experience.
	 */
	public void restoreFrom(ServerPlayer that, boolean keepEverything) {
		gameMode.changeGameModeForPlayer(that.gameMode.getGameModeForPlayer());
		onUpdateAbilities();
		getAttributes().assignBaseValues(that.getAttributes());
		setHealth(getMaxHealth());
		if (keepEverything) {
			getAttributes().assignAllValues(that.getAttributes());
			getInventory().replaceWith(that.getInventory());
			setHealth(that.getHealth());
			foodData = that.foodData;
			for (MobEffectInstance effect : that.getActiveEffects())
				addEffect(new MobEffectInstance(effect));
			experienceLevel = that.experienceLevel;
			totalExperience = that.totalExperience;
			experienceProgress = that.experienceProgress;
		} else if (level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY) || that.isSpectator()) {
			getInventory().replaceWith(that.getInventory());
			experienceLevel = that.experienceLevel;
			totalExperience = that.totalExperience;
			experienceProgress = that.experienceProgress;
		}
		if (that.getPersistentData().contains(PERSISTED_NBT_TAG))
			getPersistentData().put(PERSISTED_NBT_TAG, that.getPersistentData().get(PERSISTED_NBT_TAG).copy());
		copyAttachmentsFrom(that, registryAccess(), !keepEverything);
	}
}
