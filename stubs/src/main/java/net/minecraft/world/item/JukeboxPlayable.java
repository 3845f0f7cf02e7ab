// Stand-in for Minecraft's JukeboxPlayable: the song a disc plays, by key in the jukebox song registry.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public record JukeboxPlayable(ResourceKey<JukeboxSong> song, boolean showInTooltip) {
	/** The song, if the registry has it. */
	public Optional<Holder.Reference<JukeboxSong>> resolve(HolderLookup.Provider registries) {
		return registries.lookupOrThrow(Registries.JUKEBOX_SONG).get(song);
	}
}
