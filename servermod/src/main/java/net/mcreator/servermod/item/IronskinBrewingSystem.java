/*
 * Adds four Ironskin recipes to the brewing stand when NeoForge fires RegisterBrewingRecipesEvent.
 * An awkward potion plus obsidian makes a potion with duration 3600, and redstone raises a short
 * drinkable potion to 9600. Gunpowder turns any drinkable Ironskin potion into a splash potion of
 * the same duration, and redstone raises a short splash potion to 9600. Each recipe is an
 * IronskinRecipe made of an input test, an ingredient test and an output function.
 */
package net.mcreator.servermod.item;

import java.util.function.BiFunction;
import java.util.function.Predicate;

import net.mcreator.servermod.init.ServermodModItems;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

@EventBusSubscriber
public final class IronskinBrewingSystem {
    /**
     * Private constructor: the class only holds a static event handler.
     */
    private IronskinBrewingSystem() {
    }

    @SubscribeEvent
    public static void registerBrewingRecipes(RegisterBrewingRecipesEvent event) {
        event.getBuilder().addRecipe(new IronskinRecipe(
                IronskinBrewingSystem::isAwkwardPotion,
                input -> input.is(Items.OBSIDIAN),
                (input, ingredient) -> PotionOfIronskinItem.createStack(ServermodModItems.POTION_OF_IRONSKIN.get(), 3600)));

        // The !isLong check limits redstone to potions that isLong rejects, so an already extended
        // potion is not brewed again.
        event.getBuilder().addRecipe(new IronskinRecipe(
                input -> input.is(ServermodModItems.POTION_OF_IRONSKIN.get()) && !PotionOfIronskinItem.isLong(input),
                input -> input.is(Items.REDSTONE),
                (input, ingredient) -> PotionOfIronskinItem.createStack(ServermodModItems.POTION_OF_IRONSKIN.get(), 9600)));

        // Has no isLong check, so short and long potions both convert, and duration(input) carries
        // their length over to the splash stack.
        event.getBuilder().addRecipe(new IronskinRecipe(
                input -> input.is(ServermodModItems.POTION_OF_IRONSKIN.get()),
                input -> input.is(Items.GUNPOWDER),
                (input, ingredient) -> PotionOfIronskinItem.createStack(ServermodModItems.SPLASH_POTION_OF_IRONSKIN.get(), PotionOfIronskinItem.duration(input))));

        event.getBuilder().addRecipe(new IronskinRecipe(
                input -> input.is(ServermodModItems.SPLASH_POTION_OF_IRONSKIN.get()) && !PotionOfIronskinItem.isLong(input),
                input -> input.is(Items.REDSTONE),
                (input, ingredient) -> PotionOfIronskinItem.createStack(ServermodModItems.SPLASH_POTION_OF_IRONSKIN.get(), 9600)));
    }

    /**
     * Only the plain drinkable potion item passes. A stack without POTION_CONTENTS gives null and
     * fails, and splash or lingering awkward potions fail the Items.POTION test.
     */
    private static boolean isAwkwardPotion(ItemStack stack) {
        PotionContents contents = stack.get(DataComponents.POTION_CONTENTS);
        return stack.is(Items.POTION) && contents != null && contents.is(Potions.AWKWARD);
    }

    /**
     * Adapts three lambdas to IBrewingRecipe, so each recipe above is written as a single
     * expression.
     */
    private record IronskinRecipe(
            Predicate<ItemStack> input,
            Predicate<ItemStack> ingredient,
            BiFunction<ItemStack, ItemStack, ItemStack> output) implements IBrewingRecipe {
        @Override
        public boolean isInput(ItemStack stack) {
            return input.test(stack);
        }

        @Override
        public boolean isIngredient(ItemStack stack) {
            return ingredient.test(stack);
        }

        @Override
        public ItemStack getOutput(ItemStack inputStack, ItemStack ingredientStack) {
            // Checks both slots again before building the output, and returns ItemStack.EMPTY,
            // meaning no result, when either one does not match.
            return isInput(inputStack) && isIngredient(ingredientStack) ? output.apply(inputStack, ingredientStack) : ItemStack.EMPTY;
        }
    }
}
