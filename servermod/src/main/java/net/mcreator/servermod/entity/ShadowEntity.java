/*
 * Defines a tameable companion mob that fights for its owner. The constructor that takes a player
 * tames the mob to that player and keeps it from despawning. Its goals make it follow and defend
 * the owner and attack nearby monsters, and on each server tick it teleports back beside an owner
 * who is more than 16 blocks away. Both its punch and its choice of targets skip entities that
 * SpamtonProtectionHandler reports as ability-immune, and it can be neither fed nor bred.
 */
package net.mcreator.servermod.entity;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

public class ShadowEntity extends TamableAnimal {
	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	/**
	 * doHurtTarget uses this fixed damage instead of the ATTACK_DAMAGE attribute, so changing that
	 * attribute does not change the punch.
	 */
	private static final float PUNCH_DAMAGE = 3.0F;

	public ShadowEntity(EntityType<? extends ShadowEntity> type, Level world) {
		super(type, world);
		// The mob starts untamed, and the second argument false skips the base class's taming side
		// effects.
		this.setTame(false, false);
	}

	public ShadowEntity(Level world, Player owner) {
		this(ServermodModEntities.SHADOW.get(), world);
		this.tameTo(owner);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 15.0D).add(Attributes.MOVEMENT_SPEED, 0.32D).add(Attributes.ATTACK_DAMAGE, 3.0D)
				.add(Attributes.FOLLOW_RANGE, 32.0D);
	}

	public void tameTo(Player owner) {
		this.setTame(true, false);
		this.setOwnerUUID(owner.getUUID());
		// Persistence stops the tamed companion from despawning when no player is near.
		this.setPersistenceRequired();
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(1, new FloatGoal(this));
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.25D, true));
		// The mob walks toward the owner at 1.15 times speed once it is more than 4 blocks away,
		// and stops within 2 blocks.
		this.goalSelector.addGoal(3, new FollowOwnerGoal(this, 1.15D, 4.0F, 2.0F));
		this.goalSelector.addGoal(4, new RandomStrollGoal(this, 0.85D));
		this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
		// The true flag means a monster must be in line of sight before it can be picked as a
		// target.
		this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, Monster.class, true));
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		// An immune target takes no damage, and the attack counts as a miss.
		if (SpamtonProtectionHandler.isAbilityImmune(target)) {
			return false;
		}
		DamageSource src = this.damageSources().mobAttack(this);
		boolean hit = target.hurt(src, PUNCH_DAMAGE);
		if (hit)
			this.swing(InteractionHand.MAIN_HAND, true);
		return hit;
	}

	@Override
	public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
		if (target == owner || SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		// Pets of the same owner are never chosen, so the mob does not fight its owner's other
		// animals.
		if (target instanceof TamableAnimal tam && tam.isOwnedBy(owner))
			return false;
		return super.wantsToAttack(target, owner);
	}

	@Override
	public void tick() {
		super.tick();
		// Invisibility is cleared on every tick, so invisibility applied elsewhere lasts only
		// until the next tick.
		this.setInvisible(false);
		// Comparing the squared distance with 16*16 = 256 means the owner is more than 16 blocks
		// away. This check runs only on the server.
		if (!this.level().isClientSide() && this.getOwner() != null && this.distanceToSqr(this.getOwner()) > 16.0 * 16.0)
			teleportNearOwner();
	}

	private void teleportNearOwner() {
		LivingEntity owner = this.getOwner();
		if (owner == null)
			return;
		Vec3 ownerPos = owner.position();
		// The search tries a 5x5 grid of offsets at the owner's height, starting at (-2,-2). It
		// skips the centre and its four neighbours, where |dx|+|dz| < 2, which leaves 20 spots,
		// and the first spot free of collisions wins. If no spot is free, the mob stays where it
		// is.
		for (int dx = -2; dx <= 2; dx++) {
			for (int dz = -2; dz <= 2; dz++) {
				if (Math.abs(dx) + Math.abs(dz) < 2)
					continue;
				if (tryTeleportTo(ownerPos.x + dx, ownerPos.y, ownerPos.z + dz))
					return;
			}
		}
	}

	private boolean tryTeleportTo(double x, double y, double z) {
		Vec3 target = new Vec3(x, y, z);
		// The current bounding box is shifted by the offset to the candidate point, and the spot
		// is rejected if that box would collide with anything.
		if (!this.level().noCollision(this, this.getBoundingBox().move(target.subtract(this.position()))))
			return false;
		this.teleportTo(x, y, z);
		return true;
	}

	@Override
	public boolean isFood(ItemStack stack) {
		// No item counts as food for this mob.
		return false;
	}

	@Nullable
	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
		// Breeding produces no offspring.
		return null;
	}
}
