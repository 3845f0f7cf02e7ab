/*
 * Turns a crossbow-derived item into a multi-shot launcher whose stored shot count lives in the
 * stack's custom data. Holding use plays loading sounds through onUseTick. Releasing after enough
 * ticks moves one arrow from the player's ammo into the stored count, and boom arrows are also
 * tallied in a second counter. tryFireStored, called from outside this class, empties both
 * counters at once and schedules one delayed fireOne per stored shot. Each fireOne spawns a fresh
 * arrow and costs one durability point, and all reads of the counters go through loaded and
 * boomLoaded, which clamp the raw tag values.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.ServermodMod;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.procedures.SpinningCounterProcedure;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RepeaterItem extends CrossbowItem {
	/**
	 * Custom-data keys; BOOM_LOADED counts how many of the LOADED shots are boom arrows and is
	 * always read clamped to LOADED.
	 */
	private static final String LOADED = "ServermodRepeaterLoaded";
	private static final String BOOM_LOADED = "ServermodRepeaterBoomLoaded";
	private static final int MAX_LOADED = 5;
	/**
	 * Minimum hold in ticks before a release stores an arrow; the use duration is three ticks
	 * longer than this.
	 */
	private static final int LOAD_TICKS = 17;
	private static final float SHOT_SPEED = 3.15F;

	public RepeaterItem() {
		super(new Item.Properties().stacksTo(1).durability(465).rarity(Rarity.UNCOMMON));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Only checks whether loading could succeed; the arrow is taken later in releaseUsing,
		// which repeats these checks because the inventory can change while the item is held.
		if (loaded(stack) >= MAX_LOADED) {
			if (player instanceof ServerPlayer serverPlayer)
				serverPlayer.displayClientMessage(Component.literal("Repeater is fully loaded.").withStyle(ChatFormatting.GRAY), true);
			return InteractionResultHolder.fail(stack);
		}
		ItemStack ammo = player.getProjectile(stack);
		// Creative players with no arrows still get a plain arrow, so they can always load.
		if (ammo.isEmpty() && player.getAbilities().instabuild)
			ammo = new ItemStack(Items.ARROW);
		if (ammo.isEmpty()) {
			if (player instanceof ServerPlayer serverPlayer)
				serverPlayer.displayClientMessage(Component.literal("No arrows to load.").withStyle(ChatFormatting.GRAY), true);
			return InteractionResultHolder.fail(stack);
		}
		// Starting the use here begins the hold that ends in releaseUsing.
		player.startUsingItem(hand);
		return InteractionResultHolder.consume(stack);
	}

	@Override
	public void releaseUsing(ItemStack stack, Level level, LivingEntity livingEntity, int timeLeft) {
		// Only server players load, so the stored count is changed on the server alone.
		if (!(livingEntity instanceof ServerPlayer player))
			return;
		// Ticks held: with a use duration of 20, releasing at timeLeft 3 gives 17, the shortest
		// hold that loads.
		int usedTicks = getUseDuration(stack, livingEntity) - timeLeft;
		if (usedTicks < LOAD_TICKS)
			return;
		if (loaded(stack) >= MAX_LOADED) {
			player.displayClientMessage(Component.literal("Repeater is fully loaded.").withStyle(ChatFormatting.GRAY), true);
			return;
		}

		ItemStack ammo = player.getProjectile(stack);
		if (ammo.isEmpty() && player.getAbilities().instabuild)
			ammo = new ItemStack(Items.ARROW);
		if (ammo.isEmpty()) {
			player.displayClientMessage(Component.literal("No arrows to load.").withStyle(ChatFormatting.GRAY), true);
			return;
		}

		// The type is read before shrink, because shrinking the last arrow leaves an empty stack
		// that no longer matches the boom arrow.
		boolean boom = ammo.is(ServermodModItems.BOOM_ARROW.get());
		if (!player.getAbilities().instabuild)
			ammo.shrink(1);
		addStoredShot(stack, boom);
		// Pitch rises with the new count: the third stored arrow plays at 1.0 + 3 * 0.05 = 1.15.
		level.playSound(null, player.getX(), player.getY(), player.getZ(),
				SoundEvents.CROSSBOW_LOADING_END, SoundSource.PLAYERS, 0.85F, 1.0F + loaded(stack) * 0.05F);
		player.displayClientMessage(Component.literal("Repeater loaded: " + loaded(stack) + "/" + MAX_LOADED).withStyle(ChatFormatting.GRAY), true);
	}

	@Override
	public void onUseTick(Level level, LivingEntity livingEntity, ItemStack stack, int timeLeft) {
		// Sounds play only on the server, at hold ticks 1 and 8, with a null player so the holder
		// hears them too.
		if (level.isClientSide)
			return;
		int usedTicks = getUseDuration(stack, livingEntity) - timeLeft;
		if (usedTicks == 1) {
			level.playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
					SoundEvents.CROSSBOW_LOADING_START, SoundSource.PLAYERS, 0.5F, 1.0F);
		}
		if (usedTicks == 8) {
			level.playSound(null, livingEntity.getX(), livingEntity.getY(), livingEntity.getZ(),
					SoundEvents.CROSSBOW_LOADING_MIDDLE, SoundSource.PLAYERS, 0.5F, 1.0F);
		}
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity livingEntity) {
		return LOAD_TICKS + 3;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.CROSSBOW;
	}

	@Override
	public boolean useOnRelease(ItemStack stack) {
		return stack.is(this);
	}

	/**
	 * Fires every stored shot in one burst; does nothing while input is locked, when the main hand
	 * holds no repeater, or when nothing is stored.
	 */
	public static void tryFireStored(ServerPlayer player) {
		if (SpinningCounterProcedure.isInputLocked(player))
			return;
		ItemStack stack = player.getMainHandItem();
		if (!(stack.getItem() instanceof RepeaterItem))
			return;

		int total = loaded(stack);
		if (total <= 0)
			return;
		int boom = boomLoaded(stack);
		// Counters are cleared before any shot is scheduled, so a repeat call during the burst
		// finds zero and cannot fire the same shots twice.
		clearStoredShots(stack);
		player.swing(InteractionHand.MAIN_HAND, true);
		for (int i = 0; i < total; i++) {
			final int shotIndex = i;
			// Boom shots go first: with 5 loaded and 2 boom, shots 0 and 1 are boom arrows
			// whatever order they were loaded in.
			final boolean boomShot = shotIndex < boom;
			// Five shots run at 1, 3, 5, 7 and 9 ticks, two ticks apart.
			ServermodMod.queueServerWork(1 + shotIndex * 2,
					() -> fireOne(player, stack, boomShot));
		}
	}

	/**
	 * Runs ticks after scheduling, so it re-checks the lock and the player's state; it uses the
	 * stack captured when the burst began, and an emptied stack stops the remaining shots.
	 */
	private static void fireOne(ServerPlayer player, ItemStack weapon, boolean boomShot) {
		if (SpinningCounterProcedure.isInputLocked(player))
			return;
		if (!(player.level() instanceof ServerLevel level) || player.isSpectator() || !player.isAlive() || weapon.isEmpty())
			return;
		ItemStack ammo = new ItemStack(boomShot ? ServermodModItems.BOOM_ARROW.get() : Items.ARROW);
		Arrow arrow = new Arrow(level, player, ammo, weapon.copy());
		Vec3 direction = player.getLookAngle().normalize();
		// Spawns 0.7 blocks ahead of the eyes along the look direction.
		Vec3 spawn = player.getEyePosition().add(direction.scale(0.7));
		arrow.moveTo(spawn.x, spawn.y, spawn.z, player.getYRot(), player.getXRot());
		// Shots come from stored counts rather than real arrows, so the spawned arrows cannot be
		// picked up.
		arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
		arrow.shoot(direction.x, direction.y, direction.z, SHOT_SPEED, 1.0F);
		level.addFreshEntity(arrow);
		level.playSound(null, player.getX(), player.getY(), player.getZ(),
				SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 1.0F, 1.0F);
		weapon.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Repeater");
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal("Hold right click to load up to 5 arrows. Left click air to fire them quickly.")
				.withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Loads at crossbow speed, but 1.5x faster.").withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Loaded: " + loaded(stack) + "/" + MAX_LOADED).withStyle(ChatFormatting.AQUA));
	}

	private static int loaded(ItemStack stack) {
		// Raw tag value clamped to 0..5; a missing key reads as 0.
		return Math.min(MAX_LOADED, Math.max(0, data(stack).getInt(LOADED)));
	}

	private static int boomLoaded(ItemStack stack) {
		// Clamped to the loaded count so a larger boom count cannot produce extra boom shots.
		return Math.min(loaded(stack), Math.max(0, data(stack).getInt(BOOM_LOADED)));
	}

	private static void addStoredShot(ItemStack stack, boolean boom) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			// Capped at MAX_LOADED, and the boom count is capped at the new loaded count.
			int loaded = Math.min(MAX_LOADED, tag.getInt(LOADED) + 1);
			tag.putInt(LOADED, loaded);
			if (boom)
				tag.putInt(BOOM_LOADED, Math.min(loaded, tag.getInt(BOOM_LOADED) + 1));
		});
	}

	private static void clearStoredShots(ItemStack stack) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			tag.remove(LOADED);
			tag.remove(BOOM_LOADED);
		});
	}

	private static CompoundTag data(ItemStack stack) {
		// Returns a copy of the tag, so reading cannot change the stack; an absent component gives
		// an empty tag.
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}
}
