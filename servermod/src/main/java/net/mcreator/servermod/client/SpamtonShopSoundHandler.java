/*
 * Each client tick, checks whether the open screen is a merchant screen whose title marks the
 * Spamton shop. While it is, the vanilla music manager is silenced on every tick, and one looping
 * custom sound is kept playing, recreated whenever the sound manager reports it inactive. Leaving
 * the shop stops and forgets that sound, and the sound instance also stops itself on its own tick.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.shop.SpamtonTradeManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.sounds.SoundSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(value = Dist.CLIENT)
public class SpamtonShopSoundHandler {

  private static SpamtonShopSoundInstance currentSound;
  private static boolean wasInSpamtonShop;

  @SubscribeEvent
  public static void onClientTick(ClientTickEvent.Post event) {
    Minecraft mc = Minecraft.getInstance();
    boolean inSpamtonShop = (mc.screen instanceof MerchantScreen)
        && SpamtonTradeManager.isSpamtonShopTitle(mc.screen.getTitle());
    if (inSpamtonShop) {
      if (!wasInSpamtonShop) {
        stopOtherMusic(mc);
      }
      // The music manager would otherwise start a new background track, so it is stopped on every
      // tick, not just on entry.
      mc.getMusicManager().stopPlaying();
      if (currentSound == null || !mc.getSoundManager().isActive(currentSound)) {
        stopOtherMusic(mc);
        currentSound = new SpamtonShopSoundInstance();
        mc.getSoundManager().play(currentSound);
      }
      wasInSpamtonShop = true;
    } else {
      wasInSpamtonShop = false;
      if (currentSound != null) {
        currentSound.stopSound();
        currentSound = null;
      }
    }
  }

  private static void stopOtherMusic(Minecraft mc) {
    mc.getMusicManager().stopPlaying();
    // A null sound id with the MUSIC source stops every sound in that category. It runs before the
    // new shop sound is played, so it cannot cut that sound off.
    mc.getSoundManager().stop(null, SoundSource.MUSIC);
  }
}
