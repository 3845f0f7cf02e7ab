// Stand-in for Minecraft's AreaEffectCloud: a lingering cloud that gives its effects to living entities within its radius every 5 ticks.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, the cloud saves none of its radius, timings, effects or owner, so a reloaded
 * one starts from the defaults.
 */
public class AreaEffectCloud extends Entity implements TraceableEntity {
	private final List<MobEffectInstance> effects = new ArrayList<>();
	private final Map<Entity, Integer> victims = new HashMap<>();
	private float radius = 3.0F;
	private int duration = 600;
	private int waitTime = 20;
	private int reapplicationDelay = 20;
	private int durationOnUse;
	private float radiusOnUse;
	private float radiusPerTick;
	private LivingEntity owner;
	private UUID ownerUUID;

	public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
		super(type, level);
		noPhysics = true;
	}

	public AreaEffectCloud(Level level, double x, double y, double z) {
		this(EntityType.AREA_EFFECT_CLOUD, level);
		setPos(x, y, z);
	}

	public void addEffect(MobEffectInstance effect) {
		effects.add(effect);
	}

	public void setRadius(float radius) {
		// Minecraft clamps the radius to 0 to 32 and resizes the box at once; here it is unclamped
		// and the stored box waits for the next setPos.
		this.radius = radius;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setOwner(LivingEntity owner) {
		this.owner = owner;
		this.ownerUUID = owner == null ? null : owner.getUUID();
	}

	@Override
	public LivingEntity getOwner() {
		if (owner == null && ownerUUID != null && level() instanceof ServerLevel serverLevel && serverLevel.getEntity(ownerUUID) instanceof LivingEntity living)
			owner = living;
		return owner;
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide())
			return;
		if (tickCount >= waitTime + duration) {
			discard();
			return;
		}
		if (tickCount < waitTime)
			return;
		if (radiusPerTick != 0.0F) {
			radius += radiusPerTick;
			if (radius < 0.5F) {
				discard();
				return;
			}
		}
		if (tickCount % 5 != 0)
			return;
		victims.entrySet().removeIf(entry -> tickCount >= entry.getValue());
		if (effects.isEmpty()) {
			victims.clear();
			return;
		}
		for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, makeBoundingBox())) {
			if (victims.containsKey(living) || !living.isAffectedByPotions())
				continue;
			double dx = living.getX() - getX();
			double dz = living.getZ() - getZ();
			if (dx * dx + dz * dz > radius * radius)
				continue;
			victims.put(living, tickCount + reapplicationDelay);
			for (MobEffectInstance effect : effects) {
				if (effect.getEffect().value().isInstantenous())
					effect.getEffect().value().applyInstantenousEffect(this, getOwner(), living, effect.getAmplifier(), 0.5);
				else
					living.addEffect(new MobEffectInstance(effect), this);
			}
			if (radiusOnUse != 0.0F) {
				radius += radiusOnUse;
				if (radius < 0.5F) {
					discard();
					return;
				}
			}
			if (durationOnUse != 0) {
				duration += durationOnUse;
				if (duration <= 0) {
					discard();
					return;
				}
			}
		}
	}

	/** The cloud's box is its radius wide and half a block high. */
	@Override
	protected net.minecraft.world.phys.AABB makeBoundingBox() {
		return new net.minecraft.world.phys.AABB(getX() - radius, getY(), getZ() - radius, getX() + radius, getY() + 0.5, getZ() + radius);
	}
}
