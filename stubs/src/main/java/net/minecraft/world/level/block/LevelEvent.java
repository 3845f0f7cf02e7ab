// Stand-in for Minecraft's LevelEvent: the ids of the level's effect events (sounds and particles sent to clients).
package net.minecraft.world.level.block;

public final class LevelEvent {
	public static final int SOUND_DISPENSER_DISPENSE = 1000;
	public static final int SOUND_EXTINGUISH_FIRE = 1009;
	public static final int SOUND_ZOMBIE_WOODEN_DOOR = 1019;
	public static final int PARTICLES_SHOOT_SMOKE = 2000;
	public static final int PARTICLES_DESTROY_BLOCK = 2001;
	public static final int PARTICLES_SPELL_POTION_SPLASH = 2002;
	public static final int PARTICLES_EYE_OF_ENDER_DEATH = 2003;
	public static final int PARTICLES_MOBBLOCK_SPAWN = 2004;
	public static final int PARTICLES_AND_SOUND_PLANT_GROWTH = 1505;
	public static final int PARTICLES_DRAGON_FIREBALL_SPLASH = 2006;
	public static final int PARTICLES_INSTANT_POTION_SPLASH = 2007;
	public static final int PARTICLES_EXPLOSION = 2008;
	public static final int ANIMATION_END_GATEWAY_SPAWN = 3000;

	private LevelEvent() {
	}
}
