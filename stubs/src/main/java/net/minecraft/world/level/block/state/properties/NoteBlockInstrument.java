// Stand-in for Minecraft's NoteBlockInstrument: the sound a note block plays above a block.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum NoteBlockInstrument implements StringRepresentable {
	HARP("harp"),
	BASEDRUM("basedrum"),
	SNARE("snare"),
	HAT("hat"),
	BASS("bass"),
	FLUTE("flute"),
	BELL("bell"),
	GUITAR("guitar"),
	CHIME("chime"),
	XYLOPHONE("xylophone");

	private final String name;

	NoteBlockInstrument(String name) {
		this.name = name;
	}

	@Override
	public String getSerializedName() {
		return name;
	}
}
