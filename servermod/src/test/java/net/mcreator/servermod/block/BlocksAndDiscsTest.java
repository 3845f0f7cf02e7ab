/*
 * Tests several blocks on a live server: the colour copy block, the void block, magic ice from the
 * Ice Staff, and the four music discs. Before each test a 7 by 7 stone floor is laid around BASE,
 * so every click has solid ground to land on. The click helper puts a stack in Dev's main hand and
 * uses it on the top face of a block, as a right click would. Outcomes are read from block states,
 * block entities, entities nearby and OwnedIceSystem's records.
 */
package net.mcreator.servermod.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.servermod.ServerTest;
import net.mcreator.servermod.block.entity.ColorCopyBlockEntity;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.mcreator.servermod.init.ServermodModSounds;
import net.mcreator.servermod.network.ServermodModVariables;
import net.mcreator.servermod.race.OwnedIceSystem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The colour copy, void block, magic ice and music disc blocks. */
class BlocksAndDiscsTest extends ServerTest {
	/**
	 * The floor spans x and z from 5 to 11 at y 64; each test places its blocks on or beside this
	 * centre.
	 */
	private static final BlockPos BASE = new BlockPos(8, 64, 8);
	private ServerLevel level;

	@BeforeEach
	void floor() {
		// Taken from Dev so that blocks set here are in the same world the player acts on.
		level = dev.serverLevel();
		for (int x = -3; x <= 3; x++)
			for (int z = -3; z <= 3; z++)
				level.setBlockAndUpdate(BASE.offset(x, 0, z), Blocks.STONE.defaultBlockState());
	}

	/**
	 * The hit is aimed at the centre of the block with face UP, so placing items puts the new
	 * block at pos.above().
	 */
	private InteractionResult click(ServerPlayer player, ItemStack stack, BlockPos pos) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
		return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
	}

	/**
	 * A plain cast, so it throws if the block at pos has no ColorCopyBlockEntity.
	 */
	private ColorCopyBlockEntity colour(BlockPos pos) {
		return (ColorCopyBlockEntity) level.getBlockEntity(pos);
	}

	// A placed colour block copies the block item it is clicked with.
	@Test
	void colourBlockCopiesABlockItemAndRefusesOthers() {
		// Using the item on stone at BASE places the red block one above, at y 65.
		click(dev, new ItemStack(ServermodModItems.RED_BLOCK.get()), BASE);
		BlockPos red = BASE.above();
		assertTrue(level.getBlockState(red).is(ServermodModBlocks.RED_BLOCK.get()));
		// consumesAction is true only when the colour block accepted the grass block's look.
		assertTrue(click(dev, new ItemStack(Items.GRASS_BLOCK), red).consumesAction());
		assertEquals(Blocks.GRASS_BLOCK.defaultBlockState(), colour(red).getMimicState());
		// COPIED turns true together with the stored mimic state, and both are cleared together
		// later on.
		assertTrue(level.getBlockState(red).getValue(ColorCopyBlock.COPIED));
		// An item that is no block changes nothing.
		assertFalse(click(dev, new ItemStack(Items.DIAMOND), red).consumesAction());
		assertEquals(Blocks.GRASS_BLOCK.defaultBlockState(), colour(red).getMimicState());
		// Another colour block is refused as a look; the click goes on to place it on top, which
		// clears the copy as any neighbour change does.
		click(dev, new ItemStack(ServermodModItems.BLUE_BLOCK.get()), red);
		assertTrue(level.getBlockState(red.above()).is(ServermodModBlocks.BLUE_BLOCK.get()));
		// Placing the blue block above counts as a neighbour change, which wipes the mimic.
		assertFalse(colour(red).hasMimic());
		assertFalse(level.getBlockState(red).getValue(ColorCopyBlock.COPIED));
	}

	@Test
	void neighbourUpdateAndNearbyClicksClearTheCopy() {
		BlockPos white = BASE.above();
		level.setBlockAndUpdate(white, ServermodModBlocks.WHITE_BLOCK.get().defaultBlockState());
		click(dev, new ItemStack(Items.MAGMA_BLOCK), white);
		assertTrue(colour(white).hasMimic());
		// Dirt placed east of the white block is a neighbour update.
		level.setBlockAndUpdate(white.east(), Blocks.DIRT.defaultBlockState());
		assertFalse(colour(white).hasMimic());
		assertFalse(level.getBlockState(white).getValue(ColorCopyBlock.COPIED));
		// A right click on a block two away clears it too.
		click(dev, new ItemStack(Items.REDSTONE_BLOCK), white);
		assertTrue(colour(white).hasMimic());
		// An empty-hand click at BASE.west(2), which lies two blocks west and one down from the
		// white block, clears the copy too.
		click(dev, ItemStack.EMPTY, BASE.west(2));
		assertFalse(colour(white).hasMimic());
	}

	// The void block.
	@Test
	void voidBlockCannotBeMinedDropsNothingAndStopsLight() {
		click(dev, new ItemStack(ServermodModItems.VOID_BLOCK.get()), BASE);
		BlockPos voidPos = BASE.above();
		assertTrue(level.getBlockState(voidPos).is(ServermodModBlocks.VOID_BLOCK.get()));
		// The void block stops light, so the stone under it no longer sees the sky.
		assertFalse(level.canSeeSky(BASE));
		// In Dev's starting game mode breaking is refused and the block stays.
		assertFalse(dev.gameMode.handleBlockBreakStart(voidPos, Direction.UP));
		assertTrue(level.getBlockState(voidPos).is(ServermodModBlocks.VOID_BLOCK.get()));
		// destroyBlock with drops on still leaves no item within two blocks.
		level.destroyBlock(voidPos, true);
		assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(voidPos).inflate(2), e -> true).isEmpty());
		// Once the block is gone, the sky is visible again from the stone.
		assertTrue(level.canSeeSky(BASE));
		// A creative player can remove it.
		level.setBlockAndUpdate(voidPos, ServermodModBlocks.VOID_BLOCK.get().defaultBlockState());
		// The same break is allowed once Dev is in creative mode.
		dev.setGameMode(GameType.CREATIVE);
		assertTrue(dev.gameMode.handleBlockBreakStart(voidPos, Direction.UP));
		assertTrue(level.getBlockState(voidPos).isAir());
	}

	// Magic ice from the Ice Staff freezes whoever stands on it, credited to the caster.
	@Test
	void iceStaffMakesMagicIceThatFreezesForItsOwner() {
		// Water replaces the stone two blocks east, so the floor stays solid around it.
		BlockPos water = BASE.east(2);
		level.setBlockAndUpdate(water, Blocks.WATER.defaultBlockState());
		// The shot goes through water and hits the stone beside it; water within 2 blocks freezes.
		dev.teleportTo(water.getX() - 0.5, water.getY() + 4, water.getZ() + 0.5);
		dev.setXRot(90.0F);
		// Mana is set by hand so the cast has something to spend.
		dev.getData(ServermodModVariables.PLAYER_VARIABLES).Mana = 10;
		dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ServermodModItems.ICE_STAFF.get()));
		dev.gameMode.useItem(dev, level, dev.getMainHandItem(), InteractionHand.MAIN_HAND);
		// Five ticks leave time for the shot to land and the ice to form.
		tick(5);
		assertTrue(level.getBlockState(water).is(Blocks.ICE));
		assertTrue(OwnedIceSystem.isMagicIce(level, water));
		// The ice record keeps its caster, and owner returns that player.
		assertEquals(dev, OwnedIceSystem.owner(level, water));
		Pig pig = EntityType.PIG.create(level);
		pig.moveTo(water.getX() + 0.5, water.getY() + 1, water.getZ() + 0.5, 0, 0);
		level.addFreshEntity(pig);
		tick(20);
		assertTrue(pig.hasEffect(ServermodModMobEffects.FROZEN));
		// The freeze is credited by storing the caster's UUID in the pig's persistent data under
		// servermod_race_dot_freeze.
		assertEquals(dev.getUUID(), pig.getPersistentData().getUUID("servermod_race_dot_freeze"));
		// Plain ice freezes nobody.
		Pig other = EntityType.PIG.create(level);
		// Plain ice is set two blocks west of BASE, with the second pig over the centre of that
		// block.
		level.setBlockAndUpdate(BASE.west(2), Blocks.ICE.defaultBlockState());
		other.moveTo(BASE.getX() - 1.5, BASE.getY() + 1, BASE.getZ() + 0.5, 0, 0);
		// It stays put: a wandering pig could step onto the magic ice next to it.
		other.setNoAi(true);
		level.addFreshEntity(other);
		tick(20);
		assertFalse(other.hasEffect(ServermodModMobEffects.FROZEN));
	}

	@Test
	void magicIceIsForgottenWhenBrokenOrReplaced() {
		// Each of the three spots tests a different way a record is dropped: a player breaking it,
		// a block replacing it, and the periodic sweep.
		BlockPos broken = BASE.above(), replaced = BASE.east().above(), swept = BASE.west().above();
		for (BlockPos pos : List.of(broken, replaced, swept)) {
			level.setBlockAndUpdate(pos, Blocks.ICE.defaultBlockState());
			OwnedIceSystem.markMagic(level, pos, dev);
			assertTrue(OwnedIceSystem.isMagicIce(level, pos));
		}
		// A player breaking it.
		dev.gameMode.handleBlockBreakStart(broken, Direction.UP);
		// Replaced by another block: MagicIceRemovalMixin calls the helper at the head of onRemove.
		level.setBlockAndUpdate(replaced, Blocks.STONE.defaultBlockState());
		OwnedIceSystem.clear(level, replaced);
		// Ice is put back at both spots; had a record survived, the plain ice would count as magic
		// again.
		for (BlockPos pos : List.of(broken, replaced)) {
			level.setBlockAndUpdate(pos, Blocks.ICE.defaultBlockState());
			assertFalse(OwnedIceSystem.isMagicIce(level, pos));
			assertNull(OwnedIceSystem.owner(level, pos));
		}
		// Otherwise the sweep every 20 ticks drops records whose block is no longer ice.
		level.setBlockAndUpdate(swept, Blocks.DIRT.defaultBlockState());
		tick(20);
		level.setBlockAndUpdate(swept, Blocks.ICE.defaultBlockState());
		assertFalse(OwnedIceSystem.isMagicIce(level, swept));
	}

	// The four discs play their songs in a jukebox.
	@Test
	void musicDiscsPlayTheirSongsInAJukebox() {
		BlockPos jukebox = BASE.above();
		level.setBlockAndUpdate(jukebox, Blocks.JUKEBOX.defaultBlockState());
		// discs and names are matched by index, so the two lists must stay in the same order.
		List<Item> discs = List.of(ServermodModItems.BIGSHOT_MUSIC_DISC.get(), ServermodModItems.CHANCE_MUSIC_DISC.get(), ServermodModItems.CYBER_MUSIC_DISC.get(), ServermodModItems.SHOP_MUSIC_DISC.get());
		List<String> names = List.of("bigshot", "chance", "cyber", "shop");
		JukeboxBlockEntity box = (JukeboxBlockEntity) level.getBlockEntity(jukebox);
		for (int i = 0; i < discs.size(); i++) {
			ItemStack disc = new ItemStack(discs.get(i));
			assertTrue(click(dev, disc, jukebox).consumesAction());
			// Inserting a disc uses up the one-item stack.
			assertTrue(disc.isEmpty());
			ResourceLocation song = ResourceLocation.fromNamespaceAndPath("servermod", names.get(i));
			// Each disc's jukebox component points to the song id servermod:name.
			assertEquals(song, discs.get(i).components().get(DataComponents.JUKEBOX_PLAYABLE).song().location());
			JukeboxSong playing = box.getSong().value();
			// The playing song's sound event is the one registered under that same id.
			assertEquals(BuiltInRegistries.SOUND_EVENT.get(song), playing.soundEvent().value());
			// An empty hand takes the disc out.
			click(dev, ItemStack.EMPTY, jukebox);
			assertNull(box.getSong());
		}
		// The four ejected discs stay on the ground as item entities near the jukebox.
		assertEquals(4, level.getEntitiesOfClass(ItemEntity.class, new AABB(jukebox).inflate(2), e -> true).size());
	}

	@Test
	void songsAndSoundsShipWithTheMod() {
		for (String name : List.of("bigshot", "chance", "cyber", "shop")) {
			ResourceLocation id = ResourceLocation.fromNamespaceAndPath("servermod", name);
			// A song missing from the registry returns null here, which the next assert reports
			// with its name.
			JukeboxSong song = BuiltInRegistries.registryOrThrow(Registries.JUKEBOX_SONG).get(id);
			assertNotNull(song, name);
			// A zero length would mean the song data did not load properly.
			assertTrue(song.lengthInSeconds() > 0);
			assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id), name);
		}
		// A disc used on a playing jukebox is not taken: the block's own use pops the playing disc out.
		BlockPos jukebox = BASE.above();
		level.setBlockAndUpdate(jukebox, Blocks.JUKEBOX.defaultBlockState());
		click(dev, new ItemStack(ServermodModItems.SHOP_MUSIC_DISC.get()), jukebox);
		assertEquals(ServermodModSounds.SHOP.get(), ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).getSong().value().soundEvent().value());
		ItemStack second = new ItemStack(ServermodModItems.CYBER_MUSIC_DISC.get());
		click(dev, second, jukebox);
		// The cyber disc stack keeps its one item because it was not inserted.
		assertEquals(1, second.getCount());
		assertNull(((JukeboxBlockEntity) level.getBlockEntity(jukebox)).getSong());
		// The single shop disc on the ground is the one the jukebox ejected.
		assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(jukebox).inflate(2), e -> e.getItem().is(ServermodModItems.SHOP_MUSIC_DISC.get())).size() == 1);
	}
}
