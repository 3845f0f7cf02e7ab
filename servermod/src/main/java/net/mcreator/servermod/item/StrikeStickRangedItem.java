/*
 * Defines a ranged item that is held in use and the projectile entity it fires. On the server,
 * when use ends, the player's ammo is looked up, a projectile of the shared ENTITY_TYPE is
 * launched through shoot, the held item takes one point of wear, and ammo is consumed unless a
 * player ability flag is set. Each tick, once a flag inherited from the parent projectile is set,
 * the projectile passes its position and world to StrikeStickBulletHitsBlockProcedure and removes
 * itself. A second shoot overload aims from one living entity at another, with fixed damage and
 * knockback.
 */
package net.mcreator.servermod.item;

import java.util.HashMap;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendereregistry.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.mcreator.servermod.procedures.StrikeStickBulletHitsBlockProcedure;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3856;
import net.minecraft.class_4048;
import net.minecraft.class_953;

public class StrikeStickRangedItem extends class_1792 {

    /**
     * Registered once at class load under the id servermod:strike_stick_projectile with a 0.5 by
     * 0.5 size; both shoot overloads and the client renderer use this single type.
     */
    public static final class_1299<CustomProjectileEntity> ENTITY_TYPE = (class_1299<CustomProjectileEntity>) class_2378.method_10230(
            class_2378.field_11145, new class_2960("servermod", "strike_stick_projectile"),
            FabricEntityTypeBuilder.create(class_1311.field_17715, CustomProjectileEntity::new)
                    .dimensions(class_4048.method_18385(0.5f, 0.5f)).build());

    /**
     * The renderer is registered only when the loader reports a client environment, so a dedicated
     * server never reaches the client renderer classes.
     */
    public StrikeStickRangedItem() {
        super(new class_1792.class_1793().method_7892(class_1761.field_7916).method_7889(1));
        if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
            EntityRendererRegistry.INSTANCE.register(ENTITY_TYPE,
                    (renderManager, context) -> new class_953(renderManager, class_310.method_1551().method_1480()));
        }
    }

    @Override
    public class_1839 method_7853(class_1799 stack) {
        return class_1839.field_8953;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 entity, class_1268 hand) {
        entity.method_6019(hand);
        return class_1271.method_22427(entity.method_5998(hand));
    }

    @Override
    public int method_7881(class_1799 itemstack) {
        return 72000;
    }

    @Environment(EnvType.CLIENT)
    @Override
    public boolean method_7886(class_1799 itemstack) {
        return true;
    }

    @Override
    public void method_7852(class_1937 world, class_1309 entityLiving, class_1799 itemstack, int timeLeft) {
        if (!world.method_8608() && entityLiving instanceof class_3222) {
            class_3222 entity = (class_3222) entityLiving;
            entity.method_23317();
            entity.method_23318();
            entity.method_23321();
            // Ammo is first sought through a helper that matches stacks whose item equals that of
            // a fresh one-count stack; if it returns the empty-stack constant, the main inventory
            // list is scanned in order and the first match wins.
            class_1799 stack = class_1811.method_18815(entity,
                    e -> e.method_7909() == new class_1799(class_1802.field_8107, 1).method_7909());
            if (stack == class_1799.field_8037) {
                for (int i = 0; i < entity.field_7514.field_7547.size(); i++) {
                    class_1799 teststack = (class_1799) entity.field_7514.field_7547.get(i);
                    if (teststack != null && teststack.method_7909() == new class_1799(class_1802.field_8107, 1).method_7909()) {
                        stack = teststack;
                        break;
                    }
                }
            }
            // Firing needs either the ability flag or a found ammo stack; with neither, nothing is
            // fired, but the method still reaches the final call on the player.
            if (entity.field_7503.field_7477 || stack != class_1799.field_8037) {
                // The fixed seed 31100 gives the same Random on every shot; shoot doubles power 10
                // to a launch speed of 20, with damage 50 and knockback 5.
                CustomProjectileEntity entityarrow = shoot(world, entity, new Random(31100L), 10.0f, 50.0, 5);
                itemstack.method_7956(1, entity, (p -> p.method_20236(entity.method_6058())));
                // With the ability flag set, the projectile's field is set to a constant and no
                // ammo is taken.
                if (entity.field_7503.field_7477) {
                    entityarrow.field_7572 = class_1665.class_1666.field_7594;
                } else if (new class_1799(class_1802.field_8107, 1).method_7963()) {
                    if (stack.method_7970(1, new Random(31100L), entity)) {
                        stack.method_7934(1);
                        stack.method_7974(0);
                        if (stack.method_7960())
                            entity.field_7514.method_7378(stack);
                    }
                } else {
                    // Otherwise exactly one ammo is removed, and an emptied stack is passed to the
                    // inventory method.
                    stack.method_7934(1);
                    if (stack.method_7960())
                        entity.field_7514.method_7378(stack);
                }
            }
            // Reached by every server player, whether or not a shot was fired.
            entity.method_6075();
        }
    }

    /**
     * Both item getters return a fresh one-count stack of the ammo item, so the projectile always
     * reports that item.
     */
    public static class CustomProjectileEntity extends class_1665 implements class_3856 {
        public CustomProjectileEntity(class_1299<? extends CustomProjectileEntity> ct, class_1937 world) {
            super(ct, world);
        }

        public CustomProjectileEntity(class_1299<? extends CustomProjectileEntity> ct, double x, double y, double z,
                class_1937 world) {
            super(ct, x, y, z, world);
        }

        public CustomProjectileEntity(class_1299<? extends CustomProjectileEntity> ct, class_1309 entity,
                class_1937 world) {
            super(ct, entity, world);
        }

        @Environment(EnvType.CLIENT)
        @Override
        public class_1799 method_7495() {
            return new class_1799(class_1802.field_8107, 1);
        }

        @Override
        protected class_1799 method_7445() {
            return new class_1799(class_1802.field_8107, 1);
        }

        @Override
        protected void method_7450(class_1309 entity) {
            // After the parent's hit handling, the struck entity's value from method_6022 is
            // lowered by one and written back through method_6097.
            super.method_7450(entity);
            entity.method_6097(entity.method_6022() - 1);
        }

        @Override
        public void method_5773() {
            // Position and world are read after the parent tick, so the procedure gets where the
            // projectile is at the end of this tick; removal follows straight after the call.
            super.method_5773();
            double x = method_23317();
            double y = method_23318();
            double z = method_23321();
            class_1937 world = field_6002;

            method_24921();
            if (field_7588) {
                {
                    HashMap<String, Object> $_dependencies = new HashMap<>();
                    $_dependencies.put("x", x);
                    $_dependencies.put("y", y);
                    $_dependencies.put("z", z);
                    $_dependencies.put("world", world);
                    StrikeStickBulletHitsBlockProcedure.executeProcedure($_dependencies);
                }
                method_5650();
            }
        }
    }

    /**
     * Fires along the vector from method_5720 at speed power times 2 with zero spread, applies the
     * given damage and knockback, spawns the projectile, then plays a sound at the shooter. Pitch
     * is 1/(r*0.5+1)+power/2; with r from nextFloat in [0,1) and power 10, it lies in (5.67, 6].
     */
    public static CustomProjectileEntity shoot(class_1937 world, class_1309 entity, Random random, float power,
            double damage, int knockback) {
        CustomProjectileEntity entityarrow = new CustomProjectileEntity(ENTITY_TYPE, entity, world);
        entityarrow.method_7485(entity.method_5720().field_1352, entity.method_5720().field_1351,
                entity.method_5720().field_1350, power * 2, 0);
        entityarrow.method_5803(true);
        entityarrow.method_7439(true);
        entityarrow.method_7438(damage);
        entityarrow.method_7449(knockback);
        entityarrow.method_5639(100);
        world.method_8649(entityarrow);
        double x = entity.method_23317();
        double y = entity.method_23318();
        double z = entity.method_23321();
        world.method_8465((class_1657) null, x, y, z, class_3417.field_14600, class_3419.field_15248, 1,
                1f / (random.nextFloat() * 0.5f + 1) + power / 2);
        return entityarrow;
    }

    /**
     * Aims at the target using horizontal offsets d1 and d3 and height d0, which is the target's y
     * plus method_5751 minus 1.1; the vertical part is raised by 0.2 times the horizontal
     * distance. Example: target 10 away on x and 0 on z gives d1=10, d3=0 and a lift of 2.0. Speed
     * is 1.6*12.5=20 with spread 12.
     */
    public static CustomProjectileEntity shoot(class_1309 entity, class_1309 target) {
        CustomProjectileEntity entityarrow = new CustomProjectileEntity(ENTITY_TYPE, entity, entity.field_6002);
        double d0 = target.method_23318() + target.method_5751() - 1.1D;
        double d1 = target.method_23317() - entity.method_23317();
        double d3 = target.method_23321() - entity.method_23321();
        entityarrow.method_7485(d1, d0 - entityarrow.method_23318()
                + (double) (class_3532.method_15368(d1 * d1 + d3 * d3) * (double) 0.2F), d3, 1.6F * 12.5f, 12.0F);

        entityarrow.method_5803(true);
        entityarrow.method_7438(50.0);
        entityarrow.method_7449(5);
        entityarrow.method_7439(true);
        entityarrow.method_5639(100);
        entity.field_6002.method_8649(entityarrow);
        double x = entity.method_23317();
        double y = entity.method_23318();
        double z = entity.method_23321();
        // With no power term added, pitch lies in (0.667, 1].
        entity.field_6002.method_8465((class_1657) null, x, y, z, class_3417.field_14600, class_3419.field_15248, 1,
                1f / (new Random().nextFloat() * 0.5f + 1));
        return entityarrow;
    }

}
