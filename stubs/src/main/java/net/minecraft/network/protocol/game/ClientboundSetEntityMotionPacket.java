// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: an entity's motion, sent so the client moves it the same way.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
	private final int id;
	private final double xa;
	private final double ya;
	private final double za;

	public ClientboundSetEntityMotionPacket(Entity entity) {
		this(entity.getId(), entity.getDeltaMovement());
	}

	public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
		this.id = id;
		this.xa = motion.x;
		this.ya = motion.y;
		this.za = motion.z;
	}

	public int getId() {
		return id;
	}
}
