/*
 * Defines a flying mob registered as firefly and connects it to the mod's element system through
 * one shared static entity type. initElements hands that type and a spawn egg to the registries.
 * The constructor puts the renderer and attribute handlers on the mod bus and this instance on the
 * Forge bus. addFeatureToBiomes adds the mob to three biomes, and init sets placement at common
 * setup. CustomEntity swaps in flying movement and navigation and wanders toward points in a cube
 * around itself.
 */
package net.mcreator.servermod.entity;

import java.util.Random;

import net.mcreator.servermod.ServermodModElements;
import net.mcreator.servermod.entity.renderer.FireflyRenderer;
import net.mcreator.servermod.item.FlyitemItem;
import net.minecraft.block.BlockState;
import net.minecraft.entity.AgeableEntity;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.controller.FlyingMovementController;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.RandomWalkingGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.nbt.CompoundNBT;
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
import net.minecraft.world.server.ServerWorld;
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
public class FireflyEntity extends  ServermodModElements.ModElement{
    /**
     * Built once when the class loads, so the spawn egg, spawn lists, placement and attribute map
     * all refer to this same object; the custom client factory routes client-side creation through
     * the packet constructor.
     */
    public static EntityType entity = (EntityType.Builder.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CustomEntity::new).func_220321_a(0.6f, 1.7f))
            .func_206830_a("firefly")
            .setRegistryName("firefly");
    public FireflyEntity(ServermodModElements instance) {
        super(instance,135);
        FMLJavaModLoadingContext.get().getModEventBus().register(new FireflyRenderer.ModelRegisterHandler());
        FMLJavaModLoadingContext.get().getModEventBus().register(new EntityAttributesRegisterHandler());
        // Registering this instance on the Forge bus is how addFeatureToBiomes, an instance method
        // marked @SubscribeEvent, receives BiomeLoadingEvent.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void initElements() {
        // Suppliers are stored rather than objects, so the spawn egg is only built when its
        // supplier is called, reading the static entity at that moment.
        this.elements.entities.add(() -> entity);
        this.elements.items.add(()-> new SpawnEggItem(entity,-16777216,-256,new Item.Properties().func_200916_a(ItemGroup.field_78026_f)).setRegistryName("firefly_spawn_egg"));
    }

    @SubscribeEvent
    public void addFeatureToBiomes(BiomeLoadingEvent event) {
        // Names are compared by exact equality and names without a namespace fall under minecraft,
        // so only those three biomes pass; any other biome returns before anything is added.
        boolean biomeCriteria = false;
        if (new ResourceLocation("swamp").equals(event.getName()))
            biomeCriteria = true;
        if (new ResourceLocation("swamp_hills").equals(event.getName()))
            biomeCriteria = true;
        if (new ResourceLocation("mushroom_fields").equals(event.getName()))
            biomeCriteria = true;
        if (!biomeCriteria)
            return;
        // Each qualifying event adds one entry with weight 30 and groups of 1 to 3 to the MONSTER
        // list, matching the classification given to the type.
        event.getSpawns().getSpawner(EntityClassification.MONSTER).add(new MobSpawnInfo.Spawners(entity,30,1,3));
    }

    @Override
    public void init(FMLCommonSetupEvent event) {
        EntitySpawnPlacementRegistry.func_209343_a(entity, EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, MonsterEntity::func_223324_d);

    }

    private static class EntityAttributesRegisterHandler {
        @SubscribeEvent
        public void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            // Starts from the MobEntity base builder and overrides five attributes, three with 1
            // and two with 0; each call returns the builder, which is reassigned to ammma.
            AttributeModifierMap.MutableAttribute ammma = MobEntity.func_233666_p_();
            ammma = ammma.func_233815_a_(Attributes.field_233821_d_, (double)1);
            ammma = ammma.func_233815_a_(Attributes.field_233818_a_, (double)1);
            ammma = ammma.func_233815_a_(Attributes.field_233826_i_, (double)0);
            ammma = ammma.func_233815_a_(Attributes.field_233823_f_, (double)0);
            ammma = ammma.func_233815_a_(Attributes.field_233822_e_, (double)1);
            event.put(entity, ammma.func_233813_a_());

        }


    }

    // Entity
    public static class CustomEntity extends AnimalEntity {
        /**
         * The packet is not read; construction goes through the static entity type.
         */
        public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
            this(entity, world);
        }

        public CustomEntity(EntityType<CustomEntity> type, World world) {
            super(type, world);
            field_70728_aV = 0;
            func_94061_f(false);
            // Assigned after super so the flying controller and navigator replace what the
            // superclass constructor set.
            this.field_70765_h = new FlyingMovementController(this, 10, true);
            this.field_70699_by = new FlyingPathNavigator(this, world);
        }

        @Override
        public IPacket<?> func_213297_N() {
            // Produces Forge's spawn packet, which the custom client factory consumes.
            return NetworkHooks.getEntitySpawningPacket(this);
        }

        @Override
        protected void func_184651_r() {
            super.func_184651_r();
            // Goals are passed with the numbers 1 (wandering), 2 (looking around) and 3
            // (swimming), after the superclass adds its own.
            this.field_70714_bg.func_75776_a(1, new RandomWalkingGoal(this, 1, 20)
            {
                @Override
                protected Vector3d func_190864_f() {
                    Random random = CustomEntity.this.func_70681_au();
                    // Each axis is offset by (nextFloat()*2-1)*16, which lies in [-16, 16); for
                    // example 0.75 gives (1.5-1)*16 = 8.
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
        public SoundEvent func_184601_bQ(DamageSource ds) {
            return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(""));
        }

        @Override
        public SoundEvent func_184615_bR() {
            return (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.generic.death"));
        }

        @Override
        public boolean func_225503_b_(float distance, float damageMultiplier) {
            return false;
        }

        @Override
        public boolean func_70097_a(DamageSource source, float amount) {
            // Only field_76379_h is refused, compared by identity; every other source goes to the
            // superclass.
            if (source == DamageSource.field_76379_h)
                return false;
            return super.func_70097_a(source, amount);
        }

        @Override
        public AgeableEntity func_241840_a(ServerWorld serverWorld, AgeableEntity ageable) {
            // The child comes from the shared type and is initialised with SpawnReason.BREEDING
            // and the difficulty at its own position; the ageable argument is unused.
            CustomEntity retval = (CustomEntity) entity.func_200721_a(serverWorld);
            retval.func_213386_a(serverWorld, serverWorld.func_175649_E(new BlockPos(retval.func_233580_cy_())), SpawnReason.BREEDING, (ILivingEntityData) null,
                    (CompoundNBT) null);
            return retval;
        }

        @Override
        public boolean func_70877_b(ItemStack stack) {
            // True only when the stack's item is the same object as FlyitemItem.block; null or any
            // other item gives false.
            if (stack == null)
                return false;
            if (FlyitemItem.block == stack.func_77973_b())
                return true;
            return false;
        }


        @Override
        protected void func_184231_a(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
            // do nothing
        }

        @Override
        public void func_189654_d(boolean ignored) {
            // Whatever callers pass, true reaches the superclass.
            super.func_189654_d(true);
        }

        @Override
        public void func_70636_d() {
            super.func_70636_d();
            // Re-applied after each super call, so any change made during that call is reset to
            // true.
            this.func_189654_d(true);
        }


    }

}
