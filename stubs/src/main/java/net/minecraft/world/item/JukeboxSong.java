// Stand-in for Minecraft's JukeboxSong: a jukebox song, loaded from data.
package net.minecraft.world.item;

public class JukeboxSong {
}
