/*
 * Replaces the entity's four armor pieces with the flame armor set, then replaces its main-hand
 * item with one firebending stack. Players are written through the list f_35975_ from m_150109_(),
 * at indices 0 to 3 in feet-to-head order, with m_6596_() called after each write. Other living
 * entities use m_8061_ with an EquipmentSlot. A null or non-living entity is left unchanged.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SetfirearmorProcedure {
	/**
	 * Equips the full flame armor set and puts the firebending item in the main hand.
	 * 
	 */
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// Player must be tested before LivingEntity, since every Player is also a LivingEntity.
		// The set call replaces the stack at index 0, and this code does not move the old stack
		// anywhere.
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(0, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_BOOTS.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.FEET, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_BOOTS.get()));
		}
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(1, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_LEGGINGS.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.LEGS, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_LEGGINGS.get()));
		}
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(2, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_CHESTPLATE.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.CHEST, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_CHESTPLATE.get()));
		}
		if (entity instanceof Player _player) {
			_player.m_150109_().f_35975_.set(3, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_HELMET.get()));
			_player.m_150109_().m_6596_();
		} else if (entity instanceof LivingEntity _living) {
			_living.m_8061_(EquipmentSlot.HEAD, new ItemStack(ServermodModItems.FLAME_ARMOR_ARMOR_HELMET.get()));
		}
		// Players reach this block too, and the one-count stack replaces whatever was held in the
		// main hand.
		if (entity instanceof LivingEntity _entity) {
			ItemStack _setstack = new ItemStack(ServermodModItems.FIREBENDING.get()).m_41777_();
			_setstack.m_41764_(1);
			_entity.m_21008_(InteractionHand.MAIN_HAND, _setstack);
			if (_entity instanceof Player _player)
				_player.m_150109_().m_6596_();
		}
	}
}
