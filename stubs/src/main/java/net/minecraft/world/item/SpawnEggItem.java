// Stand-in for Minecraft's SpawnEggItem: used on a block, it spawns its entity type above it.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class SpawnEggItem extends Item {
	private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
	private final int backgroundColor;
	private final int highlightColor;
	private final EntityType<?> defaultType;

	public SpawnEggItem(EntityType<? extends Mob> defaultType, int backgroundColor, int highlightColor, Properties properties) {
		super(properties);
		this.defaultType = defaultType;
		this.backgroundColor = backgroundColor;
		this.highlightColor = highlightColor;
		if (defaultType != null)
			BY_ID.put(defaultType, this);
	}

	public static SpawnEggItem byId(EntityType<?> type) {
		return BY_ID.get(type);
	}

	public EntityType<?> getType(ItemStack stack) {
		// The stack is ignored here; Minecraft first reads an entity type from the stack's entity
		// data.
		return getDefaultType();
	}

	protected EntityType<?> getDefaultType() {
		return defaultType;
	}

	/** Spawns the entity on the clicked face and uses up one egg. */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		if (!(level instanceof ServerLevel serverLevel))
			return InteractionResult.SUCCESS;
		EntityType<?> type = getType(context.getItemInHand());
		if (type == null)
			return InteractionResult.PASS;
		BlockPos pos = level.getBlockState(context.getClickedPos()).getCollisionShape(level, context.getClickedPos()).isEmpty()
				? context.getClickedPos()
				: context.getClickedPos().relative(context.getClickedFace());
		// Unlike Minecraft, spawners are not retyped and the stack's entity data and spawn-egg
		// setup are not applied.
		Entity entity = type.create(serverLevel);
		if (entity == null)
			return InteractionResult.PASS;
		entity.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, serverLevel.getRandom().nextFloat() * 360.0F, 0.0F);
		serverLevel.addFreshEntity(entity);
		context.getItemInHand().consume(1, context.getPlayer());
		return InteractionResult.CONSUME;
	}
}
