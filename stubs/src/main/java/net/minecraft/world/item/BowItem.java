// Stand-in for Minecraft's BowItem: drawn while held, it fires an arrow on release with power by draw time.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
	public static final int DEFAULT_RANGE = 15;

	public BowItem(Properties properties) {
		super(properties);
	}

	@Override
	public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
		if (!(entity instanceof Player player))
			return;
		ItemStack ammo = player.getProjectile(stack);
		if (ammo.isEmpty())
			return;
		// NeoForge posts an ArrowLooseEvent here that can cancel the shot or change the draw time,
		// and Minecraft fires every projectile multishot calls for; this stub fires one arrow.
		float power = getPowerForTime(getUseDuration(stack, entity) - timeLeft);
		if (power < 0.1F)
			return;
		if (level instanceof ServerLevel serverLevel) {
			ItemStack shot = useAmmo(stack, ammo, player);
			Projectile arrow = createProjectile(serverLevel, player, stack, shot, power == 1.0F);
			arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, power * 3.0F, 1.0F);
			serverLevel.addFreshEntity(arrow);
			stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
		}
		level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F, 1.0F / (level.getRandom().nextFloat() * 0.4F + 1.2F) + power * 0.5F);
	}

	/** Power 0..1 from the ticks drawn (full at 20). */
	public static float getPowerForTime(int charge) {
		float f = (float) charge / 20.0F;
		f = (f * f + f * 2.0F) / 3.0F;
		return Math.min(f, 1.0F);
	}

	@Override
	public int getUseDuration(ItemStack stack, LivingEntity entity) {
		return 72000;
	}

	@Override
	public UseAnim getUseAnimation(ItemStack stack) {
		return UseAnim.BOW;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		boolean hasAmmo = !player.getProjectile(stack).isEmpty();
		if (!player.getAbilities().instabuild && !hasAmmo)
			return InteractionResultHolder.fail(stack);
		// NeoForge posts an ArrowNockEvent before drawing; this stub does not.
		player.startUsingItem(hand);
		return InteractionResultHolder.consume(stack);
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
