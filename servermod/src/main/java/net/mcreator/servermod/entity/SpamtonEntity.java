/*
 * A stationary, never-despawning merchant mob that opens a custom shop when a player interacts
 * with it. It has zero movement speed and no AI goals. Each server tick it snaps its head and body
 * toward the nearest living, non-spectator player within 10 blocks, or otherwise resets to yaw 0
 * and pitch 0. Interaction on the server goes to SpamtonTradeManager.open. Each completed trade is
 * first offered to SpamtonTradeManager.handleTrade, and only when that returns false does the
 * offer record a use. The offer list can be replaced wholesale through overrideOffers.
 */
package net.mcreator.servermod.entity;

import net.mcreator.servermod.shop.SpamtonTradeManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class SpamtonEntity extends PathfinderMob implements Merchant {
	private static final double LOOK_RANGE = 10.0D;
	private Player tradingPlayer;
	private MerchantOffers offers = new MerchantOffers();
	private int villagerXp;

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	public SpamtonEntity(EntityType<? extends SpamtonEntity> type, Level level) {
		super(type, level);
		// Combined with removeWhenFarAway returning false, this keeps the mob from despawning.
		setPersistenceRequired();
	}

	public static AttributeSupplier.Builder createAttributes() {
		// A movement speed of 0 and full knockback resistance keep it in place; the follow range
		// matches the facing range.
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.0).add(Attributes.FOLLOW_RANGE, LOOK_RANGE)
				.add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
	}

	@Override
	protected void registerGoals() {
	}

	@Override
	protected InteractionResult mobInteract(Player player, InteractionHand hand) {
		if (!level().isClientSide() && player instanceof ServerPlayer serverPlayer)
			SpamtonTradeManager.open(this, serverPlayer);
		// The client side reports success and the server side reports consume; the shop itself
		// opens only on the server.
		return InteractionResult.sidedSuccess(level().isClientSide());
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide())
			return;
		faceNearestPlayerOrForward();
	}

	private void faceNearestPlayerOrForward() {
		Player nearest = level().getNearestPlayer(this, LOOK_RANGE);
		if (nearest == null || !nearest.isAlive() || nearest.isSpectator()) {
			// With no eligible player in range, it faces yaw 0 (toward +Z) and looks level.
			setFacing(0.0F, 0.0F);
			return;
		}
		facePoint(nearest.getEyePosition());
	}

	private void facePoint(Vec3 target) {
		Vec3 eyes = getEyePosition();
		Vec3 diff = target.subtract(eyes);
		double horizontal = Math.sqrt(diff.x * diff.x + diff.z * diff.z);
		// A target almost straight above or below gives an unstable yaw, so the previous facing is
		// kept.
		if (horizontal < 1.0E-4D)
			return;
		// Converts atan2 to a Minecraft yaw where 0 faces +Z. For example, a player due +Z gives
		// atan2(1, 0) = 90 degrees, minus 90, which is 0.
		float yaw = (float) (Mth.atan2(diff.z, diff.x) * (180F / (float) Math.PI)) - 90.0F;
		// Negative pitch means looking up. For example, a target 1 block up and 1 block away gives
		// -45 degrees.
		float pitch = (float) -(Mth.atan2(diff.y, horizontal) * (180F / (float) Math.PI));
		setFacing(yaw, pitch);
	}

	// Sets current and previous rotations together so the mob snaps without interpolation.
	private void setFacing(float yaw, float pitch) {
		float clampedPitch = Mth.clamp(pitch, -90.0F, 90.0F);
		setYRot(yaw);
		setXRot(clampedPitch);
		yBodyRot = yaw;
		yHeadRot = yaw;
		yRotO = yaw;
		xRotO = clampedPitch;
		yBodyRotO = yaw;
		yHeadRotO = yaw;
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public void setTradingPlayer(Player player) {
		tradingPlayer = player;
	}

	@Override
	public Player getTradingPlayer() {
		return tradingPlayer;
	}

	@Override
	public MerchantOffers getOffers() {
		return offers;
	}

	public void overrideOffers(MerchantOffers offers) {
		// A null argument becomes an empty list, so getOffers never returns null.
		this.offers = offers == null ? new MerchantOffers() : offers;
	}

	@Override
	public void notifyTrade(MerchantOffer offer) {
		// A trade that handleTrade claims does not increase the offer's use count.
		if (SpamtonTradeManager.handleTrade(this, offer))
			return;
		offer.increaseUses();
	}

	@Override
	public void notifyTradeUpdated(ItemStack stack) {
	}

	@Override
	public int getVillagerXp() {
		return villagerXp;
	}

	@Override
	public void overrideXp(int xp) {
		villagerXp = xp;
	}

	@Override
	public boolean showProgressBar() {
		return false;
	}

	@Override
	public SoundEvent getNotifyTradeSound() {
		return SoundEvents.VILLAGER_YES;
	}

	@Override
	public boolean isClientSide() {
		return level().isClientSide();
	}
}
