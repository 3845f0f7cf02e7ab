// Stand-in for Minecraft's Explosion: finds the blocks and entities in its radius, posts Detonate, hurts and pushes entities, removes blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class Explosion {
	private final Level level;
	private final Entity source;
	private final double x;
	private final double y;
	private final double z;
	private final float radius;
	private final boolean fire;
	private final BlockInteraction blockInteraction;
	private final DamageSource damageSource;
	private final List<BlockPos> toBlow = new ArrayList<>();
	private final Map<Player, Vec3> hitPlayers = new LinkedHashMap<>();

	public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
		this(level, source, null, x, y, z, radius, fire, blockInteraction);
	}

	public Explosion(Level level, Entity source, DamageSource damageSource, double x, double y, double z, float radius, boolean fire, BlockInteraction blockInteraction) {
		this.level = level;
		this.source = source;
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.fire = fire;
		this.blockInteraction = blockInteraction;
		this.damageSource = damageSource != null ? damageSource : level.damageSources().explosion(source, getIndirectSourceEntityInternal(source));
	}

	private static LivingEntity getIndirectSourceEntityInternal(Entity source) {
		if (source instanceof PrimedTnt tnt)
			return tnt.getOwner();
		if (source instanceof LivingEntity living)
			return living;
		if (source instanceof Projectile projectile && projectile.getOwner() instanceof LivingEntity owner)
			return owner;
		return null;
	}

	public Level level() {
		return level;
	}

	public Vec3 center() {
		return new Vec3(x, y, z);
	}

	public float radius() {
		return radius;
	}

	public boolean fire() {
		return fire;
	}

	public Entity getDirectSourceEntity() {
		return source;
	}

	/** Who caused it: the igniter of TNT, the owner of a projectile, or a living source itself. */
	public LivingEntity getIndirectSourceEntity() {
		return getIndirectSourceEntityInternal(source);
	}

	public boolean interactsWithBlocks() {
		return blockInteraction != BlockInteraction.KEEP;
	}

	public List<BlockPos> getToBlow() {
		return toBlow;
	}

	/**
	 * The first half: every non-air block within the radius whose resistance the blast's strength
	 * at that distance overcomes (it loses 0.75 per block), and every entity within twice the radius;
	 * listeners of ExplosionEvent.Detonate may take blocks and entities off; the rest are hurt and pushed.
	 */
	public void explode() {
		Vec3 center = center();
		int reach = (int) Math.ceil(radius);
		BlockPos middle = BlockPos.containing(x, y, z);
		// Here each block within the radius is tested on its own at a fixed strength; Minecraft
		// casts rays from the centre at 0.7 to 1.3 times the radius, so blocks behind resistant
		// ones are shielded.
		for (BlockPos pos : BlockPos.betweenClosed(middle.offset(-reach, -reach, -reach), middle.offset(reach, reach, reach))) {
			double distance = Math.sqrt(pos.distToCenterSqr(x, y, z));
			if (distance > radius)
				continue;
			BlockState state = level.getBlockState(pos);
			if (state.isAir() && level.getFluidState(pos).isEmpty())
				continue;
			float resistance = Math.max(state.getExplosionResistance(level, pos, this), level.getFluidState(pos).getExplosionResistance());
			double strength = radius * 1.0 - distance * 0.75;
			if ((resistance + 0.3F) * 0.3F < strength && !level.isOutsideBuildHeight(pos))
				toBlow.add(pos.immutable());
		}
		double diameter = radius * 2.0;
		AABB box = new AABB(x - diameter - 1, y - diameter - 1, z - diameter - 1, x + diameter + 1, y + diameter + 1, z + diameter + 1);
		List<Entity> entities = new ArrayList<>(level.getEntities(source, box));
		NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, entities));
		for (Entity entity : entities) {
			if (entity.ignoreExplosion(this))
				continue;
			double distance = Math.sqrt(entity.distanceToSqr(center)) / diameter;
			if (distance > 1.0)
				continue;
			double eyeY = entity instanceof PrimedTnt ? entity.getY() : entity.getEyeY();
			Vec3 push = new Vec3(entity.getX() - x, eyeY - y, entity.getZ() - z);
			if (push.length() == 0.0)
				continue;
			push = push.normalize();
			double impact = 1.0 - distance;
			// Minecraft also scales the impact by how much of the entity the blast can see past
			// blocks; this stub leaves that out, so walls give no cover.
			entity.hurt(damageSource, (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0));
			double knockback = impact;
			if (entity instanceof LivingEntity living)
				knockback *= 1.0 - living.getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.EXPLOSION_KNOCKBACK_RESISTANCE);
			Vec3 motion = push.scale(knockback);
			entity.setDeltaMovement(entity.getDeltaMovement().add(motion));
			// Minecraft also lists creative players unless they are flying; this stub leaves out
			// every creative player.
			if (entity instanceof Player player && !player.isSpectator() && !player.isCreative())
				hitPlayers.put(player, motion);
		}
	}

	/** The second half: the blocks go (dropping their items, some lost to decay), then fire may start. */
	public void finalizeExplosion(boolean spawnParticles) {
		// Under TRIGGER_BLOCK Minecraft still hands each listed block the hit so that it may react
		// (a button presses); this stub leaves the blocks alone then, and it does not shuffle the
		// list.
		if (interactsWithBlocks() && blockInteraction != BlockInteraction.TRIGGER_BLOCK) {
			for (BlockPos pos : List.copyOf(toBlow)) {
				BlockState state = level.getBlockState(pos);
				if (state.isAir())
					continue;
				if (level instanceof ServerLevel serverLevel && state.getBlock().dropFromExplosion(this)) {
					// With decay, this stub keeps all or none of a block's drops, at a chance of
					// 1/radius; Minecraft's loot tables keep each item of a drop on its own at
					// that chance.
					boolean keep = blockInteraction != BlockInteraction.DESTROY_WITH_DECAY || level.getRandom().nextFloat() < 1.0F / radius;
					if (keep)
						for (ItemStack stack : Block.getDrops(state, serverLevel, pos, level.getBlockEntity(pos), source, ItemStack.EMPTY))
							Block.popResource(level, pos, stack);
				}
				state.getBlock().onBlockExploded(state, level, pos, this);
			}
		}
		if (fire) {
			for (BlockPos pos : List.copyOf(toBlow))
				if (level.getRandom().nextInt(3) == 0 && level.getBlockState(pos).isAir() && level.getBlockState(pos.below()).isSolidRender(level, pos.below()))
					level.setBlockAndUpdate(pos, BaseFireBlock.getState(level, pos));
		}
	}

	public enum BlockInteraction {
		KEEP,
		DESTROY,
		DESTROY_WITH_DECAY,
		TRIGGER_BLOCK
	}
}
