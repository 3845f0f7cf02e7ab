// Stand-in for Minecraft's MobEffect: a status effect, its tick work and the attribute modifiers it applies while active.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.neoforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect {
	private final Map<Holder<Attribute>, AttributeTemplate> attributeModifiers = new LinkedHashMap<>();
	private final MobEffectCategory category;
	private final int color;
	private String descriptionId;

	protected MobEffect(MobEffectCategory category, int color) {
		this.category = category;
		this.color = color;
	}

	/** Runs on the ticks shouldApplyEffectTickThisTick allows; false removes the effect. */
	public boolean applyEffectTick(LivingEntity entity, int amplifier) {
		return true;
	}

	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return false;
	}

	public void onEffectStarted(LivingEntity entity, int amplifier) {
	}

	public void onEffectAdded(LivingEntity entity, int amplifier) {
	}

	/** An instant effect applied at once (splash potion, cloud); by default one tick of its work. */
	public void applyInstantenousEffect(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) {
		applyEffectTick(target, amplifier);
	}

	public boolean isInstantenous() {
		return false;
	}

	public MobEffectCategory getCategory() {
		return category;
	}

	public String getDescriptionId() {
		if (descriptionId == null) {
			ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
			descriptionId = id == null ? "effect.unregistered" : "effect." + id.getNamespace() + "." + id.getPath().replace('/', '.');
		}
		return descriptionId;
	}

	public Component getDisplayName() {
		return Component.translatable(getDescriptionId());
	}

	/** The modifier is applied with amount × (amplifier + 1) while the effect is active. */
	public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
		attributeModifiers.put(attribute, new AttributeTemplate(id, amount, operation));
		return this;
	}

	public void removeAttributeModifiers(AttributeMap attributes) {
		attributeModifiers.forEach((attribute, template) -> {
			AttributeInstance instance = attributes.getInstance(attribute);
			if (instance != null)
				instance.removeModifier(template.id());
		});
	}

	public void addAttributeModifiers(AttributeMap attributes, int amplifier) {
		attributeModifiers.forEach((attribute, template) -> {
			AttributeInstance instance = attributes.getInstance(attribute);
			if (instance != null) {
				instance.removeModifier(template.id());
				instance.addPermanentModifier(template.create(amplifier));
			}
		});
	}

	/** NeoForge's client hook for how the effect shows in the inventory and HUD. */
	public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
	}

	record AttributeTemplate(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
		AttributeModifier create(int amplifier) {
			return new AttributeModifier(id, amount * (amplifier + 1), operation);
		}
	}
}
