/*
 * Registers the endermail menu type in the servermod namespace through a deferred register; its
 * factory builds EndermailMenu from the network buffer on the client.
 */
package net.mcreator.servermod.endermail;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EndermailMenuRegistry {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(
			Registries.MENU, "servermod");
	public static final DeferredHolder<MenuType<?>, MenuType<EndermailMenu>> ENDERMAIL =
			REGISTRY.register("endermail", () -> IMenuTypeExtension.create(EndermailMenu::new));

	/**
	 * Holds static fields only and is never instantiated.
	 */
	private EndermailMenuRegistry() {
	}
}
