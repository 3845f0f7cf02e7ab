/*
 * Sword whose server-side charged-swing hook counts swings on the stack. On every third swing
 * outside its cooldown, it fires a fast gravity-free arrow along the look direction and starts a
 * 90-tick item cooldown.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.power.MoveCooldowns;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class ArrowbladeItem extends CustomAbilitySwordItem {
	private static final String SWING_COUNTER = "ServermodArrowbladeSwings";
	private static final int TRIGGER_SWINGS = 3;
	private static final int ABILITY_COOLDOWN_TICKS = 90;
	private static final float ARROW_SPEED = 7.0F;
	private static final double ARROW_DAMAGE = 4.0D / 3.0D;

	public ArrowbladeItem() {
		super("Arrowblade", "Every third charged swing fires a fast no-gravity arrow.", 3.2F, -2.5F);
	}

	@Override
	public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// Only defers to the parent; the arrow comes from tryChargedSwing, not from landing hits.
		super.postHurtEnemy(stack, target, attacker);
	}

	public static void tryChargedSwing(ServerPlayer player, ItemStack stack) {
		if (!(stack.getItem() instanceof ArrowbladeItem item) || !(player.level() instanceof ServerLevel serverLevel)) {
			return;
		}
		// Swings made during the cooldown are not counted, so the counter cannot build up while it
		// runs.
		if (MoveCooldowns.itemActive(player, item)) {
			return;
		}

		// The counter goes 1, then 2, and on the third swing resets to 0 and fires. Earlier swings
		// only store the new count.
		int swings = getCustomCounter(stack, SWING_COUNTER) + 1;
		if (swings < TRIGGER_SWINGS) {
			setCustomCounter(stack, SWING_COUNTER, swings);
			return;
		}
		setCustomCounter(stack, SWING_COUNTER, 0);

		Vec3 direction = player.getLookAngle().normalize();
		Arrow arrow = new Arrow(serverLevel, player,
				new ItemStack(Items.ARROW), stack.copy());
		arrow.setNoGravity(true);
		arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
		// 4/3, about 1.33 base damage.
		arrow.setBaseDamage(ARROW_DAMAGE);

		Vec3 spawn = player.getEyePosition().add(direction.scale(0.65D));
		arrow.moveTo(spawn.x, spawn.y, spawn.z, player.getYRot(), player.getXRot());
		arrow.shoot(direction.x, direction.y, direction.z, ARROW_SPEED, 0.0F);
		// After shoot, velocity is set directly to the look direction times 7, and hasImpulse
		// flags the change so clients receive it.
		arrow.setDeltaMovement(direction.scale(ARROW_SPEED));
		arrow.hasImpulse = true;
		serverLevel.addFreshEntity(arrow);
		serverLevel.playSound(null, player.getX(), player.getY(), player.getZ(),
				SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 0.8F, 1.2F);
		MoveCooldowns.startItem(player, item, ABILITY_COOLDOWN_TICKS);
	}
}
