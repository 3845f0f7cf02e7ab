// Stand-in for Minecraft's DefaultAttributes (with NeoForge's additions): the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.player.Player;

public final class DefaultAttributes {
	/** The vanilla suppliers, made when first asked for (the player's reads NeoForge's registered creative flight). */
	private static final Map<EntityType<?>, Supplier<AttributeSupplier.Builder>> VANILLA = Map.ofEntries(Map.entry(EntityType.PLAYER, Player::createAttributes),
			Map.entry(EntityType.COW, Cow::createAttributes), Map.entry(EntityType.MOOSHROOM, Cow::createAttributes), Map.entry(EntityType.PIG, Pig::createAttributes),
			Map.entry(EntityType.SHEEP, Sheep::createAttributes), Map.entry(EntityType.RABBIT, Rabbit::createAttributes), Map.entry(EntityType.WOLF, Wolf::createAttributes),
			Map.entry(EntityType.GOAT, Goat::createAttributes), Map.entry(EntityType.IRON_GOLEM, IronGolem::createAttributes), Map.entry(EntityType.ZOMBIE, Zombie::createAttributes),
			Map.entry(EntityType.CREEPER, Creeper::createAttributes), Map.entry(EntityType.SPIDER, Spider::createAttributes), Map.entry(EntityType.GUARDIAN, Guardian::createAttributes),
			Map.entry(EntityType.SHULKER, Shulker::createAttributes), Map.entry(EntityType.HOGLIN, Hoglin::createAttributes), Map.entry(EntityType.ZOGLIN, Zoglin::createAttributes),
			Map.entry(EntityType.BAT, net.minecraft.world.entity.ambient.Bat::createAttributes));
	private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();
	private static final Map<EntityType<?>, AttributeSupplier> FALLBACKS = new HashMap<>();

	private DefaultAttributes() {
	}

	/**
	 * The supplier given for the type (EntityAttributeCreationEvent's, or the vanilla one); a type
	 * the stand-in has none for gets the plain monster or mob attributes by its category.
	 */
	public static synchronized AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
		AttributeSupplier supplier = SUPPLIERS.get(type);
		if (supplier != null)
			return supplier;
		Supplier<AttributeSupplier.Builder> vanilla = VANILLA.get(type);
		if (vanilla != null) {
			supplier = vanilla.get().build();
			SUPPLIERS.put(type, supplier);
			return supplier;
		}
		return FALLBACKS.computeIfAbsent(type, t -> (t.getCategory() == MobCategory.MONSTER ? Monster.createMonsterAttributes() : Mob.createMobAttributes()).build());
	}

	/** The map EntityAttributeCreationEvent fills (NeoForge keeps the modded suppliers with the vanilla ones). */
	public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers() {
		return SUPPLIERS;
	}
}
