/*
 * Keeps a per-player record of numeric values and three item slots as a NeoForge data attachment,
 * saves it as NBT, and mirrors it from the server to the owning client. During common setup the
 * sync payload is registered. On login, respawn and dimension change the server sends the player's
 * whole record, and on clone every field is copied onto the new player entity. Each sync turns the
 * record into NBT for the packet, and the client rebuilds it into a fresh record before copying it
 * into its own attachment on the main thread. The field list is repeated in the field
 * declarations, serializeNBT, deserializeNBT and clonePlayer, so a new field must be added in all
 * four places to be saved, synced and kept.
 */
package net.mcreator.servermod.network;

import java.util.function.Supplier;

import net.mcreator.servermod.ServermodMod;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class ServermodModVariables {
	/**
	 * Attachment types are registered under the servermod namespace; calling get() on
	 * PLAYER_VARIABLES works only once this register's entries have been registered.
	 */
	public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "servermod");
	/**
	 * serializable() makes the attachment save and load with the player through serializeNBT and
	 * deserializeNBT. The factory gives a player a fresh PlayerVariables with the field defaults
	 * the first time getData reads it.
	 */
	public static final Supplier<AttachmentType<PlayerVariables>> PLAYER_VARIABLES = ATTACHMENT_TYPES.register("player_variables", () -> AttachmentType.serializable(() -> new PlayerVariables()).build());

	/**
	 * Runs on the mod bus during common setup and passes the payload type, codec and client
	 * handler to ServermodMod.addNetworkMessage, so that PlayerVariablesSyncMessage can be
	 * encoded, decoded and handled.
	 */
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		ServermodMod.addNetworkMessage(PlayerVariablesSyncMessage.TYPE, PlayerVariablesSyncMessage.STREAM_CODEC, PlayerVariablesSyncMessage::handleData);
	}

	/**
	 * With no bus argument this nested class listens on the game event bus, where player events
	 * fire, while the outer class listens on the mod bus.
	 */
	@EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// The instanceof check keeps the send on the server side. Each of these handlers sends
			// the full record, not only changed fields, so the client copy is overwritten every
			// time.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			// Clone fires before this event, so the record sent here is the copy that clonePlayer
			// set on the new entity.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			// Changing dimension gives the client a new player object, so the values are sent
			// again.
			if (event.getEntity() instanceof ServerPlayer player)
				player.getData(PLAYER_VARIABLES).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// Clone fires when a new player entity replaces the old one. The record is rebuilt
			// field by field from the old entity's attachment.
			PlayerVariables original = event.getOriginal().getData(PLAYER_VARIABLES);
			// A new instance, not the original object, ends up on the new entity, so any field
			// left out below falls back to its default; for example, Mana would return to 10.
			PlayerVariables clone = new PlayerVariables();
			clone.RiftPower = original.RiftPower;
			clone.ReceivedStarterRiftShard = original.ReceivedStarterRiftShard;
			clone.DevilsKnifeCooldownUntil = original.DevilsKnifeCooldownUntil;
			clone.MetamorphosisCooldownUntil = original.MetamorphosisCooldownUntil;
			clone.SpadesCooldownUntil = original.SpadesCooldownUntil;
			clone.FlameFireballCooldownUntil = original.FlameFireballCooldownUntil;
			clone.FlameFireBulletsCooldownUntil = original.FlameFireBulletsCooldownUntil;
			clone.FlameFireRingCooldownUntil = original.FlameFireRingCooldownUntil;
			clone.TelekinesisBoulderCooldownUntil = original.TelekinesisBoulderCooldownUntil;
			clone.TelekinesisFlingCooldownUntil = original.TelekinesisFlingCooldownUntil;
			clone.TelekinesisDeflectCooldownUntil = original.TelekinesisDeflectCooldownUntil;
			clone.ShadowBoltCooldownUntil = original.ShadowBoltCooldownUntil;
			clone.ShadowStepCooldownUntil = original.ShadowStepCooldownUntil;
			clone.ShadowSummonCooldownUntil = original.ShadowSummonCooldownUntil;
			clone.InvisibilityPowerActive = original.InvisibilityPowerActive;
			clone.BloodNeedleCooldownUntil = original.BloodNeedleCooldownUntil;
			clone.BloodTetherCooldownUntil = original.BloodTetherCooldownUntil;
			clone.BloodPuppetCooldownUntil = original.BloodPuppetCooldownUntil;
			clone.VoidBallCooldownUntil = original.VoidBallCooldownUntil;
			clone.VoidRoadCooldownUntil = original.VoidRoadCooldownUntil;
			clone.VoidDomainCooldownUntil = original.VoidDomainCooldownUntil;
			clone.MirageMode = original.MirageMode;
			clone.MirageSummonCooldownUntil = original.MirageSummonCooldownUntil;
			clone.TimeFreezeCooldownUntil = original.TimeFreezeCooldownUntil;
			clone.TimeSpeedCooldownUntil = original.TimeSpeedCooldownUntil;
			clone.TimeStopCooldownUntil = original.TimeStopCooldownUntil;
			clone.CosmicMeteorCooldownUntil = original.CosmicMeteorCooldownUntil;
			clone.CosmicAbductionCooldownUntil = original.CosmicAbductionCooldownUntil;
			clone.CosmicBlackHoleCooldownUntil = original.CosmicBlackHoleCooldownUntil;
			clone.DistortionRealityWarpCooldownUntil = original.DistortionRealityWarpCooldownUntil;
			clone.CombustionExplosionJumpCooldownUntil = original.CombustionExplosionJumpCooldownUntil;
			clone.CombustionExplosionJumpCharges = original.CombustionExplosionJumpCharges;
			clone.PortalPlaceCooldownUntil = original.PortalPlaceCooldownUntil;
			clone.DimensionalSummonCooldownUntil = original.DimensionalSummonCooldownUntil;
			clone.CopySlot1Move = original.CopySlot1Move;
			clone.CopySlot2Move = original.CopySlot2Move;
			clone.CopySlotCooldownUntil = original.CopySlotCooldownUntil;
			clone.GravityPulseCooldownUntil = original.GravityPulseCooldownUntil;
			clone.GravitySlamCooldownUntil = original.GravitySlamCooldownUntil;
			clone.GravityMeteorStormCooldownUntil = original.GravityMeteorStormCooldownUntil;
			clone.FlowerMode = original.FlowerMode;
			clone.FlowerJaronaCooldownUntil = original.FlowerJaronaCooldownUntil;
			clone.FlowerPowerCooldownUntil = original.FlowerPowerCooldownUntil;
			clone.PlayerClass = original.PlayerClass;
			clone.Mana = original.Mana;
			clone.ManaInitialized = original.ManaInitialized;
			clone.ManaRegenProgress = original.ManaRegenProgress;
			// The accessory stacks are assigned by reference, so the old and new records hold the
			// same ItemStack objects.
			clone.AccessoryBraceletSlot = original.AccessoryBraceletSlot;
			clone.AccessoryAmuletSlot = original.AccessoryAmuletSlot;
			clone.AccessoryRingSlot = original.AccessoryRingSlot;
			if (!event.isWasDeath()) {
			}
			// Replaces the new entity's attachment on death and non-death clones alike, because
			// none of the copying above depends on isWasDeath.
			event.getEntity().setData(PLAYER_VARIABLES, clone);
		}
	}

	/**
	 * The per-player record. All values are public fields that are read and written directly, with
	 * no getters or change tracking, so a write is not seen by the client until
	 * syncPlayerVariables is called.
	 */
	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		/**
		 * Every value, including those named like flags, modes or slots, is a double, written with
		 * putDouble and read back with getDouble.
		 */
		public double RiftPower = 0.0;
		public double ReceivedStarterRiftShard = 0.0;
		public double DevilsKnifeCooldownUntil = 0.0;
		public double MetamorphosisCooldownUntil = 0.0;
		public double SpadesCooldownUntil = 0.0;
		public double FlameFireballCooldownUntil = 0.0;
		public double FlameFireBulletsCooldownUntil = 0.0;
		public double FlameFireRingCooldownUntil = 0.0;
		public double TelekinesisBoulderCooldownUntil = 0.0;
		public double TelekinesisFlingCooldownUntil = 0.0;
		public double TelekinesisDeflectCooldownUntil = 0.0;
		public double ShadowBoltCooldownUntil = 0.0;
		public double ShadowStepCooldownUntil = 0.0;
		public double ShadowSummonCooldownUntil = 0.0;
		public double InvisibilityPowerActive = 0.0;
		public double BloodNeedleCooldownUntil = 0.0;
		public double BloodTetherCooldownUntil = 0.0;
		public double BloodPuppetCooldownUntil = 0.0;
		public double VoidBallCooldownUntil = 0.0;
		public double VoidRoadCooldownUntil = 0.0;
		public double VoidDomainCooldownUntil = 0.0;
		public double MirageMode = 0.0;
		public double MirageSummonCooldownUntil = 0.0;
		public double TimeFreezeCooldownUntil = 0.0;
		public double TimeSpeedCooldownUntil = 0.0;
		public double TimeStopCooldownUntil = 0.0;
		public double CosmicMeteorCooldownUntil = 0.0;
		public double CosmicAbductionCooldownUntil = 0.0;
		public double CosmicBlackHoleCooldownUntil = 0.0;
		public double DistortionRealityWarpCooldownUntil = 0.0;
		public double CombustionExplosionJumpCooldownUntil = 0.0;
		public double CombustionExplosionJumpCharges = 0.0;
		public double PortalPlaceCooldownUntil = 0.0;
		public double DimensionalSummonCooldownUntil = 0.0;
		public double CopySlot1Move = 0.0;
		public double CopySlot2Move = 0.0;
		public double CopySlotCooldownUntil = 0.0;
		public double GravityPulseCooldownUntil = 0.0;
		public double GravitySlamCooldownUntil = 0.0;
		public double GravityMeteorStormCooldownUntil = 0.0;
		public double FlowerMode = 0.0;
		public double FlowerJaronaCooldownUntil = 0.0;
		public double FlowerPowerCooldownUntil = 0.0;
		public double PlayerClass = 0.0;
		/**
		 * Only a new record starts at 10. deserializeNBT sets Mana from the tag, and
		 * CompoundTag.getDouble returns 0.0 for a missing key, so a tag without "Mana" loads as 0
		 * rather than 10.
		 */
		public double Mana = 10.0;
		public double ManaInitialized = 0.0;
		public double ManaRegenProgress = 0.0;
		/**
		 * The slots hold ItemStack.EMPTY rather than null, so serializeNBT can call saveOptional
		 * on each one without a check.
		 */
		public ItemStack AccessoryBraceletSlot = ItemStack.EMPTY;
		public ItemStack AccessoryAmuletSlot = ItemStack.EMPTY;
		public ItemStack AccessoryRingSlot = ItemStack.EMPTY;

		@Override
		public CompoundTag serializeNBT(HolderLookup.Provider lookupProvider) {
			// The keys equal the field names, and deserializeNBT reads the same keys; renaming a
			// key on only one side makes that value load as 0.0 or an empty stack.
			CompoundTag nbt = new CompoundTag();
			nbt.putDouble("RiftPower", RiftPower);
			nbt.putDouble("ReceivedStarterRiftShard", ReceivedStarterRiftShard);
			nbt.putDouble("DevilsKnifeCooldownUntil", DevilsKnifeCooldownUntil);
			nbt.putDouble("MetamorphosisCooldownUntil", MetamorphosisCooldownUntil);
			nbt.putDouble("SpadesCooldownUntil", SpadesCooldownUntil);
			nbt.putDouble("FlameFireballCooldownUntil", FlameFireballCooldownUntil);
			nbt.putDouble("FlameFireBulletsCooldownUntil", FlameFireBulletsCooldownUntil);
			nbt.putDouble("FlameFireRingCooldownUntil", FlameFireRingCooldownUntil);
			nbt.putDouble("TelekinesisBoulderCooldownUntil", TelekinesisBoulderCooldownUntil);
			nbt.putDouble("TelekinesisFlingCooldownUntil", TelekinesisFlingCooldownUntil);
			nbt.putDouble("TelekinesisDeflectCooldownUntil", TelekinesisDeflectCooldownUntil);
			nbt.putDouble("ShadowBoltCooldownUntil", ShadowBoltCooldownUntil);
			nbt.putDouble("ShadowStepCooldownUntil", ShadowStepCooldownUntil);
			nbt.putDouble("ShadowSummonCooldownUntil", ShadowSummonCooldownUntil);
			nbt.putDouble("InvisibilityPowerActive", InvisibilityPowerActive);
			nbt.putDouble("BloodNeedleCooldownUntil", BloodNeedleCooldownUntil);
			nbt.putDouble("BloodTetherCooldownUntil", BloodTetherCooldownUntil);
			nbt.putDouble("BloodPuppetCooldownUntil", BloodPuppetCooldownUntil);
			nbt.putDouble("VoidBallCooldownUntil", VoidBallCooldownUntil);
			nbt.putDouble("VoidRoadCooldownUntil", VoidRoadCooldownUntil);
			nbt.putDouble("VoidDomainCooldownUntil", VoidDomainCooldownUntil);
			nbt.putDouble("MirageMode", MirageMode);
			nbt.putDouble("MirageSummonCooldownUntil", MirageSummonCooldownUntil);
			nbt.putDouble("TimeFreezeCooldownUntil", TimeFreezeCooldownUntil);
			nbt.putDouble("TimeSpeedCooldownUntil", TimeSpeedCooldownUntil);
			nbt.putDouble("TimeStopCooldownUntil", TimeStopCooldownUntil);
			nbt.putDouble("CosmicMeteorCooldownUntil", CosmicMeteorCooldownUntil);
			nbt.putDouble("CosmicAbductionCooldownUntil", CosmicAbductionCooldownUntil);
			nbt.putDouble("CosmicBlackHoleCooldownUntil", CosmicBlackHoleCooldownUntil);
			nbt.putDouble("DistortionRealityWarpCooldownUntil", DistortionRealityWarpCooldownUntil);
			nbt.putDouble("CombustionExplosionJumpCooldownUntil", CombustionExplosionJumpCooldownUntil);
			nbt.putDouble("CombustionExplosionJumpCharges", CombustionExplosionJumpCharges);
			nbt.putDouble("PortalPlaceCooldownUntil", PortalPlaceCooldownUntil);
			nbt.putDouble("DimensionalSummonCooldownUntil", DimensionalSummonCooldownUntil);
			nbt.putDouble("CopySlot1Move", CopySlot1Move);
			nbt.putDouble("CopySlot2Move", CopySlot2Move);
			nbt.putDouble("CopySlotCooldownUntil", CopySlotCooldownUntil);
			nbt.putDouble("GravityPulseCooldownUntil", GravityPulseCooldownUntil);
			nbt.putDouble("GravitySlamCooldownUntil", GravitySlamCooldownUntil);
			nbt.putDouble("GravityMeteorStormCooldownUntil", GravityMeteorStormCooldownUntil);
			nbt.putDouble("FlowerMode", FlowerMode);
			nbt.putDouble("FlowerJaronaCooldownUntil", FlowerJaronaCooldownUntil);
			nbt.putDouble("FlowerPowerCooldownUntil", FlowerPowerCooldownUntil);
			nbt.putDouble("PlayerClass", PlayerClass);
			nbt.putDouble("Mana", Mana);
			nbt.putDouble("ManaInitialized", ManaInitialized);
			nbt.putDouble("ManaRegenProgress", ManaRegenProgress);
			// saveOptional writes an empty compound for an empty stack. The lookup provider is
			// needed to encode the item's registry entries and components.
			nbt.put("AccessoryBraceletSlot", AccessoryBraceletSlot.saveOptional(lookupProvider));
			nbt.put("AccessoryAmuletSlot", AccessoryAmuletSlot.saveOptional(lookupProvider));
			nbt.put("AccessoryRingSlot", AccessoryRingSlot.saveOptional(lookupProvider));
			return nbt;
		}

		@Override
		public void deserializeNBT(HolderLookup.Provider lookupProvider, CompoundTag nbt) {
			// Every field is overwritten. A key absent from the tag gives 0.0 instead of keeping
			// the current value, which matters because handleData calls this method on a record
			// that already exists.
			RiftPower = nbt.getDouble("RiftPower");
			ReceivedStarterRiftShard = nbt.getDouble("ReceivedStarterRiftShard");
			DevilsKnifeCooldownUntil = nbt.getDouble("DevilsKnifeCooldownUntil");
			MetamorphosisCooldownUntil = nbt.getDouble("MetamorphosisCooldownUntil");
			SpadesCooldownUntil = nbt.getDouble("SpadesCooldownUntil");
			FlameFireballCooldownUntil = nbt.getDouble("FlameFireballCooldownUntil");
			FlameFireBulletsCooldownUntil = nbt.getDouble("FlameFireBulletsCooldownUntil");
			FlameFireRingCooldownUntil = nbt.getDouble("FlameFireRingCooldownUntil");
			TelekinesisBoulderCooldownUntil = nbt.getDouble("TelekinesisBoulderCooldownUntil");
			TelekinesisFlingCooldownUntil = nbt.getDouble("TelekinesisFlingCooldownUntil");
			TelekinesisDeflectCooldownUntil = nbt.getDouble("TelekinesisDeflectCooldownUntil");
			ShadowBoltCooldownUntil = nbt.getDouble("ShadowBoltCooldownUntil");
			ShadowStepCooldownUntil = nbt.getDouble("ShadowStepCooldownUntil");
			ShadowSummonCooldownUntil = nbt.getDouble("ShadowSummonCooldownUntil");
			InvisibilityPowerActive = nbt.getDouble("InvisibilityPowerActive");
			BloodNeedleCooldownUntil = nbt.getDouble("BloodNeedleCooldownUntil");
			BloodTetherCooldownUntil = nbt.getDouble("BloodTetherCooldownUntil");
			BloodPuppetCooldownUntil = nbt.getDouble("BloodPuppetCooldownUntil");
			VoidBallCooldownUntil = nbt.getDouble("VoidBallCooldownUntil");
			VoidRoadCooldownUntil = nbt.getDouble("VoidRoadCooldownUntil");
			VoidDomainCooldownUntil = nbt.getDouble("VoidDomainCooldownUntil");
			MirageMode = nbt.getDouble("MirageMode");
			MirageSummonCooldownUntil = nbt.getDouble("MirageSummonCooldownUntil");
			TimeFreezeCooldownUntil = nbt.getDouble("TimeFreezeCooldownUntil");
			TimeSpeedCooldownUntil = nbt.getDouble("TimeSpeedCooldownUntil");
			TimeStopCooldownUntil = nbt.getDouble("TimeStopCooldownUntil");
			CosmicMeteorCooldownUntil = nbt.getDouble("CosmicMeteorCooldownUntil");
			CosmicAbductionCooldownUntil = nbt.getDouble("CosmicAbductionCooldownUntil");
			CosmicBlackHoleCooldownUntil = nbt.getDouble("CosmicBlackHoleCooldownUntil");
			DistortionRealityWarpCooldownUntil = nbt.getDouble("DistortionRealityWarpCooldownUntil");
			CombustionExplosionJumpCooldownUntil = nbt.getDouble("CombustionExplosionJumpCooldownUntil");
			CombustionExplosionJumpCharges = nbt.getDouble("CombustionExplosionJumpCharges");
			PortalPlaceCooldownUntil = nbt.getDouble("PortalPlaceCooldownUntil");
			DimensionalSummonCooldownUntil = nbt.getDouble("DimensionalSummonCooldownUntil");
			CopySlot1Move = nbt.getDouble("CopySlot1Move");
			CopySlot2Move = nbt.getDouble("CopySlot2Move");
			CopySlotCooldownUntil = nbt.getDouble("CopySlotCooldownUntil");
			GravityPulseCooldownUntil = nbt.getDouble("GravityPulseCooldownUntil");
			GravitySlamCooldownUntil = nbt.getDouble("GravitySlamCooldownUntil");
			GravityMeteorStormCooldownUntil = nbt.getDouble("GravityMeteorStormCooldownUntil");
			FlowerMode = nbt.getDouble("FlowerMode");
			FlowerJaronaCooldownUntil = nbt.getDouble("FlowerJaronaCooldownUntil");
			FlowerPowerCooldownUntil = nbt.getDouble("FlowerPowerCooldownUntil");
			PlayerClass = nbt.getDouble("PlayerClass");
			Mana = nbt.getDouble("Mana");
			ManaInitialized = nbt.getDouble("ManaInitialized");
			ManaRegenProgress = nbt.getDouble("ManaRegenProgress");
			// getCompound returns an empty compound for a missing key, and parseOptional turns an
			// empty compound into ItemStack.EMPTY, so an absent slot loads as empty.
			AccessoryBraceletSlot = ItemStack.parseOptional(lookupProvider, nbt.getCompound("AccessoryBraceletSlot"));
			AccessoryAmuletSlot = ItemStack.parseOptional(lookupProvider, nbt.getCompound("AccessoryAmuletSlot"));
			AccessoryRingSlot = ItemStack.parseOptional(lookupProvider, nbt.getCompound("AccessoryRingSlot"));
		}

		/**
		 * Sends this whole record to its own player's client. For any other entity, including a
		 * client-side player, it does nothing, so it must be called on the server after fields
		 * change for the client to see them.
		 */
		public void syncPlayerVariables(Entity entity) {
			if (entity instanceof ServerPlayer serverPlayer)
				PacketDistributor.sendToPlayer(serverPlayer, new PlayerVariablesSyncMessage(this));
		}
	}

	public record PlayerVariablesSyncMessage(PlayerVariables data) implements CustomPacketPayload {
		/**
		 * Both sides must use the same id for the payload to be routed to handleData.
		 */
		public static final Type<PlayerVariablesSyncMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("servermod", "player_variables_sync"));
		/**
		 * Encoding writes the record as a single NBT compound, using the buffer's registry access
		 * for the item stacks. Decoding starts from an empty record and fills it from that
		 * compound, so the message's data on the receiving side is a separate object from the
		 * sender's.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, PlayerVariablesSyncMessage> STREAM_CODEC = StreamCodec.of((RegistryFriendlyByteBuf buffer, PlayerVariablesSyncMessage message) -> buffer.writeNbt(message.data().serializeNBT(buffer.registryAccess())),
				(RegistryFriendlyByteBuf buffer) -> {
					PlayerVariablesSyncMessage message = new PlayerVariablesSyncMessage(new PlayerVariables());
					message.data.deserializeNBT(buffer.registryAccess(), buffer.readNbt());
					return message;
				});

		@Override
		public Type<PlayerVariablesSyncMessage> type() {
			return TYPE;
		}

		/**
		 * Applies only packets flowing to the client that carry data. The decoded record is not
		 * stored as the attachment itself; its values are copied into the player's existing
		 * attachment.
		 */
		public static void handleData(final PlayerVariablesSyncMessage message, final IPayloadContext context) {
			if (context.flow() == PacketFlow.CLIENTBOUND && message.data != null) {
				// enqueueWork runs the copy on the main game thread. The round trip through
				// serializeNBT and deserializeNBT overwrites every field of the existing
				// attachment, so anything already holding that object sees the new values.
				context.enqueueWork(() -> context.player().getData(PLAYER_VARIABLES).deserializeNBT(context.player().registryAccess(), message.data.serializeNBT(context.player().registryAccess()))).exceptionally(e -> {
					// If the queued copy throws, the client disconnects, with the exception
					// message as the reason.
					context.connection().disconnect(Component.literal(e.getMessage()));
					return null;
				});
			}
		}
	}
}
