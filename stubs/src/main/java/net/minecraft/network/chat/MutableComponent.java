// Stand-in for Minecraft's MutableComponent: text with appended siblings and formatting.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);

	MutableComponent(String text) {
		this.text = text;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent append(String sibling) {
		return append(Component.literal(sibling));
	}

	public MutableComponent withStyle(ChatFormatting... formatting) {
		// Formats only pile up here; in the host a new color replaces the old one and RESET clears
		// the style.
		formats.addAll(List.of(formatting));
		return this;
	}

	@Override
	public String getString() {
		StringBuilder result = new StringBuilder(text);
		for (Component sibling : siblings)
			result.append(sibling.getString());
		return result.toString();
	}

	@Override
	public MutableComponent copy() {
		MutableComponent copy = new MutableComponent(text);
		copy.siblings.addAll(siblings);
		copy.formats.addAll(formats);
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MutableComponent other && other.text.equals(text) && other.siblings.equals(siblings) && other.formats.equals(formats);
	}

	@Override
	public int hashCode() {
		return (text.hashCode() * 31 + siblings.hashCode()) * 31 + formats.hashCode();
	}

	@Override
	public String toString() {
		return getString();
	}
}
