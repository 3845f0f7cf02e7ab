/*
 * A small fireball fired by a living owner from a wand; while a time power freezes it, the server
 * skips its whole tick. On impact, the base projectile dispatch runs onHitEntity inside
 * super.onHit, so entity effects land before onHit spawns a power-0.5 explosion and discards the
 * fireball. A struck entity that is not ability-immune takes 3 fireball damage. Living targets are
 * also set alight for 3 seconds and marked in the class mana system for 120 ticks.
 */
package net.mcreator.servermod.entity;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.procedures.TimePowerProcedure;
import net.mcreator.servermod.shop.SpamtonProtectionHandler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.EventHooks;

public class FireWandFireballEntity extends Fireball implements ItemSupplier {
    private static final float HIT_DAMAGE = 3.0F;
    private static final float EXPLOSION_POWER = 0.5F;
    /**
     * 20 × 6 = 120 ticks.
     */
    private static final int FIRE_TICK_MARK_TICKS = 20 * 6;

    public FireWandFireballEntity(EntityType<? extends FireWandFireballEntity> type, Level level) {
        super(type, level);
    }

    public FireWandFireballEntity(Level level, LivingEntity owner, Vec3 direction) {
        super(ServermodModEntities.FIRE_WAND_FIREBALL.get(), owner, direction, level);
    }

    @Override
    public void tick() {
        if (!this.level().isClientSide() && TimePowerProcedure.isEntityFrozen(this))
            return;

        super.tick();
    }

    @Override
    public ItemStack getItem() {
        return new ItemStack(Items.FIRE_CHARGE);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (this.level().isClientSide())
            return;

        // The grief check only decides whether the explosion starts fires; block damage follows
        // the MOB explosion interaction.
        boolean canGrief = EventHooks.canEntityGrief(this.level(), this.getOwner());
        this.level().explode(this, this.getX(), this.getY(), this.getZ(), EXPLOSION_POWER,
                canGrief, Level.ExplosionInteraction.MOB);
        this.discard();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (!(this.level() instanceof ServerLevel serverLevel))
            return;

        Entity hitEntity = result.getEntity();
        // An immune entity takes no damage, fire or marks, but onHit still explodes next to it.
        if (SpamtonProtectionHandler.isAbilityImmune(hitEntity))
            return;

        Entity owner = this.getOwner();
        DamageSource source = this.damageSources().fireball(this, owner);
        hitEntity.hurt(source, HIT_DAMAGE);

        if (hitEntity instanceof LivingEntity livingTarget) {
            livingTarget.igniteForSeconds(3.0F);
            ClassManaSystem.markFireMagicTarget(livingTarget, owner, FIRE_TICK_MARK_TICKS);
            ClassManaSystem.markFireWandSlowTickTarget(livingTarget, owner, FIRE_TICK_MARK_TICKS);
        }

        // Runs the enchantment post-attack effects with the same damage source used for the hit.
        EnchantmentHelper.doPostAttackEffects(serverLevel, hitEntity, source);
    }
}
