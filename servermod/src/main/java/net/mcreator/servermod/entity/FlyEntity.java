/*
 * Defines a flying monster registered as fly and connects it to the mod's element system through
 * one shared static entity type. The constructor subscribes the renderer and attribute handlers on
 * the mod bus and this instance on the Forge bus. initElements registers the type and a spawn egg,
 * addFeatureToBiomes adds spawns to four biomes, and init sets placement at common setup.
 * CustomEntity extends MonsterEntity, flies, wanders within a cube around itself, and uses the
 * servermod:buzz sound for its sound hooks.
 */
package net.mcreator.servermod.entity;

import java.util.Random;

import net.mcreator.servermod.ServermodModElements;
import net.mcreator.servermod.entity.renderer.FlyRenderer;
import net.mcreator.servermod.item.FlyitemItem;
import net.minecraft.block.BlockState;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.controller.FlyingMovementController;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.network.IPacket;
import net.minecraft.pathfinding.FlyingPathNavigator;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

@ServermodModElements.ModElement.Tag
public class FlyEntity extends ServermodModElements.ModElement {
    /**
     * Created once at class load; every registration below and both constructors share this
     * object, and client-side creation goes through the packet constructor.
     */
    public static EntityType entity = (EntityType.Builder.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CustomEntity::new).func_220321_a(0.6f, 1.7f))
            .func_206830_a("fly")
            .setRegistryName("fly");

    public FlyEntity(ServermodModElements instance) {
        super(instance, 133);

        FMLJavaModLoadingContext.get().getModEventBus().register(new FlyRenderer.ModelRegisterHandler());
        FMLJavaModLoadingContext.get().getModEventBus().register(new EntityAttributesRegisterHandler());
        // The Forge-bus registration is what delivers BiomeLoadingEvent to addFeatureToBiomes.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void initElements() {

        this.elements.entities.add(() -> entity);
        // Stored as a supplier, so the egg is only constructed when the registry calls it.
        this.elements.items.add(() -> new SpawnEggItem(entity, -16777216, -1, new Item.Properties().func_200916_a(ItemGroup.field_78026_f)).setRegistryName("fly_spawn_egg"));
    }

    @SubscribeEvent
    public void addFeatureToBiomes(BiomeLoadingEvent event) {
        boolean biomeCriteria = false;

        if (new ResourceLocation("swamp").equals(event.getName()))
            biomeCriteria = true;
        if (new ResourceLocation("swamp_hills").equals(event.getName()))
            biomeCriteria = true;
        // This is the only name with an explicit namespace; the other three default to minecraft,
        // and all are compared by exact equality.
        if (new ResourceLocation("servermod:old_wastland").equals(event.getName()))
            biomeCriteria = true;
        if (new ResourceLocation("soul_sand_valley").equals(event.getName()))
            biomeCriteria = true;
        if (!biomeCriteria)
            return;
        // Weight 10 with groups of 1 to 3, added to the MONSTER list once for each biome event
        // that matched.
        event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(entity, 10, 1, 3));
    }

    @Override
    public void init(FMLCommonSetupEvent event) {
        EntitySpawnPlacementRegistry.func_209343_a(entity, EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, MonsterEntity::func_223324_d);

    }

    private static class EntityAttributesRegisterHandler {
        @SubscribeEvent
        public void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            // Five attributes overridden on the MobEntity base builder, three set to 1 and two to
            // 0, then built and stored under the static entity.
            AttributeModifierMap.MutableAttribute ammma = MobEntity.func_233666_p_();
            ammma = ammma.func_233815_a_(Attributes.field_233821_d_, (double) 1);
            ammma = ammma.func_233815_a_(Attributes.field_233818_a_, (double) 1);
            ammma = ammma.func_233815_a_(Attributes.field_233826_i_, (double) 0);
            ammma = ammma.func_233815_a_(Attributes.field_233823_f_, (double) 0);
            ammma = ammma.func_233815_a_(Attributes.field_233822_e_, (double) 1);
            event.put(entity, ammma.func_233813_a_());
        }


    }

    // Entity
    public static class CustomEntity extends MonsterEntity {
        public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
            // Ignores the packet and delegates to the main constructor with the static type.
            this(entity, world);
        }

        public CustomEntity(EntityType<CustomEntity> type, World world) {
            super(type, world);
            field_70728_aV = 0;
            func_94061_f(false);
            // Set after super so the flying controller, given 10 and true, and the flying
            // navigator replace the superclass choices.
            this.field_70765_h = new FlyingMovementController(this, 10, true);
            this.field_70699_by = new FlyingPathNavigator(this, world);
        }

        @Override
        public IPacket<?> func_213297_N() {
            return NetworkHooks.getEntitySpawningPacket(this);
        }

        @Override
        protected void func_184651_r() {
            super.func_184651_r();
            // Numbered 1, 2 and 3 for wandering, looking around and swimming, after the superclass
            // goals.
            this.field_70714_bg.func_75776_a(1, new RandomWalkingGoal(this, 1, 20) {
                @Override
                protected Vector3d func_190864_f() {
                    Random random = CustomEntity.this.func_70681_au();
                    // nextFloat() lies in [0, 1), so each offset lies in [-16, 16); for example
                    // 0.25 gives (0.5-1)*16 = -8.
                    double dir_x = CustomEntity.this.func_226277_ct_() + ((random.nextFloat() * 2 - 1) * 16);
                    double dir_y = CustomEntity.this.func_226278_cu_() + ((random.nextFloat() * 2 - 1) * 16);
                    double dir_z = CustomEntity.this.func_226281_cx_() + ((random.nextFloat() * 2 - 1) * 16);
                    return new Vector3d(dir_x, dir_y, dir_z);
                }
            });
            this.field_70714_bg.func_75776_a(2, new LookRandomlyGoal(this));
            this.field_70714_bg.func_75776_a(3, new SwimGoal(this));
        }

        @Override
        public CreatureAttribute func_70668_bt() {
            return CreatureAttribute.field_223224_c_;
        }

        @Override
        protected void func_213333_a(DamageSource source, int looting, boolean recentlyHitIn) {
            super.func_213333_a(source, looting, recentlyHitIn);
            // After the superclass runs, one stack of FlyitemItem.block is added every time,
            // regardless of looting or recentlyHitIn.
            this.func_199701_a_(new ItemStack(FlyitemItem.block));
        }

        @Override
        public SoundEvent func_184639_G() {
            // The sound is looked up by name in ForgeRegistries at each call rather than cached.
            return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("servermod:buzz"));
        }

        @Override
        public void func_180429_a(BlockPos pos, BlockState blockIn) {
            // Plays the buzz sound with the arguments 0.15f and 1 instead of the superclass
            // behaviour, whatever the position or block.
            this.func_184185_a((SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("servermod:buzz")), 0.15f, 1);
        }

        @Override
        public SoundEvent func_184601_bQ(DamageSource ds) {
            return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("servermod:buzz"));
        }

        @Override
        public SoundEvent func_184615_bR() {
            return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("servermod:buzz"));
        }

        @Override
        public boolean func_225503_b_(float distance, float damageMultiplier) {
            // Always false, for any distance and multiplier, without calling the superclass.
            return false;
        }

        @Override
        public boolean func_70097_a(DamageSource source, float amount) {
            // Refuses only the identical object field_76379_h; every other source and amount goes
            // to the superclass.
            if (source == DamageSource.field_76379_h)
                return false;
            return super.func_70097_a(source, amount);
        }


        @Override
        protected void func_184231_a(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
            // do nothing
        }

        @Override
        public void func_189654_d(boolean ignored) {
            // The argument is dropped and true always reaches the superclass.
            super.func_189654_d(true);
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Runs after each super call so any change made during it is set back to true.
            this.func_189654_d(true);
        }


    }
}
