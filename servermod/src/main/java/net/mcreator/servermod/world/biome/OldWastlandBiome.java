/*
 * Defines a custom biome, builds it when the Biome registry event fires, and adds it to Forge's
 * warm biome list at common setup. The handler fills in the look, surface, tree, plant, ore-like
 * and default features and the spawn lists, then registers the biome as servermod:old_wastland.
 * The static `biome` field is shared state: the handler writes it and init reads it, so init
 * relies on the registry event having run first. The two nested decorator classes each register
 * their own TreeDecoratorType from a static initializer. That initializer runs the first time the
 * tree feature refers to a decorator instance.
 */
package net.mcreator.servermod.world.biome;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.Codec;

import java.util.Set;

import net.mcreator.servermod.ServermodModElements;
import net.mcreator.servermod.block.Old_WoodLeavesBlock;
import net.mcreator.servermod.block.Old_WoodLogBlock;
import net.mcreator.servermod.entity.FlyEntity;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.state.BooleanProperty;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.registry.WorldGenRegistries;
import net.minecraft.world.IWorldWriter;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeAmbience;
import net.minecraft.world.biome.BiomeGenerationSettings;
import net.minecraft.world.biome.DefaultBiomeFeatures;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.blockplacer.SimpleBlockPlacer;
import net.minecraft.world.gen.blockstateprovider.SimpleBlockStateProvider;
import net.minecraft.world.gen.feature.BaseTreeFeatureConfig;
import net.minecraft.world.gen.feature.BlockClusterFeatureConfig;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.FeatureSpread;
import net.minecraft.world.gen.feature.Features;
import net.minecraft.world.gen.feature.SphereReplaceConfig;
import net.minecraft.world.gen.feature.TwoLayerFeature;
import net.minecraft.world.gen.feature.structure.StructureFeatures;
import net.minecraft.world.gen.foliageplacer.BlobFoliagePlacer;
import net.minecraft.world.gen.placement.AtSurfaceWithExtraConfig;
import net.minecraft.world.gen.placement.Placement;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilder;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilderConfig;
import net.minecraft.world.gen.treedecorator.LeaveVineTreeDecorator;
import net.minecraft.world.gen.treedecorator.TreeDecoratorType;
import net.minecraft.world.gen.treedecorator.TrunkVineTreeDecorator;
import net.minecraft.world.gen.trunkplacer.StraightTrunkPlacer;
import net.minecraftforge.common.BiomeManager;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

@ServermodModElements.ModElement.Tag
public class OldWastlandBiome extends ServermodModElements.ModElement {
	/**
	 * Null until the registry event builds it. The handler fills it once and init reads it.
	 */
	public static Biome biome;

	public OldWastlandBiome(ServermodModElements instance) {
		super(instance, 20);
		// Registering an instance on the mod event bus is what lets the @SubscribeEvent method
		// below receive the Biome registry event.
		FMLJavaModLoadingContext.get().getModEventBus().register(new BiomeRegisterHandler());
	}

	private static class BiomeRegisterHandler {
		@SubscribeEvent
		public void registerBiomes(RegistryEvent.Register<Biome> event) {
			// This guard stops a repeated event from building a second Biome and registering the
			// name twice.
			if (biome != null)
				return;
			// The ambience is built here but attached only when the Biome itself is assembled at
			// the end of this method.
			BiomeAmbience effects = new BiomeAmbience.Builder().func_235239_a_(-16764109).func_235246_b_(-16777114).func_235248_c_(329011)
					.func_242539_d(-16764109).func_242540_e(-16764160).func_242541_f(-16764160).func_235238_a_();
			// The surface builder takes three block states in a fixed argument order; swapping
			// them changes which block appears in which surface layer.
			BiomeGenerationSettings.Builder biomeGenerationSettings = (new BiomeGenerationSettings.Builder()).func_242517_a(
					SurfaceBuilder.field_215396_G.func_242929_a(new SurfaceBuilderConfig(Blocks.field_196658_i.func_176223_P(), Blocks.field_150348_b.func_176223_P(), Blocks.field_150348_b.func_176223_P())));
			biomeGenerationSettings.func_242516_a(StructureFeatures.field_244136_b);
			// Building this tree reads the default states of Old_WoodLogBlock.block and
			// Old_WoodLeavesBlock.block, so those blocks must already be registered (non-null)
			// when this event fires. Referring to the two decorator instances also runs their
			// static initializers at this point, which registers their TreeDecoratorTypes.
			biomeGenerationSettings.func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION,
					Feature.field_236291_c_.func_225566_b_(
							(new BaseTreeFeatureConfig.Builder(new SimpleBlockStateProvider(Old_WoodLogBlock.block.func_176223_P()),
									new SimpleBlockStateProvider(Old_WoodLeavesBlock.block.func_176223_P()),
									new BlobFoliagePlacer(FeatureSpread.func_242252_a(2), FeatureSpread.func_242252_a(0), 3),
									new StraightTrunkPlacer(10, 2, 0), new TwoLayerFeature(1, 0, 1))).func_236703_a_(ImmutableList.of(CustomLeaveVineTreeDecorator.instance, CustomTrunkVineTreeDecorator.instance)).func_225568_b_())
							.func_227228_a_(Features.Placements.field_244001_l)
							.func_227228_a_(Placement.field_242902_f.func_227446_a_(new AtSurfaceWithExtraConfig(1, 0.1F, 1))));
			// A second vegetal feature from the stock configs, with two stock placements applied
			// and a count of 1.
			biomeGenerationSettings.func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION,
					Feature.field_227247_y_.func_225566_b_(Features.Configs.field_243980_d)
							.func_227228_a_(Features.Placements.field_244000_k)
							.func_227228_a_(Features.Placements.field_244001_l)
							.func_242731_b(1));
			// The two block-cluster features share the same builder chain and differ only in the
			// block state they place.
			biomeGenerationSettings.func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION,
					Feature.field_227248_z_.func_225566_b_((new BlockClusterFeatureConfig.Builder(new SimpleBlockStateProvider(Blocks.field_150338_P.func_176223_P()),
							SimpleBlockPlacer.field_236447_c_)).func_227315_a_(2)
							.func_227317_b_()
							.func_227322_d_()));
			biomeGenerationSettings.func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION,
					Feature.field_227248_z_.func_225566_b_((new BlockClusterFeatureConfig.Builder(new SimpleBlockStateProvider(Blocks.field_150337_Q.func_176223_P()),
							SimpleBlockPlacer.field_236447_c_)).func_227315_a_(2)
							.func_227317_b_()
							.func_227322_d_()));
			// The two sphere-replace features only replace blocks in the listed target states (the
			// same two states used by the surface builder). They differ only in the placed block
			// and the spread arguments.
			biomeGenerationSettings
					.func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION,
							Feature.field_202285_ae
									.func_225566_b_(new SphereReplaceConfig(Blocks.field_150354_m.func_176223_P(), FeatureSpread.func_242253_a(2, 4), 2,
											ImmutableList.of(Blocks.field_196658_i.func_176223_P(), Blocks.field_150348_b.func_176223_P())))
									.func_227228_a_(Features.Placements.field_244003_n).func_242731_b(1));
			biomeGenerationSettings
					.func_242513_a(GenerationStage.Decoration.VEGETAL_DECORATION,
							Feature.field_202285_ae
									.func_225566_b_(new SphereReplaceConfig(Blocks.field_150351_n.func_176223_P(), FeatureSpread.func_242253_a(2, 3), 2,
											ImmutableList.of(Blocks.field_196658_i.func_176223_P(), Blocks.field_150348_b.func_176223_P())))
									.func_227228_a_(Features.Placements.field_244003_n).func_242731_b(1));
			// Stock feature groups are appended to the same builder after the custom features, so
			// both sets end up in the one generation settings object.
			DefaultBiomeFeatures.func_243738_d(biomeGenerationSettings);
			DefaultBiomeFeatures.func_243750_j(biomeGenerationSettings);
			DefaultBiomeFeatures.func_243730_an(biomeGenerationSettings);
			DefaultBiomeFeatures.func_243705_S(biomeGenerationSettings);
			// Each Spawners entry gives type, weight, and minimum and maximum group size. For
			// example, the MONSTER weights are 20+20+20+10=70, so the Fly entry is picked about
			// 10/70 of the time.
			MobSpawnInfo.Builder mobSpawnInfo = (new MobSpawnInfo.Builder()).func_242571_a();
			mobSpawnInfo.func_242575_a(EntityClassification.CREATURE, new MobSpawnInfo.Spawners(EntityType.field_200726_aE, 20, 1, 1));
			mobSpawnInfo.func_242575_a(EntityClassification.CREATURE, new MobSpawnInfo.Spawners(EntityType.field_200742_ah, 20, 1, 1));
			mobSpawnInfo.func_242575_a(EntityClassification.MONSTER, new MobSpawnInfo.Spawners(EntityType.field_200725_aD, 20, 1, 4));
			mobSpawnInfo.func_242575_a(EntityClassification.MONSTER, new MobSpawnInfo.Spawners(EntityType.field_200741_ag, 20, 1, 4));
			mobSpawnInfo.func_242575_a(EntityClassification.MONSTER, new MobSpawnInfo.Spawners(EntityType.field_200797_k, 20, 1, 2));
			// FlyEntity.entity must already be non-null when this event runs, or a null type is
			// placed in the spawn list.
			mobSpawnInfo.func_242575_a(EntityClassification.MONSTER, new MobSpawnInfo.Spawners(FlyEntity.entity, 10, 1, 3));
			// All pieces built above are combined here. The generation and spawn builders are
			// finalized only at this point, so every entry must be added before this line.
			biome = new Biome.Builder().func_205415_a(Biome.RainType.RAIN).func_205419_a(Biome.Category.NONE).func_205421_a(0.1f).func_205420_b(0.2f)
					.func_205414_c(0.5f).func_205417_d(0.5f).func_235097_a_(effects).func_242458_a(mobSpawnInfo.func_242577_b())
					.func_242457_a(biomeGenerationSettings.func_242508_a()).func_242455_a();
			// The namespaced name is set before registering. It is the same name later used to
			// find the biome's key.
			event.getRegistry().register(biome.setRegistryName("servermod:old_wastland"));
		}
	}

	@Override
	public void init(FMLCommonSetupEvent event) {
		// The biome is looked up in the world-gen registry to get its key, which is then wrapped
		// with weight 10. This depends on `biome` having been set by the registry handler.
		BiomeManager.addBiome(BiomeManager.BiomeType.WARM,
				new BiomeManager.BiomeEntry(RegistryKey.func_240903_a_(Registry.field_239720_u_, WorldGenRegistries.field_243657_i.func_177774_c(biome)), 10));
	}

	/**
	 * A leaf-decorator subclass used as a single shared instance. Its codec always yields that
	 * same instance, so decoding never creates a new object.
	 */
	private static class CustomLeaveVineTreeDecorator extends LeaveVineTreeDecorator {
		public static final CustomLeaveVineTreeDecorator instance = new CustomLeaveVineTreeDecorator();
		public static Codec<LeaveVineTreeDecorator> codec = Codec.unit(() -> {
			return instance;
		});
		public static TreeDecoratorType treeDecoratorType;
		static {
			// This runs once, on first use of the class, and registers the type under a name that
			// must stay distinct from the trunk decorator's name.
			treeDecoratorType = new TreeDecoratorType(codec);
			treeDecoratorType.setRegistryName("old_wastland_lvtd");
			ForgeRegistries.TREE_DECORATOR_TYPES.register(treeDecoratorType);
		}

		@Override
		protected TreeDecoratorType<?> func_230380_a_() {
			return treeDecoratorType;
		}

		@Override
		protected void func_227424_a_(IWorldWriter world, BlockPos pos, BooleanProperty blockstateProperty, Set<BlockPos> decoratedPositions, MutableBoundingBox sapling) {
			// The placement hook is overridden to place one fixed block state through the base
			// helper. That helper receives decoratedPositions and the bounding box, so the placed
			// positions are tracked alongside the rest of the tree.
			func_227423_a_(world, pos, Blocks.field_150395_bd.func_176223_P(), decoratedPositions, sapling);
		}
	}

	/**
	 * Mirrors the leaf decorator but extends the trunk variant. Its codec is typed to this
	 * subclass and its registry name ends differently, which keeps the two types separate in the
	 * registry.
	 */
	private static class CustomTrunkVineTreeDecorator extends TrunkVineTreeDecorator {
		public static final CustomTrunkVineTreeDecorator instance = new CustomTrunkVineTreeDecorator();
		public static Codec<CustomTrunkVineTreeDecorator> codec = Codec.unit(() -> {
			return instance;
		});
		public static TreeDecoratorType treeDecoratorType;
		static {
			// Like the leaf decorator, this registers during class initialization, triggered when
			// the tree feature first refers to `instance`.
			treeDecoratorType = new TreeDecoratorType(codec);
			treeDecoratorType.setRegistryName("old_wastland_tvtd");
			ForgeRegistries.TREE_DECORATOR_TYPES.register(treeDecoratorType);
		}

		@Override
		protected TreeDecoratorType<?> func_230380_a_() {
			return treeDecoratorType;
		}

		@Override
		protected void func_227424_a_(IWorldWriter world, BlockPos pos, BooleanProperty blockstateProperty, Set<BlockPos> decoratedPositions, MutableBoundingBox sapling) {
			// Places the same block state as the leaf decorator, through the same tracked helper.
			func_227423_a_(world, pos, Blocks.field_150395_bd.func_176223_P(), decoratedPositions, sapling);
		}
	}
}
