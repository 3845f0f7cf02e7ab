/*
 * Looping music-category sound for the Spamton shop that stops itself on any tick where the open
 * screen is no longer a merchant screen with the shop title.
 */
package net.mcreator.servermod.client;

import net.mcreator.servermod.init.ServermodModSounds;
import net.mcreator.servermod.shop.SpamtonTradeManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SpamtonShopSoundInstance extends AbstractTickableSoundInstance {

  public SpamtonShopSoundInstance() {
    super(ServermodModSounds.SPAMTON.get(), SoundSource.MUSIC, RandomSource.create());
    this.looping = true;
    this.delay = 0;
    this.volume = 0.75f;
    this.pitch = 1.0f;
    // A relative sound is positioned at the listener, so it plays at the same volume wherever the
    // player stands.
    this.relative = true;
  }

  @Override
  public void tick() {
    Minecraft mc = Minecraft.getInstance();
    if (!(mc.screen instanceof MerchantScreen)
        || !SpamtonTradeManager.isSpamtonShopTitle(mc.screen.getTitle())) {
      stopSound();
    }
  }

  /**
   * stop() is protected in AbstractTickableSoundInstance, so this public wrapper lets the tick
   * handler end the sound.
   */
  public void stopSound() {
    this.stop();
  }
}
