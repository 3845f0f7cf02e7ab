package net.mcreator.servermod;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

/**
 * Every hook has an empty default body, so an implementer overrides only the events it cares
 * about.
 */
public interface IListener {
    default void worldTick(class_1937 w) {
    }

    default void useOnBlock(class_1657 e, class_1937 w, class_1268 h, class_3965 bhr) {
    }

    default void useOnEntity(class_1657 e, class_1937 w, class_1268 h, class_1297 eTarget, class_3966 ehr) {
    }

    default void useItem(class_1657 e, class_1937 w, class_1268 h) {
    }
}
