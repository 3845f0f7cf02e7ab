// Stand-in for Minecraft's CrossbowItem: charged by holding use (the ammo is kept in the stack), fired by the next use.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CrossbowItem extends ProjectileWeaponItem {
	public static final int DEFAULT_RANGE = 8;
	private static final int CHARGE_DURATION = 25;
	private static final float ARROW_POWER = 3.15F;

	public CrossbowItem(Properties properties) {
		super(properties);
	}

	public static boolean isCharged(ItemStack stack) {
		ChargedProjectiles charged = stack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
		return !charged.isEmpty();
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		if (isCharged(stack)) {
			// Minecraft fires at 1.6 when a firework is charged and at 3.15 otherwise; this stub
			// always passes 3.15.
			performShooting(level, player, hand, stack, ARROW_POWER, 1.0F, null);
			return InteractionResultHolder.consume(stack);
		}
		if (!player.getProjectile(stack).isEmpty()) {
			player.startUsingItem(hand);
			return InteractionResultHolder.consume(stack);
		}
		return InteractionResultHolder.fail(stack);
	}

	/** Fires every charged projectile and empties the crossbow. */
	public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float velocity, float inaccuracy, LivingEntity target) {
		ChargedProjectiles charged = weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
		if (charged == null || charged.isEmpty())
			return;
		if (level instanceof ServerLevel serverLevel) {
			for (ItemStack ammo : charged.getItems()) {
				// Minecraft spreads several projectiles to either side of the aim; here each goes
				// along the look direction.
				Projectile projectile = createProjectile(serverLevel, shooter, weapon, ammo, true);
				Vec3 look = shooter.getLookAngle();
				projectile.shoot(look.x, look.y, look.z, velocity, inaccuracy);
				serverLevel.addFreshEntity(projectile);
				weapon.hurtAndBreak(1, shooter, LivingEntity.getSlotForHand(hand));
				if (weapon.isEmpty())
					break;
			}
		}
		level.playSound(null, shooter.getX(), shooter.getY(), shooter.getZ(), SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 1.0F, 1.0F);
	}

	@Override
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
		int used = getUseDuration(stack, entity) - timeLeft;
		if (used >= getChargeDuration(stack, entity) && !isCharged(stack) && tryLoadProjectiles(entity, stack)) {
			level.playSound(null, entity.getX(), entity.getY(), entity.getZ(), SoundEvents.CROSSBOW_LOADING_END, SoundSource.PLAYERS, 1.0F, 1.0F);
		}
	}

	/**
	 * Minecraft loads as many projectiles as multishot calls for, three at level one; this stub
	 * loads one.
	 */
	private static boolean tryLoadProjectiles(LivingEntity shooter, ItemStack weapon) {
		ItemStack ammo = shooter instanceof Player player ? player.getProjectile(weapon) : ItemStack.EMPTY;
		if (ammo.isEmpty())
			return false;
		ItemStack loaded = useAmmo(weapon, ammo, shooter);
		weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(loaded));
		return true;
	}

	/**
	 * Minecraft shortens the 1.25 seconds (25 ticks) with quick charge; this stub ignores both
	 * arguments and always gives 25.
	 */
	public static int getChargeDuration(ItemStack stack, LivingEntity shooter) {
		return CHARGE_DURATION;
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return getChargeDuration(stack, entity) + 3;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.CROSSBOW;
	}

	@Override
	public boolean useOnRelease(ItemStack stack) {
		return stack.is(this);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		ChargedProjectiles charged = stack.getOrDefault(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
		if (!charged.isEmpty()) {
			ItemStack first = charged.getItems().get(0);
			tooltip.add(Component.translatable("item.minecraft.crossbow.projectile").append(" ").append(first.getDisplayName()).withStyle(ChatFormatting.GRAY));
		}
	}

	@Override
	public Predicate<ItemStack> getSupportedHeldProjectiles() {
		return ARROW_OR_FIREWORK;
	}

	@Override
	public Predicate<ItemStack> getAllSupportedProjectiles() {
		return ARROW_ONLY;
	}

	@Override
	public int getDefaultProjectileRange() {
		return DEFAULT_RANGE;
	}
}
