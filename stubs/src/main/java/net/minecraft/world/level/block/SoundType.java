// Stand-in for Minecraft's SoundType: the sounds of a block's material, with volume and pitch.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType EMPTY = plain("empty");
	public static final SoundType WOOD = plain("wood");
	public static final SoundType GRAVEL = plain("gravel");
	public static final SoundType GRASS = plain("grass");
	public static final SoundType STONE = plain("stone");
	public static final SoundType METAL = plain("metal");
	public static final SoundType GLASS = plain("glass");
	public static final SoundType WOOL = plain("wool");
	public static final SoundType SAND = plain("sand");
	public static final SoundType SNOW = plain("snow");
	public static final SoundType POWDER_SNOW = plain("powder_snow");
	public static final SoundType LADDER = plain("ladder");
	public static final SoundType ANVIL = plain("anvil");
	public static final SoundType SLIME_BLOCK = plain("slime_block");
	public static final SoundType NETHERRACK = plain("netherrack");
	public static final SoundType NETHER_ORE = plain("nether_ore");
	public static final SoundType NETHER_GOLD_ORE = plain("nether_gold_ore");
	public static final SoundType BONE_BLOCK = plain("bone_block");
	public static final SoundType SCULK = plain("sculk");
	public static final SoundType SCULK_SENSOR = plain("sculk_sensor");
	public static final SoundType COPPER = plain("copper");
	public static final SoundType COPPER_BULB = plain("copper_bulb");
	public static final SoundType AMETHYST = plain("amethyst_block");
	public static final SoundType DEEPSLATE = plain("deepslate");
	public static final SoundType MUD = plain("mud");
	public static final SoundType CHAIN = plain("chain");
	public static final SoundType SWEET_BERRY_BUSH = plain("sweet_berry_bush");
	public static final SoundType CROP = plain("crop");
	public static final SoundType WET_GRASS = plain("wet_grass");
	public static final SoundType LANTERN = plain("lantern");
	public static final SoundType HONEY_BLOCK = plain("honey_block");
	public static final SoundType SOUL_SAND = plain("soul_sand");
	public static final SoundType SOUL_SOIL = plain("soul_soil");
	public static final SoundType MOSS = plain("moss");
	public static final SoundType CALCITE = plain("calcite");
	public static final SoundType NETHER_BRICKS = plain("nether_bricks");
	public static final SoundType TUFF = plain("tuff");
	public static final SoundType BAMBOO = plain("bamboo");
	public static final SoundType CHERRY_WOOD = plain("cherry_wood");
	public static final SoundType FUNGUS = plain("fungus");
	public static final SoundType NETHER_WART = plain("nether_wart");
	public static final SoundType STEM = plain("stem");
	public static final SoundType NYLIUM = plain("nylium");
	public static final SoundType SHROOMLIGHT = plain("shroomlight");
	public static final SoundType ROOTS = plain("roots");
	public static final SoundType VINE = plain("vine");
	public static final SoundType WART_BLOCK = plain("wart_block");
	public static final SoundType GLOW_LICHEN = plain("glow_lichen");
	public static final SoundType CANDLE = plain("candle");
	public static final SoundType SPORE_BLOSSOM = plain("spore_blossom");
	public static final SoundType AZALEA = plain("azalea");
	public static final SoundType MOSS_CARPET = plain("moss_carpet");
	public static final SoundType DRIPSTONE_BLOCK = plain("dripstone_block");
	public static final SoundType POINTED_DRIPSTONE = plain("pointed_dripstone");
	public static final SoundType BASALT = plain("basalt");
	public static final SoundType ANCIENT_DEBRIS = plain("ancient_debris");
	public static final SoundType NETHERITE_BLOCK = plain("netherite_block");
	public static final SoundType LODESTONE = plain("lodestone");
	public static final SoundType SMALL_AMETHYST_BUD = plain("small_amethyst_bud");
	public static final SoundType SCULK_CATALYST = plain("sculk_catalyst");
	public static final SoundType SCULK_SHRIEKER = plain("sculk_shrieker");
	public static final SoundType SCULK_VEIN = plain("sculk_vein");
	public static final SoundType FROGLIGHT = plain("froglight");
	public static final SoundType FROGSPAWN = plain("frogspawn");
	public static final SoundType MANGROVE_ROOTS = plain("mangrove_roots");
	public static final SoundType PACKED_MUD = plain("packed_mud");
	public static final SoundType MUD_BRICKS = plain("mud_bricks");
	public static final SoundType HANGING_ROOTS = plain("hanging_roots");
	public static final SoundType COBWEB = plain("cobweb");
	public static final SoundType HEAVY_CORE = plain("heavy_core");
	public static final SoundType TRIAL_SPAWNER = plain("trial_spawner");
	public static final SoundType VAULT = plain("vault");
	public static final SoundType SPONGE = plain("sponge");
	public static final SoundType WET_SPONGE = plain("wet_sponge");
	public static final SoundType SCAFFOLDING = plain("scaffolding");
	public static final SoundType LILY_PAD = plain("lily_pad");
	public static final SoundType HARD_CROP = plain("hard_crop");
	public static final SoundType BAMBOO_SAPLING = plain("bamboo_sapling");
	public static final SoundType POLISHED_DEEPSLATE = plain("polished_deepslate");
	public static final SoundType DEEPSLATE_BRICKS = plain("deepslate_bricks");
	public static final SoundType DEEPSLATE_TILES = plain("deepslate_tiles");
	public static final SoundType NETHER_WOOD = plain("nether_wood");
	public static final SoundType BAMBOO_WOOD = plain("bamboo_wood");
	public static final SoundType CHISELED_BOOKSHELF = plain("chiseled_bookshelf");
	public static final SoundType DECORATED_POT = plain("decorated_pot");
	public static final SoundType SUSPICIOUS_SAND = plain("suspicious_sand");
	public static final SoundType SUSPICIOUS_GRAVEL = plain("suspicious_gravel");
	public static final SoundType PINK_PETALS = plain("pink_petals");
	public static final SoundType BIG_DRIPLEAF = plain("big_dripleaf");
	public static final SoundType SMALL_DRIPLEAF = plain("small_dripleaf");
	public static final SoundType ROOTED_DIRT = plain("rooted_dirt");
	public static final SoundType TUFF_BRICKS = plain("tuff_bricks");
	public static final SoundType POLISHED_TUFF = plain("polished_tuff");
	public static final SoundType COPPER_GRATE = plain("copper_grate");
	public static final SoundType CAVE_VINES = plain("cave_vines");
	public static final SoundType FLOWERING_AZALEA = plain("flowering_azalea");

	public final float volume;
	public final float pitch;
	private final SoundEvent breakSound;
	private final SoundEvent stepSound;
	private final SoundEvent placeSound;
	private final SoundEvent hitSound;
	private final SoundEvent fallSound;

	public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.breakSound = breakSound;
		this.stepSound = stepSound;
		this.placeSound = placeSound;
		this.hitSound = hitSound;
		this.fallSound = fallSound;
	}

	/** A material's sounds named block.<material>.break and so on. */
	private static SoundType plain(String material) {
		return new SoundType(1.0F, 1.0F, event("block." + material + ".break"), event("block." + material + ".step"), event("block." + material + ".place"),
				event("block." + material + ".hit"), event("block." + material + ".fall"));
	}

	private static SoundEvent event(String name) {
		return SoundEvent.createVariableRangeEvent(net.minecraft.resources.ResourceLocation.withDefaultNamespace(name));
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public SoundEvent getBreakSound() {
		return breakSound;
	}

	public SoundEvent getStepSound() {
		return stepSound;
	}

	public SoundEvent getPlaceSound() {
		return placeSound;
	}

	public SoundEvent getHitSound() {
		return hitSound;
	}

	public SoundEvent getFallSound() {
		return fallSound;
	}
}
