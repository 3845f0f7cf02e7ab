// Stand-in for Minecraft's MusicManager: the background music; none plays here, so stopping it changes nothing.
package net.minecraft.client.sounds;

public class MusicManager {
	public void stopPlaying() {
	}
}
