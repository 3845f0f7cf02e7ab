// Stand-in for Minecraft's DamageSources: ready-made damage sources of the level's damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Fireball;
import net.minecraft.world.entity.projectile.LlamaSpit;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.phys.Vec3;

public class DamageSources {
	private final Registry<DamageType> damageTypes;

	public DamageSources(RegistryAccess registryAccess) {
		this.damageTypes = registryAccess.registryOrThrow(Registries.DAMAGE_TYPE);
	}

	private Holder<DamageType> holder(ResourceKey<DamageType> key) {
		return damageTypes.getHolderOrThrow(key);
	}

	public DamageSource source(ResourceKey<DamageType> key) {
		return new DamageSource(holder(key));
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
		return new DamageSource(holder(key), entity);
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
		return new DamageSource(holder(key), directEntity, causingEntity);
	}

	/**
	 * Each call builds a new DamageSource, whereas Minecraft's DamageSources builds its fixed
	 * sources (fire, lava, fall and the like) once and returns that same instance each time, so
	 * identity comparisons differ here.
	 */
	public DamageSource inFire() {
		return source(DamageTypes.IN_FIRE);
	}

	public DamageSource onFire() {
		return source(DamageTypes.ON_FIRE);
	}

	public DamageSource lava() {
		return source(DamageTypes.LAVA);
	}

	public DamageSource drown() {
		return source(DamageTypes.DROWN);
	}

	public DamageSource starve() {
		return source(DamageTypes.STARVE);
	}

	public DamageSource fall() {
		return source(DamageTypes.FALL);
	}

	public DamageSource fellOutOfWorld() {
		return source(DamageTypes.FELL_OUT_OF_WORLD);
	}

	public DamageSource generic() {
		return source(DamageTypes.GENERIC);
	}

	public DamageSource magic() {
		return source(DamageTypes.MAGIC);
	}

	public DamageSource wither() {
		return source(DamageTypes.WITHER);
	}

	public DamageSource dryOut() {
		return source(DamageTypes.DRY_OUT);
	}

	public DamageSource freeze() {
		return source(DamageTypes.FREEZE);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return source(DamageTypes.MOB_ATTACK, mob);
	}

	public DamageSource playerAttack(Player player) {
		return source(DamageTypes.PLAYER_ATTACK, player);
	}

	public DamageSource arrow(AbstractArrow arrow, Entity owner) {
		return source(DamageTypes.ARROW, arrow, owner);
	}

	public DamageSource fireball(Fireball fireball, Entity owner) {
		return owner == null ? source(DamageTypes.UNATTRIBUTED_FIREBALL, fireball) : source(DamageTypes.FIREBALL, fireball, owner);
	}

	public DamageSource mobProjectile(Entity projectile, LivingEntity owner) {
		return source(DamageTypes.MOB_PROJECTILE, projectile, owner);
	}

	public DamageSource spit(LlamaSpit spit, LivingEntity owner) {
		return source(DamageTypes.SPIT, spit, owner);
	}

	public DamageSource witherSkull(WitherSkull skull, Entity owner) {
		return source(DamageTypes.WITHER_SKULL, skull, owner);
	}

	public DamageSource thrown(Entity projectile, Entity owner) {
		return source(DamageTypes.THROWN, projectile, owner);
	}

	public DamageSource indirectMagic(Entity directEntity, Entity causingEntity) {
		return source(DamageTypes.INDIRECT_MAGIC, directEntity, causingEntity);
	}

	public DamageSource thorns(Entity entity) {
		return source(DamageTypes.THORNS, entity);
	}

	public DamageSource explosion(Entity directEntity, Entity causingEntity) {
		return source(causingEntity != null && directEntity != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, directEntity, causingEntity);
	}

	public DamageSource lightningBolt() {
		return source(DamageTypes.LIGHTNING_BOLT);
	}

}
