// Stand-in for Minecraft's Component: chat text (also a brigadier message). Translatable text shows its key and arguments.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message {
	@Override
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
