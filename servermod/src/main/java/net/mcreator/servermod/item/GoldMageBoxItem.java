/*
 * Fixes the ClassBoxItem base to the MAGE class and GOLD tier, with no behaviour of its own.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class GoldMageBoxItem extends ClassBoxItem {
    public GoldMageBoxItem() {
        super(ClassBoxLootSystem.BoxClass.MAGE, ClassBoxLootSystem.BoxTier.GOLD);
    }
}
