/*
 * Draws a row of mana icons above the food bar after the vanilla food layer renders, only while
 * the GUI is shown and the player can take damage. Maximum mana comes from ClassManaSystem and
 * current mana from the player's attached variables. The current value is clamped to the maximum
 * and split into full, half and empty icons drawn from right to left. Afterwards the right-hand
 * HUD height is raised so the next layers stack above the row.
 */
package net.mcreator.servermod.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.servermod.classsystem.ClassManaSystem;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(Dist.CLIENT)
public class ManaHudOverlay {
    private static final ResourceLocation MANA_EMPTY = ResourceLocation.fromNamespaceAndPath("servermod", "hud/mana_empty");
    private static final ResourceLocation MANA_HALF = ResourceLocation.fromNamespaceAndPath("servermod", "hud/mana_half");
    private static final ResourceLocation MANA_FULL = ResourceLocation.fromNamespaceAndPath("servermod", "hud/mana_full");

    @SubscribeEvent
    public static void renderAfterFood(RenderGuiLayerEvent.Post event) {
        if (!event.getName().equals(VanillaGuiLayers.FOOD_LEVEL)) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui || minecraft.gameMode == null || !minecraft.gameMode.canHurtPlayer()) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        ServermodModVariables.PlayerVariables mana = minecraft.player.getData(ServermodModVariables.PLAYER_VARIABLES);
        int maxMana = (int) Math.ceil(ClassManaSystem.maxMana(minecraft.player));
        // The small epsilon stops floating-point drift from losing a point; stored mana of 3.99995
        // becomes 4 rather than 3.
        int currentMana = (int) Math.floor(mana.Mana + 0.0001D);
        currentMana = Math.max(0, Math.min(maxMana, currentMana));
        // Each icon stands for two mana points.
        int iconCount = Math.max(1, (int) Math.ceil(maxMana / 2.0D));
        // rightHeight is how far the right-hand HUD stack has grown up from the bottom of the
        // screen, so the row lands just above the food bar.
        int rowY = graphics.guiHeight() - minecraft.gui.rightHeight;
        int rightEdge = graphics.guiWidth() / 2 + 91;

        RenderSystem.enableBlend();
        for (int i = 0; i < iconCount; i++) {
            // Icons are 9 pixels wide but spaced 8 apart, so neighbours overlap by one pixel. Icon
            // 0 sits flush with the right edge of the hotbar area, which is the centre plus 91.
            int iconX = rightEdge - i * 8 - 9;
            graphics.blitSprite(MANA_EMPTY, iconX, rowY, 9, 9);

            // Icon i covers mana points 2i+1 and 2i+2. With currentMana 5, icons 0 and 1 are full,
            // icon 2 is half, and any later icons stay empty.
            if (i * 2 + 2 <= currentMana)
                graphics.blitSprite(MANA_FULL, iconX, rowY, 9, 9);
            else if (i * 2 + 1 == currentMana)
                graphics.blitSprite(MANA_HALF, iconX, rowY, 9, 9);
        }
        RenderSystem.disableBlend();
        // The row is taken from the right-hand stack, so the layers after it (air) draw above it.
        minecraft.gui.rightHeight += 10;
    }
}
