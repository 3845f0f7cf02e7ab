// Stand-in for Minecraft's Animal: an ageable mob with a food item; fed by a player it falls in love for 600 ticks.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
	/** Ticks an animal stays in love after being fed. */
	private static final int LOVE_TICKS = 600;

	private int inLove;
	private UUID loveCause;

	protected Animal(EntityType<? extends Animal> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAnimalAttributes() {
		return Mob.createMobAttributes();
	}

	public abstract boolean isFood(ItemStack stack);

	/** Love runs down by one a tick, and is lost while the animal is not an adult ready to breed (age 0). */
	@Override
	public void tick() {
		super.tick();
		if (getAge() != 0)
			inLove = 0;
		if (inLove > 0)
			inLove--;
	}

	/** Its food, given to an adult that can fall in love, is used up and starts the love. */
	@Override
	public InteractionResult mobInteract(Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (isFood(stack) && getAge() == 0 && canFallInLove()) {
			if (!level().isClientSide()) {
				if (!player.getAbilities().instabuild)
					stack.shrink(1);
				setInLove(player);
			}
			return InteractionResult.SUCCESS;
		}
		return super.mobInteract(player, hand);
	}

	public boolean canFallInLove() {
		return inLove <= 0;
	}

	public void setInLove(Player player) {
		inLove = LOVE_TICKS;
		if (player != null)
			loveCause = player.getUUID();
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putInt("InLove", inLove);
		if (loveCause != null)
			tag.putUUID("LoveCause", loveCause);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		inLove = tag.getInt("InLove");
		loveCause = tag.hasUUID("LoveCause") ? tag.getUUID("LoveCause") : null;
	}

	/** A baby of the same kind as this animal. */
	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
		return (AgeableMob) getType().create(level);
	}
}
