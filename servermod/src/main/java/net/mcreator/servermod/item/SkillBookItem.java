/*
 * Skill book item with one instance per skill, each built with its own skill id, display name and
 * description. On the server, use calls SkillBookSystem.addSkill and spends the book only when
 * that returns true and the player is not in creative. A false return fails the use. On the client
 * the use always reports success without touching the stack.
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

/**
 * A book that teaches one skill when used. The skill id is one of the SkillBookSystem constants.
 */
public class SkillBookItem extends Item {
	/**
	 * Passed unchanged to SkillBookSystem.addSkill; this class does not check it.
	 */
	private final int skillId;
	private final String displayName;
	private final String description;

	/**
	 * Every book gets stack size 1 and rare rarity; the three values stay fixed for the item's
	 * lifetime.
	 */
	public SkillBookItem(int skillId, String displayName, String description) {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
		this.skillId = skillId;
		this.displayName = displayName;
		this.description = description;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (player instanceof ServerPlayer serverPlayer) {
			// A known skill or a full skill table teaches nothing, and the book is kept.
			if (!SkillBookSystem.addSkill(serverPlayer, skillId))
				return InteractionResultHolder.fail(stack);
			if (!serverPlayer.getAbilities().instabuild)
				stack.shrink(1);
			// The hand is read again after shrinking, and false makes sidedSuccess report consume.
			return InteractionResultHolder.sidedSuccess(serverPlayer.getItemInHand(hand), false);
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		tooltip.add(Component.literal(description).withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("Use to learn this skill.").withStyle(ChatFormatting.AQUA));
	}

	@Override
	public Component getName(ItemStack stack) {
		// A display name of Fireball, for example, gives "Fireball Skill Book".
		return Component.literal(displayName + " Skill Book");
	}
}
