// Stand-in for Minecraft's DyeColor: the sixteen dye colours with their ids and texture colours.
package net.minecraft.world.item;

public enum DyeColor {
	WHITE(0, "white", 16383998),
	ORANGE(1, "orange", 16351261),
	MAGENTA(2, "magenta", 13061821),
	LIGHT_BLUE(3, "light_blue", 3847130),
	YELLOW(4, "yellow", 16701501),
	LIME(5, "lime", 8439583),
	PINK(6, "pink", 15961002),
	GRAY(7, "gray", 4673362),
	LIGHT_GRAY(8, "light_gray", 10329495),
	CYAN(9, "cyan", 1481884),
	PURPLE(10, "purple", 8991416),
	BLUE(11, "blue", 3949738),
	BROWN(12, "brown", 8606770),
	GREEN(13, "green", 6192150),
	RED(14, "red", 11546150),
	BLACK(15, "black", 1908001);

	private final int id;
	private final String name;
	private final int textureDiffuseColor;

	DyeColor(int id, String name, int textureDiffuseColor) {
		this.id = id;
		this.name = name;
		this.textureDiffuseColor = textureDiffuseColor;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSerializedName() {
		return name;
	}

	public int getTextureDiffuseColor() {
		return textureDiffuseColor;
	}

	public static DyeColor byId(int id) {
		DyeColor[] values = values();
		return id >= 0 && id < values.length ? values[id] : WHITE;
	}

	public static DyeColor byName(String name, DyeColor fallback) {
		for (DyeColor color : values()) {
			if (color.name.equals(name))
				return color;
		}
		return fallback;
	}
}
