// Stand-in for Minecraft's SoundManager: keeps which sound instances are playing (nothing is heard); ticking sounds tick and end when stopped.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();

	public void play(SoundInstance sound) {
		if (sound instanceof TickableSoundInstance tickable && tickable.isStopped())
			return;
		if (!playing.contains(sound))
			playing.add(sound);
	}

	public boolean isActive(SoundInstance sound) {
		return playing.contains(sound);
	}

	public void stop(SoundInstance sound) {
		playing.remove(sound);
	}

	/** Stops the sounds with that id (any id when null) in that category (any category when null). */
	public void stop(ResourceLocation id, SoundSource source) {
		playing.removeIf(sound -> (id == null || id.equals(sound.getLocation())) && (source == null || source == sound.getSource()));
	}

	/** Ticks the ticking sounds; a sound that stopped, or a sound that does not loop, is over. */
	public void tick() {
		for (SoundInstance sound : List.copyOf(playing)) {
			if (sound instanceof TickableSoundInstance tickable) {
				tickable.tick();
				if (tickable.isStopped())
					playing.remove(sound);
			} else if (!sound.isLooping()) {
				playing.remove(sound);
			}
		}
	}

	public List<SoundInstance> getPlaying() {
		return List.copyOf(playing);
	}
}
