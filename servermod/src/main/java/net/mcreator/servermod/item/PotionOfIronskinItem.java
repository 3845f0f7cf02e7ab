package net.mcreator.servermod.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/**
 * Drinkable Ironskin potion. Ironskin is Resistance I; its duration is carried on the stack as the
 * potion's one custom effect, so the splash form (made with gunpowder) keeps it when thrown.
 */
public class PotionOfIronskinItem extends Item {
	/**
	 * 3600 ticks is 3 minutes; the redstone-extended potion lasts 9600 ticks, 8 minutes.
	 */
	public static final int BASE_DURATION = 3600;
	public static final int LONG_DURATION = 9600;
	private static final int IRON_GREY = 0x9B9B9B;
	private static final int DRINK_TICKS = 32;

	public PotionOfIronskinItem() {
		super(new Item.Properties().stacksTo(1));
	}

	public static ItemStack createStack(Item item, int durationTicks) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.of(IRON_GREY),
				List.of(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, durationTicks, 0))));
		return stack;
	}

	/**
	 * A stack with no recorded effect (e.g. taken from the creative menu) counts as the base potion.
	 */
	public static int duration(ItemStack stack) {
		PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
		if (contents == null || contents.customEffects().isEmpty())
			return BASE_DURATION;
		return contents.customEffects().get(0).getDuration();
	}

	public static boolean isLong(ItemStack stack) {
		return duration(stack) >= LONG_DURATION;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return ItemUtils.startUsingInstantly(level, player, hand);
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
		if (!level.isClientSide())
			livingEntity.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, duration(stack), 0));
		// Creative players keep the potion and get no bottle.
		if (livingEntity instanceof Player drinker && drinker.getAbilities().instabuild)
			return stack;
		stack.shrink(1);
		ItemStack bottle = new ItemStack(Items.GLASS_BOTTLE);
		if (stack.isEmpty())
			return bottle;
		if (livingEntity instanceof Player owner && !owner.getInventory().add(bottle))
			owner.drop(bottle, false);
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
		tooltip.add(Component.literal("Ironskin: Resistance (" + formatDuration(duration(stack)) + ")").withStyle(ChatFormatting.BLUE));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal("Potion of Ironskin");
	}

	/**
	 * Minutes and seconds, e.g. 3600 ticks gives "3:00".
	 */
	static String formatDuration(int ticks) {
		int seconds = ticks / 20;
		return seconds / 60 + ":" + String.format("%02d", seconds % 60);
	}
}
