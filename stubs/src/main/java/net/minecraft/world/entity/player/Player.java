// Stand-in for Minecraft's Player: a game profile and the messages shown to it.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
	private final GameProfile gameProfile;

	@SuppressWarnings({"unchecked", "rawtypes"})
	protected Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
		super((EntityType) EntityType.PLAYER, level);
		this.gameProfile = gameProfile;
		this.uuid = gameProfile.getId();
		setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
	}

	public GameProfile getGameProfile() {
		return gameProfile;
	}

	@Override
	public Component getName() {
		return Component.literal(gameProfile.getName());
	}

	public String getScoreboardName() {
		return gameProfile.getName();
	}

	public void displayClientMessage(Component message, boolean actionBar) {
	}

	public boolean isCreative() {
		return false;
	}

	public boolean isSpectator() {
		return false;
	}
}
