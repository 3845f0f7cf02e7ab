// Stand-in for Minecraft's PotionItem: drunk over 32 ticks, it gives its potion's effects and leaves a glass bottle.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
	private static final int DRINK_DURATION = 32;

	public PotionItem(Properties properties) {
		super(properties);
	}

	@Override
	public ItemStack getDefaultInstance() {
		ItemStack stack = super.getDefaultInstance();
		// Empty contents here; Minecraft's default potion is a water bottle.
		stack.set(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		return stack;
	}

	@Override
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
		Player player = entity instanceof Player p ? p : null;
		if (!level.isClientSide()) {
			PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
			// Instant effects such as healing are added like any other effect here; Minecraft
			// applies them at once.
			for (MobEffectInstance effect : contents.getAllEffects())
				entity.addEffect(effect);
		}
		stack.consume(1, player);
		if (player == null || !player.getAbilities().instabuild) {
			if (stack.isEmpty())
				return new ItemStack(Items.GLASS_BOTTLE);
			if (player != null && !player.getInventory().add(new ItemStack(Items.GLASS_BOTTLE)))
				player.drop(new ItemStack(Items.GLASS_BOTTLE), false);
		}
		return stack;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return DRINK_DURATION;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.DRINK;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return ItemUtils.startUsingInstantly(level, player, hand);
	}

	@Override
	public String getDescriptionId(ItemStack stack) {
		return Potion.getName(stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).potion(), getDescriptionId() + ".effect.");
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
		// Only effect names are listed; Minecraft also shows level, duration and attribute
		// modifiers.
		for (MobEffectInstance effect : contents.getAllEffects())
			tooltip.add(Component.translatable(effect.getDescriptionId()));
	}
}
