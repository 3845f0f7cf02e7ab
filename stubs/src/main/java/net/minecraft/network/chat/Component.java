// Stand-in for Minecraft's Component: chat text (also a brigadier message). Translatable text shows its en_us translation (Language), or else its key and arguments.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import net.minecraft.locale.Language;

public interface Component extends Message {
	@Override
	String getString();

	MutableComponent copy();

	static MutableComponent literal(String text) {
		return new MutableComponent(text);
	}

	static MutableComponent translatable(String key, Object... args) {
		if (Language.getInstance().has(key)) {
			Object[] strings = new Object[args.length];
			for (int i = 0; i < args.length; i++)
				strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
			return new MutableComponent(String.format(Language.getInstance().getOrDefault(key), strings));
		}
		StringBuilder text = new StringBuilder(key);
		for (Object arg : args)
			text.append(' ').append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
		return new MutableComponent(text.toString());
	}

	static Component empty() {
		return new MutableComponent("");
	}
}
