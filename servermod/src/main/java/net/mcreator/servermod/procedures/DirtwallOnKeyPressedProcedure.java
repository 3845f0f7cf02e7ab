/*
 * Given a position and an entity, places a DIRTS block one below that position, but only when the
 * entity wears the full EARTH_ARMOR set.
 */
package net.mcreator.servermod.procedures;

import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class DirtwallOnKeyPressedProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// Slots are checked from feet to head. Any mismatch, or a null entity above, skips
		// placement.
		if ((entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_BOOTS.get()
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_LEGGINGS.get()
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_CHESTPLATE.get()
				&& (entity instanceof LivingEntity _livEnt ? _livEnt.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_HELMET.get()) {
			// The block's default state replaces whatever is at the target, with update flags 3.
			// For example, y = 64 targets y = 63.
			world.m_7731_(BlockPos.m_274561_(x, y - 1, z), ServermodModBlocks.DIRTS.get().m_49966_(), 3);
		}
	}
}
