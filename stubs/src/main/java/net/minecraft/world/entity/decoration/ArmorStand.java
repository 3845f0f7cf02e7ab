// Stand-in for Minecraft's ArmorStand: a living stand for armour that cannot be pushed; keeps its small/arms flags.
package net.minecraft.world.entity.decoration;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
	private boolean small;
	private boolean showArms;
	private boolean marker;

	public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean isPushable() {
		return false;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		// Writes only Small, ShowArms and Marker; Minecraft's ArmorStand also saves Invisible,
		// NoBasePlate, DisabledSlots and Pose.
		tag.putBoolean("Small", small);
		tag.putBoolean("ShowArms", showArms);
		tag.putBoolean("Marker", marker);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		small = tag.getBoolean("Small");
		showArms = tag.getBoolean("ShowArms");
		marker = tag.getBoolean("Marker");
	}
}
