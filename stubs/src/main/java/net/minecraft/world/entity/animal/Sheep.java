// Stand-in for Minecraft's Sheep: an animal with a wool colour that can be sheared and regrows its wool when it eats grass (ate).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
	private boolean sheared;
	/**
	 * Unlike Minecraft's Sheep, color has no getter or setter, so only loading sets it.
	 */
	private int color;

	public Sheep(EntityType<? extends Sheep> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Animal.createAnimalAttributes().add(Attributes.MAX_HEALTH, 8.0).add(Attributes.MOVEMENT_SPEED, 0.23F);
	}

	/**
	 * Unlike Minecraft's Sheep, no grass-eating goal is added, so nothing here calls ate(); panic,
	 * breed and tempt goals are missing too.
	 */
	@Override
	protected void registerGoals() {
		goalSelector.addGoal(0, new FloatGoal(this));
		goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
		goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 6.0F));
		goalSelector.addGoal(9, new RandomLookAroundGoal(this));
	}

	public void setSheared(boolean sheared) {
		this.sheared = sheared;
	}

	/** After eating grass: the wool grows back, and a lamb grows up by 60 seconds. */
	public void ate() {
		setSheared(false);
		if (isBaby())
			ageUp(60);
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return stack.is(Items.WHEAT);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putBoolean("Sheared", sheared);
		tag.putByte("Color", (byte) color);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		sheared = tag.getBoolean("Sheared");
		color = tag.getByte("Color");
	}
}
