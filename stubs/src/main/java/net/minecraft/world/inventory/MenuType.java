// Stand-in for Minecraft's MenuType (with NeoForge's IMenuTypeExtension): a kind of menu, which makes the client's menu from an id, an inventory and (NeoForge) the opening data; holds the vanilla merchant type.
package net.minecraft.world.inventory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
	public static final MenuType<MerchantMenu> MERCHANT = register("merchant", MerchantMenu::new);
	private final MenuSupplier<T> constructor;
	private final IContainerFactory<T> factory;

	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
		this.factory = null;
	}

	/** NeoForge: a type whose client menu is built from the data written when the server opened it. */
	public MenuType(IContainerFactory<T> factory) {
		this.constructor = factory::create;
		this.factory = factory;
	}

	private static <T extends AbstractContainerMenu> MenuType<T> register(String name, MenuSupplier<T> constructor) {
		return Registry.register(BuiltInRegistries.MENU, ResourceLocation.withDefaultNamespace(name), new MenuType<>(constructor));
	}

	public T create(int containerId, Inventory playerInventory) {
		return constructor.create(containerId, playerInventory);
	}

	@Override
	public T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
		return factory != null ? factory.create(containerId, playerInventory, extraData) : constructor.create(containerId, playerInventory);
	}

	@FunctionalInterface
	public interface MenuSupplier<T extends AbstractContainerMenu> {
		T create(int containerId, Inventory playerInventory);
	}
}
