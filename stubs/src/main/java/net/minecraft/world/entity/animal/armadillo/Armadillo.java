// Stand-in for Minecraft's Armadillo: an animal that rolls up when scared (IDLE, ROLLING, SCARED, UNROLLING states).
package net.minecraft.world.entity.animal.armadillo;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Armadillo extends Animal {
	private Armadillo.ArmadilloState state = Armadillo.ArmadilloState.IDLE;

	public Armadillo(EntityType<? extends Armadillo> type, Level level) {
		super(type, level);
	}

	public Armadillo.ArmadilloState getState() {
		return state;
	}

	public void switchToState(Armadillo.ArmadilloState state) {
		this.state = state;
	}

	/** Rolled up (or rolling): not idle. */
	public boolean isScared() {
		return state != Armadillo.ArmadilloState.IDLE;
	}

	/**
	 * Unlike Minecraft's Armadillo, rolling up here does not stop movement, clear love or play a
	 * sound.
	 */
	public void rollUp() {
		if (!isScared())
			switchToState(Armadillo.ArmadilloState.ROLLING);
	}

	/**
	 * Minecraft's rollOut also skips a dying armadillo and plays a sound; this one does neither.
	 */
	public void rollOut() {
		if (isScared())
			switchToState(Armadillo.ArmadilloState.IDLE);
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return stack.is(Items.SPIDER_EYE);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putString("state", state.getSerializedName());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		state = Armadillo.ArmadilloState.fromName(tag.getString("state"));
	}

	public enum ArmadilloState {
		IDLE("idle"), ROLLING("rolling"), SCARED("scared"), UNROLLING("unrolling");

		private final String name;

		ArmadilloState(String name) {
			this.name = name;
		}

		public String getSerializedName() {
			return name;
		}

		static Armadillo.ArmadilloState fromName(String name) {
			for (Armadillo.ArmadilloState state : values()) {
				if (state.name.equals(name))
					return state;
			}
			return IDLE;
		}
	}
}
