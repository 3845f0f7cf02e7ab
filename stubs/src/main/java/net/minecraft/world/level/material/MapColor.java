// Stand-in for Minecraft's MapColor: the colour a block shows on maps (id and 0xRRGGBB).
package net.minecraft.world.level.material;

public final class MapColor {
	/**
	 * Only some of Minecraft's 62 colours (ids 0 to 61) exist here, so an id such as 9 gives NONE
	 * from byId.
	 */
	private static final MapColor[] BY_ID = new MapColor[64];
	public static final MapColor NONE = new MapColor(0, 0);
	public static final MapColor GRASS = new MapColor(1, 8368696);
	public static final MapColor SAND = new MapColor(2, 16247203);
	public static final MapColor WOOL = new MapColor(3, 13092807);
	public static final MapColor FIRE = new MapColor(4, 16711680);
	public static final MapColor ICE = new MapColor(5, 10526975);
	public static final MapColor METAL = new MapColor(6, 10987431);
	public static final MapColor PLANT = new MapColor(7, 31744);
	public static final MapColor SNOW = new MapColor(8, 16777215);
	public static final MapColor DIRT = new MapColor(10, 9923917);
	public static final MapColor STONE = new MapColor(11, 7368816);
	public static final MapColor WATER = new MapColor(12, 4210943);
	public static final MapColor WOOD = new MapColor(13, 9402184);
	public static final MapColor COLOR_ORANGE = new MapColor(15, 14188339);
	public static final MapColor COLOR_MAGENTA = new MapColor(16, 11685080);
	public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 6724056);
	public static final MapColor COLOR_YELLOW = new MapColor(18, 15066419);
	public static final MapColor COLOR_LIGHT_GREEN = new MapColor(19, 8375321);
	public static final MapColor COLOR_PINK = new MapColor(20, 15892389);
	public static final MapColor COLOR_GRAY = new MapColor(21, 5000268);
	public static final MapColor COLOR_LIGHT_GRAY = new MapColor(22, 10066329);
	public static final MapColor COLOR_CYAN = new MapColor(23, 5013401);
	public static final MapColor COLOR_PURPLE = new MapColor(24, 8339378);
	public static final MapColor COLOR_BLUE = new MapColor(25, 3361970);
	public static final MapColor COLOR_BROWN = new MapColor(26, 6704179);
	public static final MapColor COLOR_GREEN = new MapColor(27, 6717235);
	public static final MapColor COLOR_RED = new MapColor(28, 10040115);
	public static final MapColor COLOR_BLACK = new MapColor(29, 1644825);
	public static final MapColor GOLD = new MapColor(30, 16445005);
	public static final MapColor DIAMOND = new MapColor(31, 6085589);
	public static final MapColor EMERALD = new MapColor(33, 55610);
	public static final MapColor NETHER = new MapColor(35, 7340544);

	public final int id;
	public final int col;

	private MapColor(int id, int col) {
		this.id = id;
		this.col = col;
		BY_ID[id] = this;
	}

	public static MapColor byId(int id) {
		// An id outside 0..63 gives NONE here, where Minecraft's byId throws.
		MapColor color = id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
		return color == null ? NONE : color;
	}

	public enum Brightness {
		LOW(180),
		NORMAL(220),
		HIGH(255),
		LOWEST(135);

		public final int modifier;

		Brightness(int modifier) {
			this.modifier = modifier;
		}
	}
}
