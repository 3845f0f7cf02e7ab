/*
 * Fixes the ClassBoxItem base to the RANGER class and GOLD tier, and adds no behaviour of its own.
 */
package net.mcreator.servermod.item;

import net.mcreator.servermod.classsystem.ClassBoxLootSystem;

public class GoldRangerBoxItem extends ClassBoxItem {
    public GoldRangerBoxItem() {
        super(ClassBoxLootSystem.BoxClass.RANGER, ClassBoxLootSystem.BoxTier.GOLD);
    }
}
