// Stand-in for Minecraft's Component: chat text. Translatable text shows its key and arguments.
package net.minecraft.network.chat;

public interface Component {
	String getString();

	MutableComponent copy();

	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent translatable(String key, Object... args) {
		StringBuilder text = new StringBuilder(key);
		for (Object arg : args)
			text.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
		return new MutableComponent(text.toString());
	}

	static Component empty() {
		return new MutableComponent("");
	}
}
