/*
 * Dresses the entity in the water armor set, then replaces its main-hand item with a one-count
 * stack made from Blocks.f_50016_. It uses the same two paths as the flame set. Players get direct
 * writes to indices 0 (feet) through 3 (head) of f_35975_, each followed by m_6596_(). Other
 * living entities get m_8061_ with the matching EquipmentSlot.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class SetwaterArmorProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// The Player test must come before the LivingEntity test, since every Player is a
		// LivingEntity and would otherwise take the slot-setter path.
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(0, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_BOOTS.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.FEET, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_BOOTS.get()));
		}
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(1, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_LEGGINGS.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.LEGS, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_LEGGINGS.get()));
		}
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(2, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_CHESTPLATE.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_CHESTPLATE.get()));
		}
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(3, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_HELMET.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.HEAD, new ItemStack(ServermodModItems.WATER_ARMOR_ARMOR_HELMET.get()));
		}
		// Unlike the flame procedure, the main hand gets a block-based stack rather than a mod
		// item, and whatever was held before is replaced.
		if (entity instanceof LivingEntity _entity) {
			ItemStack _setstack = new ItemStack(Blocks.f_50016_).m_41777_();
			_setstack.m_41764_(1);
			_entity.m_21008_(InteractionHand.MAIN_HAND, _setstack);
			if (_entity instanceof Player _player)
				_player.m_150109_().m_6596_();
		}
	}
}
