// Stand-in for Minecraft's MobEffectInstance: an effect with a duration that ticks down, an amplifier and a hidden weaker-but-longer one.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
	public static final int INFINITE_DURATION = -1;
	private final Holder<MobEffect> effect;
	private int duration;
	private int amplifier;
	private boolean ambient;
	private boolean visible;
	private boolean showIcon;
	private MobEffectInstance hiddenEffect;

	public MobEffectInstance(Holder<MobEffect> effect) {
		this(effect, 0, 0);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration) {
		this(effect, duration, 0);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
		this(effect, duration, amplifier, false, true);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
		this(effect, duration, amplifier, ambient, visible, visible);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
		this(effect, duration, amplifier, ambient, visible, showIcon, null);
	}

	public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon, MobEffectInstance hiddenEffect) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = Math.max(0, Math.min(255, amplifier));
		this.ambient = ambient;
		this.visible = visible;
		this.showIcon = showIcon;
		this.hiddenEffect = hiddenEffect;
	}

	public MobEffectInstance(MobEffectInstance other) {
		this.effect = other.effect;
		setDetailsFrom(other);
	}

	private void setDetailsFrom(MobEffectInstance other) {
		this.duration = other.duration;
		this.amplifier = other.amplifier;
		this.ambient = other.ambient;
		this.visible = other.visible;
		this.showIcon = other.showIcon;
	}

	public Holder<MobEffect> getEffect() {
		return effect;
	}

	public boolean is(Holder<MobEffect> effect) {
		return this.effect.value() == effect.value();
	}

	public int getDuration() {
		return duration;
	}

	public int getAmplifier() {
		return amplifier;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean showIcon() {
		return showIcon;
	}

	public boolean isInfiniteDuration() {
		return duration == INFINITE_DURATION;
	}

	private boolean isShorterDurationThan(MobEffectInstance other) {
		return !isInfiniteDuration() && (duration < other.duration || other.isInfiniteDuration());
	}

	/**
	 * Merges a new application of the same effect: a stronger one replaces this (a longer weaker one
	 * is kept hidden underneath); an equal one extends the duration. True when anything changed.
	 */
	public boolean update(MobEffectInstance other) {
		if (!is(other.effect))
			return false;
		boolean changed = false;
		if (other.amplifier > amplifier) {
			if (other.isShorterDurationThan(this)) {
				MobEffectInstance oldHidden = hiddenEffect;
				hiddenEffect = new MobEffectInstance(this);
				hiddenEffect.hiddenEffect = oldHidden;
			}
			amplifier = other.amplifier;
			duration = other.duration;
			changed = true;
		} else if (isShorterDurationThan(other)) {
			if (other.amplifier == amplifier) {
				duration = other.duration;
				changed = true;
			} else if (hiddenEffect == null) {
				hiddenEffect = new MobEffectInstance(other);
			} else {
				hiddenEffect.update(other);
			}
		}
		if (!other.ambient && ambient || changed) {
			ambient = other.ambient;
			changed = true;
		}
		if (other.visible != visible) {
			visible = other.visible;
			changed = true;
		}
		if (other.showIcon != showIcon) {
			showIcon = other.showIcon;
			changed = true;
		}
		return changed;
	}

	/**
	 * One tick on the entity: runs the effect's tick work when it asks for it, counts the duration
	 * down, and falls back to the hidden effect when this one ends. False when it has run out.
	 */
	public boolean tick(LivingEntity entity, Runnable onHiddenEffectTaken) {
		if (hasRemainingDuration()) {
			int ticks = isInfiniteDuration() ? entity.tickCount : duration;
			if (effect.value().shouldApplyEffectTickThisTick(ticks, amplifier) && !effect.value().applyEffectTick(entity, amplifier))
				entity.removeEffect(effect);
			// Only this effect counts down; Minecraft also counts down the hidden effect each
			// tick, so here a hidden effect resumes with all the duration it was saved with.
			if (!isInfiniteDuration())
				duration--;
			if (duration == 0 && hiddenEffect != null) {
				setDetailsFrom(hiddenEffect);
				hiddenEffect = hiddenEffect.hiddenEffect;
				onHiddenEffectTaken.run();
			}
		}
		return hasRemainingDuration();
	}

	private boolean hasRemainingDuration() {
		return isInfiniteDuration() || duration > 0;
	}

	public void onEffectStarted(LivingEntity entity) {
		effect.value().onEffectStarted(entity, amplifier);
	}

	public void onEffectAdded(LivingEntity entity) {
		effect.value().onEffectAdded(entity, amplifier);
	}

	public String getDescriptionId() {
		return effect.value().getDescriptionId();
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(effect.value());
		tag.putString("id", id == null ? "" : id.toString());
		tag.putInt("duration", duration);
		tag.putInt("amplifier", amplifier);
		tag.putBoolean("ambient", ambient);
		tag.putBoolean("show_particles", visible);
		tag.putBoolean("show_icon", showIcon);
		if (hiddenEffect != null)
			tag.put("hidden_effect", hiddenEffect.save());
		return tag;
	}

	public static MobEffectInstance load(CompoundTag tag) {
		MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.parse(tag.getString("id")));
		if (effect == null)
			return null;
		MobEffectInstance hidden = tag.contains("hidden_effect") ? load(tag.getCompound("hidden_effect")) : null;
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), tag.getInt("duration"), tag.getInt("amplifier"), tag.getBoolean("ambient"), tag.getBoolean("show_particles"), tag.getBoolean("show_icon"), hidden);
	}

	@Override
	public int compareTo(MobEffectInstance other) {
		// Duration alone decides, so an infinite effect (-1) sorts first; Minecraft compares
		// ambience first and, for long or ambient effects, infinity and colour instead of
		// duration.
		return Integer.compare(duration, other.duration);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MobEffectInstance other && duration == other.duration && amplifier == other.amplifier && ambient == other.ambient && visible == other.visible && showIcon == other.showIcon && effect.value() == other.effect.value();
	}

	@Override
	public int hashCode() {
		return (effect.value().hashCode() * 31 + duration) * 31 + amplifier;
	}

	@Override
	public String toString() {
		// Minecraft also appends ", Particles: false" and ", Show Icon: false" when those flags
		// are off; this stub never does.
		return getDescriptionId() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (isInfiniteDuration() ? "infinite" : String.valueOf(duration));
	}
}
