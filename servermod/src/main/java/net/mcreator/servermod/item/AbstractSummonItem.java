/*
 * Base for items that call up an entity built by the subclass's createSummon. On the server, use
 * passes the item, its summon type, cooldown and factory to SummonSystem.tryUseSummonItem and
 * fails the interaction when that returns false. The client side only reports success. The display
 * name and description are fixed by the constructor.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.classsystem.SummonSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public abstract class AbstractSummonItem extends Item {
	private final String summonType;
	private final int cooldownTicks;
	private final String displayName;
	private final String description;

	protected AbstractSummonItem(String summonType, int cooldownTicks, String displayName, String description) {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON));
		this.summonType = summonType;
		this.cooldownTicks = cooldownTicks;
		this.displayName = displayName;
		this.description = description;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (player instanceof ServerPlayer serverPlayer) {
			// cooldownTicks is not started here but handed to SummonSystem with the factory. The
			// tooltip states it begins on recall or death.
			if (!SummonSystem.tryUseSummonItem(serverPlayer, stack.getItem(), this.summonType, this.cooldownTicks,
					this::createSummon)) {
				return InteractionResultHolder.fail(stack);
			}
			return InteractionResultHolder.sidedSuccess(stack, false);
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	/**
	 * Called through the method reference with the summoning player to build the entity.
	 */
	protected abstract LivingEntity createSummon(ServerPlayer summoner);

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal(this.description).withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("No cooldown on summon. Cooldown starts when recalled or killed.")
				.withStyle(ChatFormatting.DARK_AQUA));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal(this.displayName);
	}
}
