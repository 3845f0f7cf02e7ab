// Stand-in for Minecraft's GameEvent: a kind of vibration event (listened to by sculk); the stand-in sends none.
package net.minecraft.world.level.gameevent;

public record GameEvent(int notificationRadius) {
}
