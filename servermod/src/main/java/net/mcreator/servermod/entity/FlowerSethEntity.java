package net.mcreator.servermod.entity;

import javax.annotation.Nullable;

import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/**
 * Flower Man's Seth: a tamed melee companion summoned beside its owner. It follows the owner,
 * fights monsters, whatever the owner attacks and whatever attacks either of them, and never turns
 * on the owner, the owner's other pets or the owner's afterimages. Each player keeps at most one;
 * FlowerManPowerProcedure removes the old one.
 */
public class FlowerSethEntity extends TamableAnimal {
	private static final float STRIKE_DAMAGE = 4.0F;

	public static void init(RegisterSpawnPlacementsEvent event) {
		// No natural spawns; Seth only comes from the Flower Man power.
	}

	public FlowerSethEntity(EntityType<? extends FlowerSethEntity> type, Level level) {
		super(type, level);
		// Starts untamed; the owner constructor tames it after this runs.
		this.setTame(false, false);
	}

	public FlowerSethEntity(Level level, ServerPlayer owner) {
		this(ServermodModEntities.FLOWER_SETH.get(), level);
		this.setTame(true, false);
		this.setOwnerUUID(owner.getUUID());
		// Persistence keeps Seth from despawning when no player is near.
		this.setPersistenceRequired();
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Hits deal STRIKE_DAMAGE from doHurtTarget rather than this ATTACK_DAMAGE value.
		return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 24.0D).add(Attributes.MOVEMENT_SPEED, 0.3D).add(Attributes.ATTACK_DAMAGE, 4.0D)
				.add(Attributes.FOLLOW_RANGE, 32.0D);
	}

	@Override
	protected void registerGoals() {
		this.goalSelector.addGoal(1, new FloatGoal(this));
		this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.2D, true));
		// FollowOwnerGoal also teleports Seth back once it falls far behind.
		this.goalSelector.addGoal(3, new FollowOwnerGoal(this, 1.1D, 5.0F, 2.0F));
		this.goalSelector.addGoal(4, new RandomStrollGoal(this, 0.8D));
		this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 8.0F));
		this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
		this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
		this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
		this.targetSelector.addGoal(3, new HurtByTargetGoal(this));
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, Monster.class, true));
	}

	@Override
	public boolean doHurtTarget(Entity target) {
		// An immune target takes nothing, and the attack counts as a miss, so there is no swing.
		if (SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		DamageSource source = this.damageSources().mobAttack(this);
		boolean hit = target.hurt(source, STRIKE_DAMAGE);
		if (hit)
			this.swing(InteractionHand.MAIN_HAND, true);
		return hit;
	}

	@Override
	public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
		if (target == owner || SpamtonProtectionHandler.isAbilityImmune(target))
			return false;
		if (target instanceof TamableAnimal pet && pet.isOwnedBy(owner))
			return false;
		if (target instanceof FlowerAfterimageEntity)
			return false;
		return super.wantsToAttack(target, owner);
	}

	@Override
	public boolean isFood(ItemStack stack) {
		return false;
	}

	@Nullable
	@Override
	public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
		return null;
	}
}
