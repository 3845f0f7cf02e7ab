package net.mcreator.servermod.classsystem;

import net.minecraft.server.level.ServerPlayer;

/**
 * Marks a mob that its owning player can recall.
 */
public interface RecallableSummon {
	/** Called when the given player recalls this mob. */
	void onSummonRecalled(ServerPlayer player);
}
