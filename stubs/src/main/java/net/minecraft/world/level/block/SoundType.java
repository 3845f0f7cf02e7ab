// Stand-in for Minecraft's SoundType: the sounds of a block's material, with volume and pitch.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType EMPTY = plain("empty");
	public static final SoundType WOOD = plain("wood");
	public static final SoundType GRAVEL = plain("gravel");
	public static final SoundType GRASS = plain("grass");
	public static final SoundType STONE = plain("stone");
	/**
	 * Pitch 1.0 here, while Minecraft's METAL plays at pitch 1.5.
	 */
	public static final SoundType METAL = plain("metal");
	/**
	 * Minecraft's GLASS steps, places, hits and falls with the stone sounds, but this stub names
	 * glass ones.
	 */
	public static final SoundType GLASS = plain("glass");
	public static final SoundType WOOL = plain("wool");
	public static final SoundType SAND = plain("sand");
	public static final SoundType SNOW = plain("snow");
	public static final SoundType POWDER_SNOW = plain("powder_snow");
	public static final SoundType SLIME_BLOCK = plain("slime_block");
	public static final SoundType NETHERRACK = plain("netherrack");
	public static final SoundType NETHER_ORE = plain("nether_ore");
	public static final SoundType NETHER_GOLD_ORE = plain("nether_gold_ore");
	public static final SoundType SCULK = plain("sculk");
	public static final SoundType COPPER_BULB = plain("copper_bulb");
	public static final SoundType SWEET_BERRY_BUSH = plain("sweet_berry_bush");
	public static final SoundType SOUL_SAND = plain("soul_sand");
	public static final SoundType SOUL_SOIL = plain("soul_soil");
	public static final SoundType FUNGUS = plain("fungus");
	public static final SoundType NETHER_WART = plain("nether_wart");
	public static final SoundType LODESTONE = plain("lodestone");
	public static final SoundType MANGROVE_ROOTS = plain("mangrove_roots");
	public static final SoundType COBWEB = plain("cobweb");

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
}
