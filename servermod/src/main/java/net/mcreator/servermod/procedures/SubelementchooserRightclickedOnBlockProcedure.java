/*
 * Opens one of four sub-element menus for a server player who right-clicks while wearing a mixed
 * armor set: boots and leggings from one set, chestplate and helmet from another. Each of the four
 * independent if-blocks reads the FEET, LEGS, CHEST and HEAD slots and compares their items with a
 * fixed pairing. Only after that does it require a ServerPlayer and open a screen at the block
 * position built from x, y and z. Each menu provider gives a fixed title and builds the matching
 * menu class, with that position written into a new buffer. If no combination matches, or the
 * entity is not a ServerPlayer, nothing happens.
 */
package net.mcreator.servermod.procedures;

import io.netty.buffer.Unpooled;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.world.inventory.SubelementinfernoMenu;
import net.mcreator.servermod.world.inventory.SubelementlavabendingMenu;
import net.mcreator.servermod.world.inventory.SubelementmistbendingMenu;
import net.mcreator.servermod.world.inventory.SubelementmudbendingMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.network.NetworkHooks;

public class SubelementchooserRightclickedOnBlockProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		// each mixed armor combination opens its own sub-element menu
		if ((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.AIR_ARMOR_ARMOR_BOOTS.get()
				&& (entity instanceof LivingEntity _entGetArmor1 ? _entGetArmor1.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.AIR_ARMOR_ARMOR_LEGGINGS.get()
				&& (entity instanceof LivingEntity _entGetArmor2 ? _entGetArmor2.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.FLAME_ARMOR_ARMOR_CHESTPLATE.get()
				&& ((entity instanceof LivingEntity _entGetArmor3 ? _entGetArmor3.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.FLAME_ARMOR_ARMOR_HELMET.get())
				&& entity instanceof ServerPlayer _ent) {
			// Air boots and leggings with a flame chestplate and helmet lead here. m_274561_ turns
			// the doubles into a BlockPos, and that same position is both handed to
			// NetworkHooks.openScreen and written into the menu's buffer, so both uses refer to
			// one block.
			BlockPos _bpos = BlockPos.m_274561_(x, y, z);
			NetworkHooks.openScreen((ServerPlayer) _ent, new MenuProvider() {
				@Override
				public Component m_5446_() {
					// The title is fixed text and does not depend on the block or the player.
					return Component.m_237113_("Subelementinferno");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					// A new buffer is created each time a menu is built, and m_130064_ writes the
					// position into it. The menu constructor then receives that buffer as its
					// extra data.
					return new SubelementinfernoMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
				}
			}, _bpos);
		}
		// This is checked even if the first block already opened a menu. The four combinations
		// differ in at least one slot (here flame boots and leggings with an earth chestplate and
		// helmet), so at most one of them can match a given set of worn items, provided the armor
		// items are distinct.
		if ((entity instanceof LivingEntity _entGetArmor4 ? _entGetArmor4.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.FLAME_ARMOR_ARMOR_BOOTS.get()
				&& (entity instanceof LivingEntity _entGetArmor5 ? _entGetArmor5.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.FLAME_ARMOR_ARMOR_LEGGINGS.get()
				&& (entity instanceof LivingEntity _entGetArmor6 ? _entGetArmor6.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_CHESTPLATE.get()
				&& ((entity instanceof LivingEntity _entGetArmor7 ? _entGetArmor7.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_HELMET.get())
				&& entity instanceof ServerPlayer _ent) {
			BlockPos _bpos = BlockPos.m_274561_(x, y, z);
			NetworkHooks.openScreen((ServerPlayer) _ent, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_("Subelementlavabending");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					return new SubelementlavabendingMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
				}
			}, _bpos);
		}
		// Air boots and leggings appear again here, as in the first check. The chestplate and
		// helmet decide between the inferno menu (flame pieces) and this mistbending menu (water
		// pieces).
		if ((entity instanceof LivingEntity _entGetArmor8 ? _entGetArmor8.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.AIR_ARMOR_ARMOR_BOOTS.get()
				&& (entity instanceof LivingEntity _entGetArmor9 ? _entGetArmor9.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.AIR_ARMOR_ARMOR_LEGGINGS.get()
				&& (entity instanceof LivingEntity _entGetArmor10 ? _entGetArmor10.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_CHESTPLATE.get()
				&& ((entity instanceof LivingEntity _entGetArmor11 ? _entGetArmor11.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_HELMET.get())
				&& entity instanceof ServerPlayer _ent) {
			BlockPos _bpos = BlockPos.m_274561_(x, y, z);
			NetworkHooks.openScreen((ServerPlayer) _ent, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_("Subelementmistbending");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					return new SubelementmistbendingMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
				}
			}, _bpos);
		}
		// Water boots and leggings with an earth chestplate and helmet open the mudbending menu.
		// The ServerPlayer test stays last, so an entity that is not a ServerPlayer still has its
		// four slots read but never gets a screen.
		if ((entity instanceof LivingEntity _entGetArmor12 ? _entGetArmor12.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_BOOTS.get()
				&& (entity instanceof LivingEntity _entGetArmor13 ? _entGetArmor13.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_LEGGINGS.get()
				&& (entity instanceof LivingEntity _entGetArmor14 ? _entGetArmor14.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_CHESTPLATE.get()
				&& ((entity instanceof LivingEntity _entGetArmor15 ? _entGetArmor15.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.EARTH_ARMOR_ARMOR_HELMET.get())
				&& entity instanceof ServerPlayer _ent) {
			BlockPos _bpos = BlockPos.m_274561_(x, y, z);
			NetworkHooks.openScreen((ServerPlayer) _ent, new MenuProvider() {
				@Override
				public Component m_5446_() {
					return Component.m_237113_("Subelementmudbending");
				}

				@Override
				public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
					return new SubelementmudbendingMenu(id, inventory, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(_bpos));
				}
			}, _bpos);
		}
	}
}
