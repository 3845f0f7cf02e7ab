/*
 * addNetworkMessage fills MESSAGES with a codec and handler for each payload type, and
 * registerNetworking hands the whole map to the registrar when payload registration fires, so a
 * type added after that event is never registered. queueServerWork appends to WORK_QUEUE. After
 * every server tick, tick counts each entry down and runs the ones that reach zero. Both
 * collections are static and shared by all callers.
 */
package net.mcreator.servermod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.mcreator.servermod.endermail.EndermailMenuRegistry;
import net.mcreator.servermod.infection.InfectionBlockEntities;
import net.mcreator.servermod.init.ServerModModBlocks;
import net.mcreator.servermod.init.ServerModModItems;
import net.mcreator.servermod.init.ServerModModParticleTypes;
import net.mcreator.servermod.init.ServerModModTabs;
import net.mcreator.servermod.init.ServermodModBlocks;
import net.mcreator.servermod.init.ServermodModEntities;
import net.mcreator.servermod.init.ServermodModItems;
import net.mcreator.servermod.init.ServermodModMobEffects;
import net.mcreator.servermod.init.ServermodModSounds;
import net.mcreator.servermod.item.XanderiteArmorItem;
import net.mcreator.servermod.network.ServermodModVariables;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The class the host constructs. It attaches the program's registers to the mod bus, registers
 * the payloads collected during common setup, and runs queued server work.
 */
@Mod(ServermodMod.MODID)
public class ServermodMod {
	public static final String MODID = "servermod";
	/**
	 * Insertion-ordered, so payloads are registered in the order they were added; adding the same
	 * type twice keeps its first position but replaces its codec and handler.
	 */
	private static final Map<CustomPacketPayload.Type<?>, NetworkMessage<?>> MESSAGES = new LinkedHashMap<>();
	/**
	 * Its iterator never throws ConcurrentModificationException, so work can be queued while tick
	 * is walking the queue.
	 */
	private static final Queue<QueuedWork> WORK_QUEUE = new ConcurrentLinkedQueue<>();

	public ServermodMod(IEventBus modEventBus) {
		ServermodModBlocks.REGISTRY.register(modEventBus);
		ServermodModItems.REGISTRY.register(modEventBus);
		ServermodModEntities.REGISTRY.register(modEventBus);
		InfectionBlockEntities.REGISTRY.register(modEventBus);
		ServermodModMobEffects.REGISTRY.register(modEventBus);
		ServermodModSounds.REGISTRY.register(modEventBus);
		EndermailMenuRegistry.REGISTRY.register(modEventBus);
		XanderiteArmorItem.ARMOR_MATERIALS.register(modEventBus);
		ServermodModVariables.ATTACHMENT_TYPES.register(modEventBus);
		// The server_mod part's registers, under its own namespace.
		ServerModModBlocks.REGISTRY.register(modEventBus);
		ServerModModItems.REGISTRY.register(modEventBus);
		ServerModModParticleTypes.REGISTRY.register(modEventBus);
		ServerModModTabs.REGISTRY.register(modEventBus);
		// Payload registration is a mod-bus event, while the server ticks below arrive on the game
		// bus.
		modEventBus.addListener(this::registerNetworking);
		NeoForge.EVENT_BUS.addListener(this::tick);
	}

	private record NetworkMessage<T extends CustomPacketPayload>(StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
	}

	/**
	 * Called during common setup; the payload is registered with the host when payload
	 * registration runs, which comes after setup.
	 */
	public static <T extends CustomPacketPayload> void addNetworkMessage(CustomPacketPayload.Type<T> type, StreamCodec<RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
		MESSAGES.put(type, new NetworkMessage<>(codec, handler));
	}

	private void registerNetworking(RegisterPayloadHandlersEvent event) {
		PayloadRegistrar registrar = event.registrar("1");
		// Both directions: each handler checks context.flow() itself.
		MESSAGES.forEach((type, message) -> register(registrar, type, message));
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void register(PayloadRegistrar registrar, CustomPacketPayload.Type<?> type, NetworkMessage<T> message) {
		// The cast holds because addNetworkMessage stored each type together with a codec and
		// handler of the same T.
		registrar.playBidirectional((CustomPacketPayload.Type<T>) type, message.codec(), message.handler());
	}

	/**
	 * Runs the action on the server after the given number of server ticks.
	 */
	public static void queueServerWork(int ticks, Runnable action) {
		// A count of 1 runs the action at the end of the next server tick, and 0 or a negative
		// count does the same, since tick decrements before it compares.
		WORK_QUEUE.add(new QueuedWork(ticks, action));
	}

	private void tick(ServerTickEvent.Post event) {
		// Work queued while an action runs waits for a later tick.
		List<QueuedWork> due = new ArrayList<>();
		for (QueuedWork work : WORK_QUEUE) {
			// Decrement first, then compare: an entry queued with 3 reads 2, 1, 0 and is due on
			// the third tick.
			if (--work.ticksLeft <= 0)
				due.add(work);
		}
		// QueuedWork keeps Object's equals, so removeAll takes out exactly these entries, even
		// when two of them hold the same action.
		WORK_QUEUE.removeAll(due);
		// Runs in queue order, after removal, so no action still finds its own entry in the queue.
		due.forEach(work -> work.action.run());
	}

	private static final class QueuedWork {
		/**
		 * Counted down in place by tick; nothing else changes it after construction.
		 */
		private int ticksLeft;
		private final Runnable action;

		private QueuedWork(int ticksLeft, Runnable action) {
			this.ticksLeft = ticksLeft;
			this.action = action;
		}
	}
}
