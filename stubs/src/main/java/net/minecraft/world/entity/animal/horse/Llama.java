// Stand-in for Minecraft's Llama: a pack animal with a strength (1-5) that spits at what it fights.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * This class extends Animal directly, unlike Minecraft's Llama, which is a chested horse.
 */
public class Llama extends Animal {
	private int strength = 1;

	public Llama(EntityType<? extends Llama> type, Level level) {
		super(type, level);
	}

	public int getStrength() {
		return strength;
	}

	public void setStrength(int strength) {
		this.strength = Math.max(1, Math.min(5, strength));
	}

	@Override
	public boolean isFood(ItemStack stack) {
		// Only wheat counts; Minecraft's Llama also eats hay bales.
		return stack.is(Items.WHEAT);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Strength", strength);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setStrength(tag.getInt("Strength"));
	}
}
