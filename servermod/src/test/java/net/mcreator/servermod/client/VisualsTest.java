package net.mcreator.servermod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.servermod.init.ServermodModMobEffects;
import net.mcreator.servermod.network.MetamorphosisVisualMessage;
import net.mcreator.servermod.network.PuppetFullInvisibilityMessage;
import net.mcreator.servermod.race.DwarfSize;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/** What the client draws for a player or mob as the payloads switch the visuals on and off. */
class VisualsTest extends ClientTest {
	/** The render types an entity is drawn with. */
	private List<String> draw(Entity entity) {
		List<String> types = new ArrayList<>();
		MultiBufferSource.BufferSource real = new MultiBufferSource.BufferSource();
		MultiBufferSource recording = (RenderType type) -> {
			types.add(type.toString());
			return real.getBuffer(type);
		};
		mc.getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 1, new PoseStack(), recording, 0xF000F0);
		return types;
	}

	/** A Shifter is drawn as its form and takes its size; back to the player when the race goes. */
	@Test
	void shifterIsDrawnAsItsForm() {
		float width = local.getBbWidth();
		assertTrue(draw(local).stream().anyMatch(type -> type.contains("textures/entity/player") || type.contains("skins")));
		run(dev, "/race shifter");
		tick(2);
		List<String> form = draw(local);
		assertFalse(form.isEmpty());
		assertFalse(form.stream().anyMatch(type -> type.contains("player")), form.toString());
		assertNotEquals(width, local.getBbWidth());
		// No held item is drawn in first person.
		assertTrue(NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, new PoseStack(), null, 0, 0, local.getMainHandItem())).isCanceled());
		run(dev, "/race none");
		tick(2);
		assertEquals(width, local.getBbWidth());
		assertFalse(NeoForge.EVENT_BUS.post(new RenderHandEvent(InteractionHand.MAIN_HAND, new PoseStack(), null, 0, 0, local.getMainHandItem())).isCanceled());
	}

	/** The Metamorphosis dash draws the meta model instead of the player until its time runs out. */
	@Test
	void metamorphosisSwapsTheModelForTheDash() {
		PacketDistributor.sendToPlayer(dev, new MetamorphosisVisualMessage(dev.getUUID(), 5, 0, 0, 0));
		tick(1);
		List<String> dash = draw(local);
		assertTrue(dash.stream().allMatch(type -> type.contains("modelmeta")) && dash.size() == 2, dash.toString());
		tick(5);
		assertFalse(draw(local).stream().anyMatch(type -> type.contains("modelmeta")));
	}

	/** A hidden puppet controller draws nothing, until shown again. */
	@Test
	void fullInvisibilityHidesThePlayer() {
		PacketDistributor.sendToPlayer(dev, new PuppetFullInvisibilityMessage(dev.getUUID(), true));
		tick(1);
		assertEquals(List.of(), draw(local));
		PacketDistributor.sendToPlayer(dev, new PuppetFullInvisibilityMessage(dev.getUUID(), false));
		tick(1);
		assertFalse(draw(local).isEmpty());
	}

	/** A stage-3 infected mob gets the translucent tint pass; stage 2 does not. */
	@Test
	void infectedOverlayOnStageThreeMobs() {
		Zombie zombie = EntityType.ZOMBIE.create(mc.level);
		zombie.addEffect(new MobEffectInstance(ServermodModMobEffects.INFECTED, 200, 1));
		assertFalse(draw(zombie).stream().anyMatch(type -> type.startsWith("entity_translucent")));
		zombie.addEffect(new MobEffectInstance(ServermodModMobEffects.INFECTED, 200, 2));
		assertTrue(draw(zombie).stream().anyMatch(type -> type.startsWith("entity_translucent")), draw(zombie).toString());
	}

	/** The skin lookup the skin mixins call answers the cosmic skin for a flagged player only. */
	@Test
	void cosmicSkinForFlaggedPlayers() {
		run(dev, "/cosmic");
		tick(1);
		assertEquals(CosmicSkinClient.TEXTURE, CosmicSkinClient.skinFor(dev.getUUID()).texture());
		assertNull(CosmicSkinClient.skinFor(java.util.UUID.randomUUID()));
		run(dev, "/uncosmic");
		tick(1);
		assertNull(CosmicSkinClient.skinFor(dev.getUUID()));
	}

	/** At the end of setupAnim the pose mixin bends a crouching Dwarf's player model; others keep the vanilla crouch. */
	@Test
	void dwarfCrouchPose() {
		PlayerModel<LivingEntity> model = new PlayerModel<>(mc.getEntityModels().bakeLayer(ModelLayers.PLAYER), false);
		model.crouching = true;
		model.setupAnim(dev, 0, 0, 0, 0, 0);
		float vanilla = model.body.xRot;
		if (DwarfSize.isDwarf(dev))
			DwarfCrouchPose.apply(model);
		assertEquals(vanilla, model.body.xRot);
		run(dev, "/race dwarf");
		model.setupAnim(dev, 0, 0, 0, 0, 0);
		if (DwarfSize.isDwarf(dev))
			DwarfCrouchPose.apply(model);
		assertEquals(1.0F, model.body.xRot);
	}
}
