/*
 * Drinks and eats mod items through the base class's use helper, checking food level, effects and
 * returned items. It also feeds ingredients to the server's potion-brewing registry to see which
 * inputs produce the mod's beer and Ironskin potions, and what duration each result carries.
 */
package net.mcreator.servermod.classsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.item.PotionOfIronskinItem;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;

/** Beer, Ironskin potions (drunk, and brewed through the host's brewing registry) and Ardanium. */
class DrinkAndFoodTest extends ClassTestBase {
	/**
	 * One use starts drinking, and the 40 ticks give the drink time to finish before the checks.
	 */
	private void drink(ItemStack stack) {
		use(stack);
		tick(40);
	}

	@Test
	void beerFeedsGivesTheBottleBackAndTooManyCauseNausea() {
		dev.getFoodData().setFoodLevel(10);
		drink(stack(ServermodModItems.BEER));
		// Food goes from 10 to 15, so one beer restores 5.
		assertEquals(15, dev.getFoodData().getFoodLevel());
		assertTrue(dev.getMainHandItem().is(Items.GLASS_BOTTLE));
		// Four beers in all bring no nausea; the fifth brings it on.
		for (int i = 0; i < 3; i++)
			drink(stack(ServermodModItems.BEER));
		assertFalse(dev.hasEffect(MobEffects.CONFUSION));
		drink(stack(ServermodModItems.BEER));
		assertTrue(dev.hasEffect(MobEffects.CONFUSION));
	}

	@Test
	void beerBrewsFromAwkwardPotionsOnly() {
		PotionBrewing brewing = server.potionBrewing();
		ItemStack roots = new ItemStack(Items.MANGROVE_ROOTS);
		assertTrue(brewing.mix(roots, PotionContents.createItemStack(Items.POTION, Potions.AWKWARD)).is(ServermodModItems.BEER.get()));
		// The same awkward base in splash form does not turn into beer.
		assertFalse(brewing.mix(roots, PotionContents.createItemStack(Items.SPLASH_POTION, Potions.AWKWARD)).is(ServermodModItems.BEER.get()));
	}

	@Test
	void ironskinBrewsLengthensOnceAndSplashes() {
		PotionBrewing brewing = server.potionBrewing();
		ItemStack base = brewing.mix(new ItemStack(Items.OBSIDIAN), PotionContents.createItemStack(Items.POTION, Potions.AWKWARD));
		assertTrue(base.is(ServermodModItems.POTION_OF_IRONSKIN.get()));
		assertEquals(3600, PotionOfIronskinItem.duration(base));
		// Redstone lengthens 3600 to 9600; a second redstone gives an empty result, so the potion
		// can be lengthened only once.
		ItemStack extended = brewing.mix(new ItemStack(Items.REDSTONE), base);
		assertEquals(9600, PotionOfIronskinItem.duration(extended));
		assertTrue(brewing.mix(new ItemStack(Items.REDSTONE), extended).isEmpty());
		ItemStack splash = brewing.mix(new ItemStack(Items.GUNPOWDER), extended);
		assertTrue(splash.is(ServermodModItems.SPLASH_POTION_OF_IRONSKIN.get()));
		assertEquals(9600, PotionOfIronskinItem.duration(splash));
		drink(extended);
		assertTrue(dev.hasEffect(MobEffects.DAMAGE_RESISTANCE));
		// More than 9000 ticks remain after the 40 ticks of drinking, so the lengthened duration
		// carried over to the effect.
		assertTrue(dev.getEffect(MobEffects.DAMAGE_RESISTANCE).getDuration() > 9000);
	}

	@Test
	void ardaniumIsAlwaysEdibleAndMines() {
		// Food starts full at 20, yet the ardanium is still eaten and the stack drops from 2 to 1.
		assertEquals(20, dev.getFoodData().getFoodLevel());
		ItemStack ardanium = new ItemStack(ServermodModItems.ARDANIUMM.get(), 2);
		drink(ardanium);
		assertEquals(1, ardanium.getCount());
		dev.getFoodData().setFoodLevel(5);
		drink(ardanium);
		// From 5 the food level reaches 14, so one ardanium gives 9.
		assertEquals(14, dev.getFoodData().getFoodLevel());
		assertEquals(1.1F, new ItemStack(ServermodModItems.ARDANIUMM.get()).getDestroySpeed(Blocks.STONE.defaultBlockState()));
	}
}
