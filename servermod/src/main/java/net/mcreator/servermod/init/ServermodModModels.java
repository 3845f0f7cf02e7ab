/*
 * Registers the geometry for fourteen entity models so they can be baked on the client. Each call
 * pairs a model's layer location with its createBodyLayer factory. When the game bakes its model
 * set it invokes these factories, and a renderer then fetches the baked part by passing the same
 * layer location to its context.
 */
package net.mcreator.servermod.init;

import net.mcreator.servermod.client.model.ModelCreepy;
import net.mcreator.servermod.client.model.ModelDevilsknife;
import net.mcreator.servermod.client.model.ModelDrilling;
import net.mcreator.servermod.client.model.ModelEyelaser;
import net.mcreator.servermod.client.model.ModelHammerjustice;
import net.mcreator.servermod.client.model.ModelJaorange;
import net.mcreator.servermod.client.model.ModelOrb;
import net.mcreator.servermod.client.model.ModelProjectile;
import net.mcreator.servermod.client.model.ModelShell;
import net.mcreator.servermod.client.model.ModelSkull;
import net.mcreator.servermod.client.model.ModelSpadetwo;
import net.mcreator.servermod.client.model.ModelSpamton;
import net.mcreator.servermod.client.model.Modelmeta;
import net.mcreator.servermod.client.model.Modelshadowbolt;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Limited to the client, since model classes do not exist on a dedicated server; the layer
 * definition event is posted on the MOD bus.
 */
@EventBusSubscriber(value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ServermodModModels {
	@SubscribeEvent
	public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// These method references are not called here. A renderer that bakes a layer location
		// missing from this list fails when it is constructed.
		event.registerLayerDefinition(ModelHammerjustice.LAYER_LOCATION, ModelHammerjustice::createBodyLayer);
		event.registerLayerDefinition(ModelEyelaser.LAYER_LOCATION, ModelEyelaser::createBodyLayer);
		event.registerLayerDefinition(ModelDevilsknife.LAYER_LOCATION, ModelDevilsknife::createBodyLayer);
		event.registerLayerDefinition(ModelProjectile.LAYER_LOCATION, ModelProjectile::createBodyLayer);
		event.registerLayerDefinition(ModelJaorange.LAYER_LOCATION, ModelJaorange::createBodyLayer);
		event.registerLayerDefinition(Modelmeta.LAYER_LOCATION, Modelmeta::createBodyLayer);
		event.registerLayerDefinition(ModelSpamton.LAYER_LOCATION, ModelSpamton::createBodyLayer);
		event.registerLayerDefinition(ModelSpadetwo.LAYER_LOCATION, ModelSpadetwo::createBodyLayer);
		event.registerLayerDefinition(ModelCreepy.LAYER_LOCATION, ModelCreepy::createBodyLayer);
		event.registerLayerDefinition(ModelSkull.LAYER_LOCATION, ModelSkull::createBodyLayer);
		event.registerLayerDefinition(ModelShell.LAYER_LOCATION, ModelShell::createBodyLayer);
		event.registerLayerDefinition(Modelshadowbolt.LAYER_LOCATION, Modelshadowbolt::createBodyLayer);
		event.registerLayerDefinition(ModelDrilling.LAYER_LOCATION, ModelDrilling::createBodyLayer);
		event.registerLayerDefinition(ModelOrb.LAYER_LOCATION, ModelOrb::createBodyLayer);
	}
}
