// Stand-in for Minecraft's JukeboxSong: a jukebox song as loaded from data/<ns>/jukebox_song/<name>.json.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) {
}
