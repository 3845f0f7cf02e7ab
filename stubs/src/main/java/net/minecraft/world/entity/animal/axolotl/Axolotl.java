// Stand-in for Minecraft's Axolotl: an amphibious animal with a colour variant that can play dead.
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Axolotl extends Animal {
	private boolean playingDead;
	private int variant;

	public Axolotl(EntityType<? extends Axolotl> type, Level level) {
		super(type, level);
	}

	public void setPlayingDead(boolean playingDead) {
		this.playingDead = playingDead;
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return stack.is(Items.TROPICAL_FISH_BUCKET);
	}

	/**
	 * Unlike Minecraft's Axolotl, FromBucket is not saved here; only the variant is.
	 */
	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("Variant", variant);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		variant = tag.getInt("Variant");
	}
}
