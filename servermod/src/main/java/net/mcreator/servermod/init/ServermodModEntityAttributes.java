/*
 * An empty public class with no fields or methods.
 */
package net.mcreator.servermod.init;

public class ServermodModEntityAttributes {
}
