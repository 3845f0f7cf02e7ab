/*
 * Registers the mod's entity types and, as a mod-bus listener, supplies their spawn placements and
 * attribute sets. Two builder helpers fix the shared settings: mob() for living types, updated
 * every 3 ticks, and projectile() for MISC types with a square hitbox, updated every tick.
 * register() defers building each type until the registry event runs. The loader fixes the order:
 * REGISTRY must be attached so the types exist. RegisterSpawnPlacementsEvent then calls each
 * listed class's init, and EntityAttributeCreationEvent attaches attributes to BOB and the ten
 * types built with mob().
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.entity.BobEntity;
import net.mcreator.servermod.entity.BronzeStaffProjectileEntity;
import net.mcreator.servermod.entity.CosmicBlackHoleEntity;
import net.mcreator.servermod.entity.CosmicMeteorEntity;
import net.mcreator.servermod.entity.CosmicUfoEntity;
import net.mcreator.servermod.entity.CreepyEntity;
import net.mcreator.servermod.entity.DevilsknifeProjectileEntity;
import net.mcreator.servermod.entity.DimensionalEntity;
import net.mcreator.servermod.entity.DistortionCubeEntity;
import net.mcreator.servermod.entity.DrillingEntity;
import net.mcreator.servermod.entity.EarthStaffProjectileEntity;
import net.mcreator.servermod.entity.EyeLaserEntity;
import net.mcreator.servermod.entity.FireWandFireballEntity;
import net.mcreator.servermod.entity.FlameBulletFireballEntity;
import net.mcreator.servermod.entity.FlowerAfterimageEntity;
import net.mcreator.servermod.entity.FlowerOrangeProjectileEntity;
import net.mcreator.servermod.entity.FlowerRingProjectileEntity;
import net.mcreator.servermod.entity.FlowerSethEntity;
import net.mcreator.servermod.entity.FlowerSwordProjectileEntity;
import net.mcreator.servermod.entity.GoldStaffProjectileEntity;
import net.mcreator.servermod.entity.GravityMeteorBlockEntity;
import net.mcreator.servermod.entity.HealingBotEntity;
import net.mcreator.servermod.entity.HellSkullProjectileEntity;
import net.mcreator.servermod.entity.HydraStaffProjectileEntity;
import net.mcreator.servermod.entity.IceStaffProjectileEntity;
import net.mcreator.servermod.entity.IceWandProjectileEntity;
import net.mcreator.servermod.entity.JusticeStarEntity;
import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.entity.ShadowBoltEntity;
import net.mcreator.servermod.entity.ShadowEntity;
import net.mcreator.servermod.entity.ShellshotProjectileEntity;
import net.mcreator.servermod.entity.SilverStaffProjectileEntity;
import net.mcreator.servermod.entity.SpadeProjectileEntity;
import net.mcreator.servermod.entity.SpamtonEntity;
import net.mcreator.servermod.entity.SpiritFlameEntity;
import net.mcreator.servermod.entity.SporeProjectileEntity;
import net.mcreator.servermod.entity.StarpowerProjectileEntity;
import net.mcreator.servermod.entity.TelekinesisBoulderEntity;
import net.mcreator.servermod.entity.UndeadMinionEntity;
import net.mcreator.servermod.entity.VoidBallEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Snowball;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ServermodModEntities {
	/**
	 * Entity types for "servermod". Each type must be registered before the attribute, renderer
	 * and spawn egg code calls get().
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(Registries.ENTITY_TYPE, "servermod");
	/**
	 * Static fields initialise top to bottom, so REGISTRY must stay above this first register()
	 * call or it would still be null here. BOB's builder carries the same settings mob() gives,
	 * but with a 10-wide, 10-tall hitbox against 0.6 by 1.8 for most mobs below.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<BobEntity>> BOB = register("bob",
			EntityType.Builder.<BobEntity>of(BobEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).sized(10f, 10f));

	// Living mobs and summons
	public static final DeferredHolder<EntityType<?>, EntityType<CreepyEntity>> CREEPY = register("creepy", mob(CreepyEntity::new, MobCategory.MONSTER, 0.6f, 1.8f));
	/**
	 * sized() takes width then height in blocks; 0.6 by 1.8 is the vanilla player's hitbox, and
	 * most mobs here share it.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<DimensionalEntity>> DIMENSIONAL = register("dimensional", mob(DimensionalEntity::new, MobCategory.CREATURE, 0.6f, 1.8f));
	/**
	 * DRILLING is a 0.8 cube and HEALING_BOT below a 0.5 cube; apart from BOB, they are the only
	 * living types here with equal width and height.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<DrillingEntity>> DRILLING = register("drilling", mob(DrillingEntity::new, MobCategory.CREATURE, 0.8f, 0.8f));
	/**
	 * FLOWER_AFTERIMAGE, MIRAGE_CLONE and UNDEAD_MINION use MISC, the category every projectile()
	 * type also gets, while the other mobs are MONSTER or CREATURE.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<FlowerAfterimageEntity>> FLOWER_AFTERIMAGE = register("flower_afterimage", mob(FlowerAfterimageEntity::new, MobCategory.MISC, 0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<FlowerSethEntity>> FLOWER_SETH = register("flower_seth", mob(FlowerSethEntity::new, MobCategory.CREATURE, 0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<HealingBotEntity>> HEALING_BOT = register("healing_bot", mob(HealingBotEntity::new, MobCategory.CREATURE, 0.5f, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<MirageCloneEntity>> MIRAGE_CLONE = register("mirage_clone", mob(MirageCloneEntity::new, MobCategory.MISC, 0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<ShadowEntity>> SHADOW = register("shadow", mob(ShadowEntity::new, MobCategory.CREATURE, 0.6f, 1.8f));
	public static final DeferredHolder<EntityType<?>, EntityType<SpamtonEntity>> SPAMTON = register("spamton", mob(SpamtonEntity::new, MobCategory.CREATURE, 0.6f, 1.8f));
	/**
	 * MISC rather than MONSTER, so a minion counts as nobody's hostile kill and drops no Kromer.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<UndeadMinionEntity>> UNDEAD_MINION = register("undead_minion", mob(UndeadMinionEntity::new, MobCategory.MISC, 0.6f, 1.95f));

	// Projectiles and effect entities
	public static final DeferredHolder<EntityType<?>, EntityType<BronzeStaffProjectileEntity>> BRONZE_STAFF_PROJECTILE = register("bronze_staff_projectile", projectile(BronzeStaffProjectileEntity::new, 0.5f));
	/**
	 * projectile() takes one size and uses it for both width and height, so 0.5f gives a 0.5 by
	 * 0.5 hitbox.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<SilverStaffProjectileEntity>> SILVER_STAFF_PROJECTILE = register("silver_staff_projectile", projectile(SilverStaffProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<GoldStaffProjectileEntity>> GOLD_STAFF_PROJECTILE = register("gold_staff_projectile", projectile(GoldStaffProjectileEntity::new, 0.5f));
	/**
	 * 0.98 matches the vanilla falling block entity's hitbox; DISTORTION_CUBE,
	 * GRAVITY_METEOR_BLOCK and TELEKINESIS_BOULDER use it too.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<EarthStaffProjectileEntity>> EARTH_STAFF_PROJECTILE = register("earth_staff_projectile", projectile(EarthStaffProjectileEntity::new, 0.98f));
	public static final DeferredHolder<EntityType<?>, EntityType<HydraStaffProjectileEntity>> HYDRA_STAFF_PROJECTILE = register("hydra_staff_projectile", projectile(HydraStaffProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<HellSkullProjectileEntity>> HELL_SKULL_PROJECTILE = register("hell_skull_projectile", projectile(HellSkullProjectileEntity::new, 0.5f));
	/**
	 * 0.25 matches vanilla thrown items such as snowballs; SPORE_PROJECTILE, WEB and LEAF share
	 * it.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<IceStaffProjectileEntity>> ICE_STAFF_PROJECTILE = register("ice_staff_projectile", projectile(IceStaffProjectileEntity::new, 0.25f));
	public static final DeferredHolder<EntityType<?>, EntityType<IceWandProjectileEntity>> ICE_WAND_PROJECTILE = register("ice_wand_projectile", projectile(IceWandProjectileEntity::new, 0.25f));
	public static final DeferredHolder<EntityType<?>, EntityType<FireWandFireballEntity>> FIRE_WAND_FIREBALL = register("fire_wand_fireball", projectile(FireWandFireballEntity::new, 0.5f));
	/**
	 * 0.3125 matches the vanilla small fireball, and the 1.0 of the three cosmic types below
	 * matches the large fireball.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<FlameBulletFireballEntity>> FLAME_BULLET_FIREBALL = register("flame_bullet_fireball", projectile(FlameBulletFireballEntity::new, 0.3125f));
	public static final DeferredHolder<EntityType<?>, EntityType<SpiritFlameEntity>> SPIRIT_FLAME = register("spirit_flame", projectile(SpiritFlameEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<StarpowerProjectileEntity>> STARPOWER_PROJECTILE = register("starpower_projectile", projectile(StarpowerProjectileEntity::new, 0.5f));
	/**
	 * COSMIC_BLACK_HOLE, COSMIC_METEOR and COSMIC_UFO are the largest projectile types, one block
	 * on each side.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<CosmicBlackHoleEntity>> COSMIC_BLACK_HOLE = register("cosmic_black_hole", projectile(CosmicBlackHoleEntity::new, 1.0f));
	public static final DeferredHolder<EntityType<?>, EntityType<CosmicMeteorEntity>> COSMIC_METEOR = register("cosmic_meteor", projectile(CosmicMeteorEntity::new, 1.0f));
	public static final DeferredHolder<EntityType<?>, EntityType<CosmicUfoEntity>> COSMIC_UFO = register("cosmic_ufo", projectile(CosmicUfoEntity::new, 1.0f));
	public static final DeferredHolder<EntityType<?>, EntityType<DistortionCubeEntity>> DISTORTION_CUBE = register("distortion_cube", projectile(DistortionCubeEntity::new, 0.98f));
	public static final DeferredHolder<EntityType<?>, EntityType<GravityMeteorBlockEntity>> GRAVITY_METEOR_BLOCK = register("gravity_meteor_block", projectile(GravityMeteorBlockEntity::new, 0.98f));
	/**
	 * Built with projectile(), yet still given a spawn placement in init() below, the only such
	 * type.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<TelekinesisBoulderEntity>> TELEKINESIS_BOULDER = register("telekinesis_boulder", projectile(TelekinesisBoulderEntity::new, 0.98f));
	public static final DeferredHolder<EntityType<?>, EntityType<VoidBallEntity>> VOID_BALL = register("void_ball", projectile(VoidBallEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<EyeLaserEntity>> EYE_LASER = register("eye_laser", projectile(EyeLaserEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<ShadowBoltEntity>> SHADOW_BOLT = register("shadow_bolt", projectile(ShadowBoltEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<ShellshotProjectileEntity>> SHELLSHOT_PROJECTILE = register("shellshot_projectile", projectile(ShellshotProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<JusticeStarEntity>> JUSTICE_STAR = register("justice_star", projectile(JusticeStarEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<DevilsknifeProjectileEntity>> DEVILSKNIFE_PROJECTILE = register("devilsknife_projectile", projectile(DevilsknifeProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<SpadeProjectileEntity>> SPADE_PROJECTILE = register("spade_projectile", projectile(SpadeProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<FlowerOrangeProjectileEntity>> FLOWER_ORANGE_PROJECTILE = register("flower_orange_projectile", projectile(FlowerOrangeProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<FlowerRingProjectileEntity>> FLOWER_RING_PROJECTILE = register("flower_ring_projectile", projectile(FlowerRingProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<FlowerSwordProjectileEntity>> FLOWER_SWORD_PROJECTILE = register("flower_sword_projectile", projectile(FlowerSwordProjectileEntity::new, 0.5f));
	public static final DeferredHolder<EntityType<?>, EntityType<SporeProjectileEntity>> SPORE_PROJECTILE = register("spore_projectile", projectile(SporeProjectileEntity::new, 0.25f));
	/**
	 * The server_mod part's two thrown items. Nothing in the program throws them yet; they fly and
	 * draw as plain thrown-item projectiles.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<Snowball>> WEB = register("web", projectile(Snowball::new, 0.25f));
	/**
	 * WEB and LEAF are two distinct types built by the same Snowball constructor. Code that must
	 * tell them apart has to compare getType() with these holders, since testing the entity's
	 * class cannot.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<Snowball>> LEAF = register("leaf", projectile(Snowball::new, 0.25f));

	/**
	 * The type is built inside the supplier, so it is created during registry events under the
	 * same name it is registered with.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		// mob() and projectile() return a fresh builder on each call, so each supplier owns its
		// own builder, and build() on it runs once, when this register fires.
		return REGISTRY.register(registryname, () -> (EntityType<T>) entityTypeBuilder.build(registryname));
	}

	/**
	 * Sets the shared settings for living types: velocity updates sent to clients, tracking range
	 * 64 and a position update every 3 ticks. For example, mob(CreepyEntity::new,
	 * MobCategory.MONSTER, 0.6f, 1.8f) yields a MONSTER type 0.6 wide and 1.8 tall.
	 */
	private static <T extends Entity> EntityType.Builder<T> mob(EntityType.EntityFactory<T> factory, MobCategory category, float width, float height) {
		return EntityType.Builder.of(factory, category).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).sized(width, height);
	}

	/**
	 * Projectiles send their position every tick, so fast shots look smooth on clients.
	 */
	private static <T extends Entity> EntityType.Builder<T> projectile(EntityType.EntityFactory<T> factory, float size) {
		// Differs from mob() in three ways: the category is fixed to MISC, the update interval is
		// 1 instead of 3, and one size serves as both width and height.
		return EntityType.Builder.of(factory, MobCategory.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).sized(size, size);
	}

	/**
	 * Calls the static init of BOB, the ten mob() types and TelekinesisBoulderEntity, twelve
	 * classes in all; no other projectile type gets a placement here.
	 */
	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		BobEntity.init(event);
		CreepyEntity.init(event);
		DimensionalEntity.init(event);
		DrillingEntity.init(event);
		FlowerAfterimageEntity.init(event);
		FlowerSethEntity.init(event);
		HealingBotEntity.init(event);
		MirageCloneEntity.init(event);
		ShadowEntity.init(event);
		SpamtonEntity.init(event);
		UndeadMinionEntity.init(event);
		TelekinesisBoulderEntity.init(event);
	}

	/**
	 * Each type added through mob() needs its own put() here as well; the projectile() types get
	 * none.
	 */
	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// This event fires after registration, so every get() resolves here.
		event.put(BOB.get(), BobEntity.createAttributes().build());
		// createAttributes() returns a builder, and build() turns it into the fixed attribute set
		// that the event stores against the type.
		event.put(CREEPY.get(), CreepyEntity.createAttributes().build());
		event.put(DIMENSIONAL.get(), DimensionalEntity.createAttributes().build());
		event.put(DRILLING.get(), DrillingEntity.createAttributes().build());
		event.put(FLOWER_AFTERIMAGE.get(), FlowerAfterimageEntity.createAttributes().build());
		event.put(FLOWER_SETH.get(), FlowerSethEntity.createAttributes().build());
		event.put(HEALING_BOT.get(), HealingBotEntity.createAttributes().build());
		event.put(MIRAGE_CLONE.get(), MirageCloneEntity.createAttributes().build());
		event.put(SHADOW.get(), ShadowEntity.createAttributes().build());
		event.put(SPAMTON.get(), SpamtonEntity.createAttributes().build());
		event.put(UNDEAD_MINION.get(), UndeadMinionEntity.createAttributes().build());
	}
}
