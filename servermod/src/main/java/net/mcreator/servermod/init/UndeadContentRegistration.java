/*
 * A final class whose private constructor stops it being instantiated; it holds no members.
 */
package net.mcreator.servermod.init;

public final class UndeadContentRegistration {
    private UndeadContentRegistration() {
    }
}
