/*
 * Fixes the ClassBoxItem base to the FIGHTER class and GOLD tier, and adds no behaviour of its
 * own.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class GoldFighterBoxItem extends ClassBoxItem {
    public GoldFighterBoxItem() {
        super(ClassBoxLootSystem.BoxClass.FIGHTER, ClassBoxLootSystem.BoxTier.GOLD);
    }
}
