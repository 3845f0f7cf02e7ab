/*
 * Music disc item that stacks to one and plays the jukebox song registered as servermod:bigshot,
 * whose key is the public SONG constant.
 */
package net.mcreator.servermod.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;

public class BigshotMusicDiscItem extends Item {
	public static final ResourceKey<JukeboxSong> SONG = ResourceKey.create(Registries.JUKEBOX_SONG,
			ResourceLocation.fromNamespaceAndPath("servermod", "bigshot"));

	public BigshotMusicDiscItem() {
		super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE).jukeboxPlayable(SONG));
	}
}
