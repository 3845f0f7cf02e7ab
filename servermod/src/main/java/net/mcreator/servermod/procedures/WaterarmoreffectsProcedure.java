/*
 * Grants status effects on every player tick to entities wearing all four water armor pieces.
 * onPlayerTick handles only the END phase and forwards the player's level, the values of
 * m_20185_() and m_20189_() as x and z, and the player itself. The public four-argument execute
 * lets other callers run the same checks without an event. The first check applies two effects for
 * the full set alone. The later checks add f_19601_ only when the block state under the entity
 * also equals the default state of Blocks.f_49990_.
 */
package net.mcreator.servermod.procedures;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WaterarmoreffectsProcedure {
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// PlayerTickEvent fires in both the START and END phases of each tick, so this phase test
		// makes the checks run once per tick.
		if (event.phase == TickEvent.Phase.END) {
			execute(event, event.player.m_9236_(), event.player.m_20185_(), event.player.m_20189_(), event.player);
		}
	}

	public static void execute(LevelAccessor world, double x, double z, Entity entity) {
		execute(null, world, x, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double z, Entity entity) {
		if (entity == null)
			return;
		if ((entity instanceof LivingEntity _entGetArmor ? _entGetArmor.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_HELMET.get()
				&& (entity instanceof LivingEntity _entGetArmor1 ? _entGetArmor1.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_CHESTPLATE.get()
				&& (entity instanceof LivingEntity _entGetArmor2 ? _entGetArmor2.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_LEGGINGS.get()
				&& (entity instanceof LivingEntity _entGetArmor3 ? _entGetArmor3.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_BOOTS.get()) {
			// Each effect lasts 60 ticks with amplifier 1 and is applied again on every tick while
			// the set is worn. It therefore stays active and runs out about 60 ticks after a piece
			// comes off.
			if (entity instanceof LivingEntity _entity)
				if (!_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 60, 1, false, false));
			if (entity instanceof LivingEntity _entity)
				if (!_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19593_, 60, 1, false, false));
		}
		// full set while standing on the block below the feet
		if ((entity instanceof LivingEntity _entGetArmor4 ? _entGetArmor4.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_HELMET.get()
				&& (entity instanceof LivingEntity _entGetArmor5 ? _entGetArmor5.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_CHESTPLATE.get()
				&& (entity instanceof LivingEntity _entGetArmor6 ? _entGetArmor6.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_LEGGINGS.get()
				&& ((entity instanceof LivingEntity _entGetArmor7 ? _entGetArmor7.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_BOOTS.get()
						&& (world.m_8055_(BlockPos.m_274561_(x, entity.m_20186_() - 1.2, z)) == Blocks.f_49990_.m_49966_()))) {
			// The y value is m_20186_() minus 1.2, so a height of 64.0 gives 62.8. The test
			// compares with == against m_49966_() of the block, so only that exact state instance
			// matches.
			if (entity instanceof LivingEntity _entity)
				if (!_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 60, 1, false, false));
		}
		if ((entity instanceof LivingEntity _entGetArmor8 ? _entGetArmor8.m_6844_(EquipmentSlot.HEAD) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_HELMET.get()
				&& (entity instanceof LivingEntity _entGetArmor9 ? _entGetArmor9.m_6844_(EquipmentSlot.CHEST) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_CHESTPLATE.get()
				&& (entity instanceof LivingEntity _entGetArmor10 ? _entGetArmor10.m_6844_(EquipmentSlot.LEGS) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_LEGGINGS.get()
				&& ((entity instanceof LivingEntity _entGetArmor11 ? _entGetArmor11.m_6844_(EquipmentSlot.FEET) : ItemStack.f_41583_).m_41720_() == ServermodModItems.WATER_ARMOR_ARMOR_BOOTS.get()
						&& (world.m_8055_(BlockPos.m_274561_(x, entity.m_20186_() - 1.2, z)) == Blocks.f_49990_.m_49966_()))) {
			// This block repeats the previous condition and effect, so f_19601_ is applied a
			// second time in the same tick whenever that condition holds.
			if (entity instanceof LivingEntity _entity)
				if (!_entity.m_9236_().m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19601_, 60, 1, false, false));
		}
	}
}
