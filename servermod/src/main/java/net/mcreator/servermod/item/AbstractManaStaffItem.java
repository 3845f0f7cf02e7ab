/*
 * Base for staff items whose right click spends mana to run a spell that the subclass supplies
 * through cast. On the server, use hands the cost and a callback to SkillBookSystem.castManaSpell
 * and fails the interaction when that returns false. On the client it just reports success. The
 * name and tooltip come from constructor strings, and the tooltip shows the cost.
 */
package net.mcreator.servermod.item;

import java.util.List;

import net.mcreator.servermod.classsystem.SkillBookSystem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public abstract class AbstractManaStaffItem extends Item {
	/**
	 * The cost used by the two-argument constructor.
	 */
	private static final double MANA_COST = 3.0D;

	private final String displayName;
	private final String spellDescription;
	private final double manaCost;

	protected AbstractManaStaffItem(String displayName, String spellDescription) {
		this(displayName, spellDescription, MANA_COST);
	}

	protected AbstractManaStaffItem(String displayName, String spellDescription, double manaCost) {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
		this.displayName = displayName;
		this.spellDescription = spellDescription;
		this.manaCost = manaCost;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (player instanceof ServerPlayer serverPlayer) {
			if (!SkillBookSystem.castManaSpell(serverPlayer, this.manaCost, () -> this.cast(level, serverPlayer))) {
				return InteractionResultHolder.fail(stack);
			}
			// Passing false gives the server-side success result after a successful cast.
			return InteractionResultHolder.sidedSuccess(stack, false);
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal(this.spellDescription).withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Costs " + formatManaCost(this.manaCost) + " mana.").withStyle(ChatFormatting.AQUA));
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.literal(this.displayName);
	}

	protected abstract void cast(Level level, ServerPlayer player);

	/**
	 * Costs within 0.0001 of a whole number print as integers and others in Double form. 3.0 shows
	 * as "3" and 2.5 as "2.5".
	 */
	private static String formatManaCost(double cost) {
		return Math.abs(cost - Math.rint(cost)) < 0.0001D
				? Integer.toString((int) Math.rint(cost))
				: Double.toString(cost);
	}
}
