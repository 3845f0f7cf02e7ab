// Stand-in for Minecraft's ProjectileWeaponItem: a weapon that fires ammunition (bows, crossbows); says which ammo it takes.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class ProjectileWeaponItem extends Item {
	public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.is(ItemTags.ARROWS);
	public static final Predicate<ItemStack> ARROW_OR_FIREWORK = ARROW_ONLY;

	public ProjectileWeaponItem(Properties properties) {
		super(properties);
	}

	/** Ammo that may be used from the hands. */
	public Predicate<ItemStack> getSupportedHeldProjectiles() {
		return getAllSupportedProjectiles();
	}

	/** Ammo that may be used from anywhere in the inventory. */
	public abstract Predicate<ItemStack> getAllSupportedProjectiles();

	public abstract int getDefaultProjectileRange();

	@Override
	public int getEnchantmentValue() {
		return 1;
	}

	/** An arrow made from the ammo, fired from the weapon by the shooter. */
	protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean isCrit) {
		ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem arrow ? arrow : (ArrowItem) Items.ARROW;
		AbstractArrow arrow = arrowItem.createArrow(level, ammo, shooter, weapon);
		if (isCrit)
			arrow.setCritArrow(true);
		return arrow;
	}

	/** Takes one piece of ammo (none for creative players, who fire a copy). */
	protected static ItemStack useAmmo(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
		boolean creative = shooter instanceof net.minecraft.world.entity.player.Player player && player.getAbilities().instabuild;
		if (creative)
			return ammo.copyWithCount(1);
		return ammo.split(1);
	}
}
