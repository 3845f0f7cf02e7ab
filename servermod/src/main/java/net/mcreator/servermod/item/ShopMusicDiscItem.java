/*
 * Defines a single-stack rare music disc that jukeboxes play as the song registered under the
 * servermod:shop key. SONG is public and static, so the same key is available outside this class.
 */
package net.mcreator.servermod.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.item.Rarity;

public class ShopMusicDiscItem extends Item {
	public static final ResourceKey<JukeboxSong> SONG = ResourceKey.create(Registries.JUKEBOX_SONG,
			ResourceLocation.fromNamespaceAndPath("servermod", "shop"));

	public ShopMusicDiscItem() {
		super(new Properties()
				.stacksTo(1)
				.rarity(Rarity.RARE)
				.jukeboxPlayable(SONG));
	}
}
