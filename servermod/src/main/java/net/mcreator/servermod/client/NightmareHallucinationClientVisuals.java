package net.mcreator.servermod.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.servermod.entity.MirageCloneEntity;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.network.NightmareHallucinationHitMessage;
import net.mcreator.servermod.network.NightmareHallucinationMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The target's side of Nightmare's Hallucination. Each hallucination the server describes becomes
 * a mirage clone that exists only in this client's level, dressed as the caster and drawn by
 * MirageCloneRenderer; nobody else sees it. It stays while the server keeps refreshing it and
 * vanishes when its visible ticks run out or a remove message (zero ticks, no equipment) arrives.
 * Attacking one sends NightmareHallucinationHitMessage, and the server decides whether the swing
 * landed.
 */
@EventBusSubscriber(Dist.CLIENT)
public class NightmareHallucinationClientVisuals {
	/**
	 * The order the server sends equipment in (NightmarePowerProcedure.HALLUCINATION_EQUIPMENT).
	 */
	private static final EquipmentSlot[] EQUIPMENT_ORDER = {
			EquipmentSlot.HEAD,
			EquipmentSlot.CHEST,
			EquipmentSlot.LEGS,
			EquipmentSlot.FEET,
			EquipmentSlot.MAINHAND,
			EquipmentSlot.OFFHAND
	};
	/**
	 * Ticks a known figure takes to glide to each new position, about one sync interval.
	 */
	private static final int LERP_STEPS = 3;
	/**
	 * Hallucination id to its figure. Touched only on the client main thread.
	 */
	private static final Map<UUID, Figure> FIGURES = new HashMap<>();
	/**
	 * The figures are client-only entities, so they take ids counting down from here, far from the
	 * ids the server hands out.
	 */
	private static int nextClientEntityId = -1_000_000;

	/**
	 * Adds, moves or removes one figure. Runs on the client main thread.
	 */
	public static void update(NightmareHallucinationMessage message) {
		Minecraft minecraft = Minecraft.getInstance();
		ClientLevel level = minecraft.level;
		if (level == null)
			return;
		Figure figure = FIGURES.get(message.hallucinationId());
		if (figure != null && figure.level != level) {
			// A figure left over from another level is dropped and, if still shown, built anew.
			FIGURES.remove(message.hallucinationId());
			figure = null;
		}
		if (message.visibleTicks() <= 0 && message.equipment().isEmpty()) {
			if (figure != null) {
				FIGURES.remove(message.hallucinationId());
				removeFromLevel(figure);
			}
			return;
		}
		if (figure == null) {
			MirageCloneEntity clone = new MirageCloneEntity(ServermodModEntities.MIRAGE_CLONE.get(), level);
			clone.setId(nextClientEntityId--);
			clone.setUUID(message.hallucinationId());
			clone.configureClientHallucination(message.mimicId(), message.mimicName());
			clone.moveTo(message.x(), message.y(), message.z(), message.yaw(), message.pitch());
			clone.setYHeadRot(message.yaw());
			clone.yBodyRot = message.yaw();
			level.addEntity(clone);
			figure = new Figure(level, clone);
			FIGURES.put(message.hallucinationId(), figure);
		} else {
			figure.clone.lerpTo(message.x(), message.y(), message.z(), message.yaw(), message.pitch(), LERP_STEPS);
			figure.clone.lerpHeadTo(message.yaw(), LERP_STEPS);
		}
		equip(figure.clone, message.equipment());
		if (message.attacking())
			figure.clone.swing(InteractionHand.MAIN_HAND);
		figure.visibleUntil = level.getGameTime() + message.visibleTicks();
	}

	private static void equip(MirageCloneEntity clone, List<ItemStack> equipment) {
		for (int i = 0; i < EQUIPMENT_ORDER.length; i++)
			clone.setItemSlot(EQUIPMENT_ORDER[i], i < equipment.size() ? equipment.get(i) : ItemStack.EMPTY);
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		ClientLevel level = Minecraft.getInstance().level;
		Iterator<Figure> iterator = FIGURES.values().iterator();
		while (iterator.hasNext()) {
			Figure figure = iterator.next();
			// A figure outlives neither its level nor its last refresh.
			if (level == null || figure.level != level || level.getGameTime() >= figure.visibleUntil) {
				iterator.remove();
				removeFromLevel(figure);
			}
		}
	}

	/**
	 * An attack aimed at a figure is reported to the server instead of being sent as a normal
	 * attack: the figure has no entity on the server. The hand still swings.
	 */
	@SubscribeEvent
	public static void onAttackKey(InputEvent.InteractionKeyMappingTriggered event) {
		if (event.isCanceled() || !event.isAttack() || FIGURES.isEmpty())
			return;
		Minecraft minecraft = Minecraft.getInstance();
		if (!(minecraft.hitResult instanceof EntityHitResult hit))
			return;
		Entity entity = hit.getEntity();
		Figure figure = FIGURES.get(entity.getUUID());
		if (figure == null || figure.clone != entity)
			return;
		PacketDistributor.sendToServer(new NightmareHallucinationHitMessage(entity.getUUID()));
		event.setSwingHand(true);
		event.setCanceled(true);
	}

	private static void removeFromLevel(Figure figure) {
		figure.level.removeEntity(figure.clone.getId(), Entity.RemovalReason.DISCARDED);
	}

	private static final class Figure {
		private final ClientLevel level;
		private final MirageCloneEntity clone;
		private long visibleUntil;

		private Figure(ClientLevel level, MirageCloneEntity clone) {
			this.level = level;
			this.clone = clone;
		}
	}
}
