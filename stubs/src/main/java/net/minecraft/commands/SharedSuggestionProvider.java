// Stand-in for Minecraft's SharedSuggestionProvider: offers the words that start with what was typed.
package net.minecraft.commands;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

/**
 * Suggests each string that starts with the typed text, ignoring case; unlike Minecraft, it never
 * matches after an underscore.
 */
public interface SharedSuggestionProvider {
	static CompletableFuture<Suggestions> suggest(Iterable<String> strings, SuggestionsBuilder builder) {
		String typed = builder.getRemainingLowerCase();
		for (String string : strings)
			if (string.toLowerCase(Locale.ROOT).startsWith(typed))
				builder.suggest(string);
		return builder.buildFuture();
	}

	static CompletableFuture<Suggestions> suggest(Stream<String> strings, SuggestionsBuilder builder) {
		return suggest(strings::iterator, builder);
	}

	static CompletableFuture<Suggestions> suggest(String[] strings, SuggestionsBuilder builder) {
		return suggest(Arrays.asList(strings), builder);
	}
}
