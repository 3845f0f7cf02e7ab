/*
 * Lets a player open a portal to the deserted world by right-clicking a block face. onItemUse
 * targets the block beside the clicked face. If that block is air, it spawns the portal there and
 * takes one point of durability. Whenever the edit check passes, it then runs
 * DesertedWorldPortalTriggerUsedProcedure with the stack.
 */
package net.mcreator.servermod.item;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.servermod.procedures.DesertedWorldPortalTriggerUsedProcedure;
import net.mcreator.servermod.world.dimension.DesertedWorldDimension;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.ObjectHolder;

public class DesertedWorldItem extends Item {
	@ObjectHolder("servermod:deserted_world")
	public static final Item block = null;

	public DesertedWorldItem() {
		// Max damage is 64, and each portal spawn costs one point.
		super(new Item.Properties().func_200916_a(ItemGroup.field_78040_i).func_200918_c(64));
	}

	@Override
	public ActionResultType func_195939_a(ItemUseContext context) {
		PlayerEntity entity = context.func_195999_j();
		// The target is offset by the clicked face. For example, clicking the top of a block at y
		// 10 targets y 11.
		BlockPos pos = context.func_195995_a().func_177972_a(context.func_196000_l());
		ItemStack itemstack = context.func_195996_i();
		World world = context.func_195991_k();
		// Stops with FAIL when the player may not edit that position with this stack.
		if (!entity.func_175151_a(pos, context.func_196000_l(), itemstack))
			return ActionResultType.FAIL;
		double x = pos.func_177958_n();
		double y = pos.func_177956_o();
		double z = pos.func_177952_p();
		boolean success = false;
		// the portal only spawns on the air block next to the clicked face
		if (world.func_175623_d(pos)) {
			DesertedWorldDimension.portal.portalSpawn(world, pos);
			// The callback plays the break animation for the hand that was used if this damage
			// breaks the item.
			itemstack.func_222118_a(1, entity, (i) -> i.func_213334_d(context.func_221531_n()));
			success = true;
		}
		{
			// This procedure runs whether or not a portal spawned, and it receives only the stack.
			Map<String, Object> $_dependencies = new HashMap<>();
			$_dependencies.put("itemstack", itemstack);
			DesertedWorldPortalTriggerUsedProcedure.executeProcedure($_dependencies);
		}
		// SUCCESS is returned even when the target was not air.
		return ActionResultType.SUCCESS;
	}
}
