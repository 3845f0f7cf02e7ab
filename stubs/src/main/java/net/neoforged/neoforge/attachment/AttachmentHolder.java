// Stand-in for NeoForge's AttachmentHolder: keeps attachments, saves the serializable ones, copies them on death.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
	private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getData(AttachmentType<T> type) {
		return (T) attachments.computeIfAbsent(type, AttachmentType::createDefault);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T setData(AttachmentType<T> type, T data) {
		// This stub accepts null data; NeoForge rejects null in setData.
		return (T) attachments.put(type, data);
	}

	@Override
	public boolean hasData(AttachmentType<?> type) {
		return attachments.containsKey(type);
	}

	/**
	 * This stub always returns a tag, even an empty one; NeoForge returns null when no attachment
	 * was written.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected CompoundTag serializeAttachments(HolderLookup.Provider provider) {
		CompoundTag tag = new CompoundTag();
		attachments.forEach((type, value) -> {
			ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
			if (type.isSerializable() && id != null)
				tag.put(id.toString(), ((INBTSerializable) value).serializeNBT(provider));
		});
		return tag;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
		for (String key : tag.getAllKeys()) {
			AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
			if (type != null && type.isSerializable())
				((INBTSerializable) getData(type)).deserializeNBT(provider, (Tag) tag.get(key));
		}
	}

	/** What the host does on respawn: attachments marked copyOnDeath carry over through their saved form. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	protected void copyAttachmentsFrom(AttachmentHolder old, HolderLookup.Provider provider, boolean wasDeath) {
		old.attachments.forEach((type, value) -> {
			if (!wasDeath || type.copiesOnDeath()) {
				// In NeoForge, attachments without a serializer are never copied; here they carry
				// over as the same object.
				if (type.isSerializable())
					((INBTSerializable) getData(type)).deserializeNBT(provider, ((INBTSerializable) value).serializeNBT(provider));
				else
					attachments.put(type, value);
			}
		});
	}
}
