// Stand-in for Minecraft's SyncedDataHolder: something that owns synched data and hears of its changes.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
	void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
