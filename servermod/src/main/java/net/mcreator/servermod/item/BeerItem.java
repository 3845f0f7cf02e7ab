/*
 * Drinkable item that restores hunger and tracks recent drinks in the player's persistent data to
 * punish heavy drinking. Use starts drinking at once. After 32 ticks, finishUsingItem feeds the
 * server player, logs the drink with recordDrink, then consumes the beer for a glass bottle unless
 * the player is in creative mode. recordDrink prunes the stored game times to the last 40 seconds
 * and applies Nausea once more than four remain.
 */
package net.mcreator.servermod.item;

import java.util.Arrays;
import java.util.List;
import java.util.stream.LongStream;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class BeerItem extends Item {
	private static final String DRINK_TIMES_TAG = "ServermodBeerDrinkTimes";
	private static final int DRINK_TICKS = 32;
	/**
	 * 40 seconds at 20 ticks per second, which is 800 ticks.
	 */
	private static final int DRINK_WINDOW_TICKS = 40 * 20;
	private static final int SAFE_DRINK_COUNT = 4;
	private static final int NAUSEA_TICKS = 100;

	public BeerItem() {
		super(new Item.Properties().stacksTo(1));
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return ItemUtils.startUsingInstantly(level, player, hand);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
		if (livingEntity instanceof ServerPlayer player) {
			CriteriaTriggers.CONSUME_ITEM.trigger(player, stack);
			player.awardStat(Stats.ITEM_USED.get(this));
			player.getFoodData().eat(5, 0.6F);
			recordDrink(player);
		}

		// Creative players keep the beer and get no bottle.
		if (livingEntity instanceof Player drinker && drinker.getAbilities().instabuild) {
			return stack;
		}

		stack.shrink(1);
		ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
		// When the stack is used up, the bottle becomes the returned hand item. Otherwise it goes
		// to the inventory, or is dropped if that is full.
		if (stack.isEmpty()) {
			return bottle;
		}
		if (livingEntity instanceof Player owner && !owner.getInventory().add(bottle)) {
			owner.drop(bottle, false);
		}
		return stack;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity livingEntity) {
		return DRINK_TICKS;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.DRINK;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal("Restores 5 hunger.").withStyle(ChatFormatting.GOLD));
		tooltip.add(Component.literal("More than 4 within 40 seconds causes Nausea (0:05).").withStyle(ChatFormatting.GRAY));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Beer");
	}

	// Keeps only drink times inside the window, then appends the current one.
	private static void recordDrink(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		long now = player.serverLevel().getGameTime();
		long[] recent = LongStream.concat(
						Arrays.stream(data.getLongArray(DRINK_TIMES_TAG))
								.filter(time -> time <= now && now - time <= DRINK_WINDOW_TICKS),
						LongStream.of(now))
				.toArray();
		data.putLongArray(DRINK_TIMES_TAG, recent);

		// Drinks at ticks 0, 200, 400, 600 and 800 keep all five times, and 5 > 4 gives 100 ticks
		// of Nausea. A drink at 801 drops tick 0 and leaves four.
		if (recent.length > SAFE_DRINK_COUNT) {
			player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, NAUSEA_TICKS, 0, false, true, true));
		}
	}
}
