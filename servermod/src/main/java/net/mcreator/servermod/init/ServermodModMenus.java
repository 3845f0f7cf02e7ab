/*
 * Registers seven menu types under the servermod namespace, one per menu class. Each type is built
 * by IForgeMenuType.create from the menu's constructor reference, so when the client opens one,
 * the window id, the player's inventory and an extra data buffer sent by the server reach that
 * constructor. ServermodModScreens pairs each type with a screen on the client and reads these
 * fields through get().
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.world.inventory.ChooseMenu;
import net.mcreator.servermod.world.inventory.DontexploitMenu;
import net.mcreator.servermod.world.inventory.ElementsMenu;
import net.mcreator.servermod.world.inventory.SubelementinfernoMenu;
import net.mcreator.servermod.world.inventory.SubelementlavabendingMenu;
import net.mcreator.servermod.world.inventory.SubelementmistbendingMenu;
import net.mcreator.servermod.world.inventory.SubelementmudbendingMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ServermodModMenus {
	/**
	 * Entries exist only once this register is attached to the mod event bus; calling get() on any
	 * field below before then fails.
	 */
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "servermod");
	/**
	 * The name string, here "choose", becomes the path of the menu type's id, so renaming it
	 * changes that id.
	 */
	public static final RegistryObject<MenuType<ChooseMenu>> CHOOSE = REGISTRY.register("choose", () -> IForgeMenuType.create(ChooseMenu::new));
	public static final RegistryObject<MenuType<ElementsMenu>> ELEMENTS = REGISTRY.register("elements", () -> IForgeMenuType.create(ElementsMenu::new));
	public static final RegistryObject<MenuType<DontexploitMenu>> DONTEXPLOIT = REGISTRY.register("dontexploit", () -> IForgeMenuType.create(DontexploitMenu::new));
	public static final RegistryObject<MenuType<SubelementinfernoMenu>> SUBELEMENTINFERNO = REGISTRY.register("subelementinferno", () -> IForgeMenuType.create(SubelementinfernoMenu::new));
	public static final RegistryObject<MenuType<SubelementlavabendingMenu>> SUBELEMENTLAVABENDING = REGISTRY.register("subelementlavabending", () -> IForgeMenuType.create(SubelementlavabendingMenu::new));
	public static final RegistryObject<MenuType<SubelementmistbendingMenu>> SUBELEMENTMISTBENDING = REGISTRY.register("subelementmistbending", () -> IForgeMenuType.create(SubelementmistbendingMenu::new));
	public static final RegistryObject<MenuType<SubelementmudbendingMenu>> SUBELEMENTMUDBENDING = REGISTRY.register("subelementmudbending", () -> IForgeMenuType.create(SubelementmudbendingMenu::new));
}
