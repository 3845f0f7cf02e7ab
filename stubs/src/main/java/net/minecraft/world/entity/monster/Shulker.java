// Stand-in for Minecraft's Shulker: a box-shaped golem that keeps how far its lid is open (Peek 0-100), its face and colour.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.level.Level;

public class Shulker extends AbstractGolem implements Enemy {
	private static final int NO_COLOR = 16;

	private int peek;
	private int attachFace;
	private int color = NO_COLOR;

	public Shulker(EntityType<? extends Shulker> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return net.minecraft.world.entity.Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 30.0);
	}

	/**
	 * Only clamps and stores; Minecraft's Shulker also gains armour when fully closed (peek 0) and
	 * plays its open or close sound.
	 */
	public void setRawPeekAmount(int peek) {
		this.peek = Math.max(0, Math.min(100, peek));
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putByte("AttachFace", (byte) attachFace);
		tag.putByte("Peek", (byte) peek);
		tag.putByte("Color", (byte) color);
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		attachFace = tag.getByte("AttachFace");
		setRawPeekAmount(tag.getByte("Peek"));
		color = tag.contains("Color") ? tag.getByte("Color") : NO_COLOR;
	}
}
