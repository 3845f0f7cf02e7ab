/*
 * Defines a ranged item that fires a custom projectile entity, plus two static helpers that spawn
 * that projectile. initElements hands the lists an item supplier and the shared arrow entity type.
 * When func_77615_a runs on the server, it looks for a pebble stack, calls the first shoot helper
 * with fixed power, damage and knockback, and then spends the pebble. The second shoot helper aims
 * at a given target instead of along the shooter's look vector. The static arrow type is shared by
 * the element registration, the entity's packet constructor and both helpers.
 */
package net.mcreator.servermod.item;

import java.util.Random;

import net.mcreator.servermod.ServermodModElements;
import net.mcreator.servermod.entity.renderer.SlingshotRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.IRendersAsItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.AbstractArrowEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ShootableItem;
import net.minecraft.item.UseAction;
import net.minecraft.network.IPacket;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

@ServermodModElements.ModElement.Tag
public class SlingshotItem extends ServermodModElements.ModElement {
	/**
	 * Forge fills this holder with the item registered as servermod:slingshot once registry
	 * injection runs; before that it reads null.
	 */
	@ObjectHolder("servermod:slingshot")
	public static final Item block = null;
	/**
	 * Built once when the class initialises and reused everywhere: initElements registers this
	 * same instance, and the packet constructor and both shoot helpers spawn it. It is MISC, 0.5
	 * by 0.5, with tracking range 64, update interval 1 and velocity updates on.
	 * setCustomClientFactory points at the packet constructor so the client can build the entity.
	 */
	public static final EntityType arrow = (EntityType) EntityType.Builder.<ArrowCustomEntity>func_220322_a(ArrowCustomEntity::new, EntityClassification.MISC).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1)
			.setCustomClientFactory(ArrowCustomEntity::new).func_220321_a(0.5F, 0.5F).func_206830_a("entitybulletslingshot").setRegistryName("entitybulletslingshot");

	public SlingshotItem(ServermodModElements instance) {
		super(instance, 142);
		// Each construction registers a new handler instance from SlingshotRenderer on the mod
		// event bus.
		FMLJavaModLoadingContext.get().getModEventBus().register(new SlingshotRenderer.ModelRegisterHandler());
	}

	@Override
	public void initElements() {
		// The item supplier builds a new ItemRanged per call, while the entity supplier always
		// returns the one static arrow type.
		elements.items.add(() -> new ItemRanged());
		elements.entities.add(() -> arrow);
	}
	public static class ItemRanged extends Item {
		public ItemRanged() {
			super(new Item.Properties().func_200916_a(ItemGroup.field_78037_j).func_200918_c(200));
			setRegistryName("slingshot");
		}

		@Override
		public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity entity, Hand hand) {
			// No projectile is spawned here; spawning happens in func_77615_a. This call passes
			// the hand to func_184598_c and reports SUCCESS with the held stack.
			entity.func_184598_c(hand);
			return new ActionResult(ActionResultType.SUCCESS, entity.func_184586_b(hand));
		}

		@Override
		public UseAction func_77661_b(ItemStack itemstack) {
			return UseAction.BOW;
		}

		@Override
		public int func_77626_a(ItemStack itemstack) {
			return 72000;
		}

		@Override
		public void func_77615_a(ItemStack itemstack, World world, LivingEntity entityLiving, int timeLeft) {
			// Only the server side with a ServerPlayerEntity can fire; client calls and non-player
			// users fall through and do nothing.
			if (!world.field_72995_K && entityLiving instanceof ServerPlayerEntity) {
				ServerPlayerEntity entity = (ServerPlayerEntity) entityLiving;
				double i = entity.func_226277_ct_();
				double j = entity.func_226278_cu_();
				double k = entity.func_226281_cx_();
				// The first search uses ShootableItem's helper with a predicate matching
				// PebbleItem.block, and the result is compared by identity with the empty-stack
				// sentinel field_190927_a.
				ItemStack stack = ShootableItem.func_220005_a(entity, e -> e.func_77973_b() == PebbleItem.block);
				if (stack == ItemStack.field_190927_a) {
					// This fallback runs only when the helper returned the sentinel: it walks the
					// main inventory list in index order and takes the first non-null pebble
					// stack.
					for (int i1 = 0; i1 < entity.field_71071_by.field_70462_a.size(); i1++) {
						ItemStack teststack = entity.field_71071_by.field_70462_a.get(i1);
						if (teststack != null && teststack.func_77973_b() == PebbleItem.block) {
							stack = teststack;
							break;
						}
					}
				}
				// Firing needs either the creative flag in field_71075_bZ or a found pebble stack.
				// In creative mode the stack may still be the sentinel, which is why the creative
				// branch consumes nothing.
				if (entity.field_71075_bZ.field_75098_d || stack != ItemStack.field_190927_a) {
					// Fixed power 1.3, damage 5.0 and knockback 2; this item's field_77697_d
					// supplies the Random that the sound pitch uses.
					ArrowCustomEntity entityarrow = shoot(world, entity, field_77697_d, 1.3f, 5.0, 2);
					// A value of 1 goes to func_222118_a on the slingshot stack; the callback
					// passes the player's active hand to func_213334_d.
					itemstack.func_222118_a(1, entity, e -> e.func_213334_d(entity.func_184600_cs()));
					if (entity.field_71075_bZ.field_75098_d) {
						entityarrow.field_70251_a = AbstractArrowEntity.PickupStatus.CREATIVE_ONLY;
					} else if (new ItemStack(PebbleItem.block).func_77984_f()) {
						if (stack.func_96631_a(1, field_77697_d, entity)) {
							stack.func_190918_g(1);
							stack.func_196085_b(0);
							// When func_190926_b reports true after the shrink, the stack is
							// handed to the inventory's func_184437_d.
							if (stack.func_190926_b())
								entity.field_71071_by.func_184437_d(stack);
						}
					} else {
						// For pebbles that fail the fresh-stack test, func_190918_g(1) is applied
						// directly, with the same removal check afterwards.
						stack.func_190918_g(1);
						if (stack.func_190926_b())
							entity.field_71071_by.func_184437_d(stack);
					}
				}
			}
		}
	}
	/**
	 * Forge's OnlyIn with _interface strips only IRendersAsItem outside the client, so the entity
	 * class itself still loads on a dedicated server.
	 */
	@OnlyIn(value = Dist.CLIENT, _interface = IRendersAsItem.class)
	public static class ArrowCustomEntity extends AbstractArrowEntity implements IRendersAsItem {
		/**
		 * The packet is not read; the static arrow type is used, which matches the client factory
		 * set in the builder.
		 */
		public ArrowCustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			super(arrow, world);
		}

		public ArrowCustomEntity(EntityType<? extends ArrowCustomEntity> type, World world) {
			super(type, world);
		}

		public ArrowCustomEntity(EntityType<? extends ArrowCustomEntity> type, double x, double y, double z, World world) {
			super(type, x, y, z, world);
		}

		public ArrowCustomEntity(EntityType<? extends ArrowCustomEntity> type, LivingEntity entity, World world) {
			super(type, entity, world);
		}

		@Override
		public IPacket<?> func_213297_N() {
			// Uses Forge's spawn packet so the client side can construct this custom entity type.
			return NetworkHooks.getEntitySpawningPacket(this);
		}

		@OnlyIn(Dist.CLIENT)
		public ItemStack func_184543_l() {
			// Each call returns a new pebble stack; func_184550_j below does the same.
			return new ItemStack(PebbleItem.block);
		}

		@Override
		protected ItemStack func_184550_j() {
			return new ItemStack(PebbleItem.block);
		}

		@Override
		protected void func_184548_a(LivingEntity entity) {
			super.func_184548_a(entity);
			// After the superclass handling, the entity's func_85035_bI value is written back one
			// lower through func_85034_r.
			entity.func_85034_r(entity.func_85035_bI() - 1);
		}

		@Override
		public void func_70071_h_() {
			super.func_70071_h_();
			double i = func_226277_ct_();
			double j = func_226278_cu_();
			double k = func_226281_cx_();
			World world = this.field_70170_p;
			Entity entity = this.func_234616_v_();
			Entity imediatesourceentity = this;
			// Once field_70254_i is set, func_70106_y is called in the same tick, after
			// super.func_70071_h_ has run.
			if (this.field_70254_i) {
				this.func_70106_y();
			}
		}
	}

	/**
	 * Fires along the shooter's look vector with velocity power*2 and zero spread, so power 1.3
	 * gives 2.6. The pitch is 1/(r*0.5+1)+power/2 with r in [0,1); for power 1.3 it lies in about
	 * (1.32, 1.65].
	 */
	public static ArrowCustomEntity shoot(World world, LivingEntity entity, Random random, float power, double damage, int knockback) {
		ArrowCustomEntity entityarrow = new ArrowCustomEntity(arrow, entity, world);
		entityarrow.func_70186_c(entity.func_70040_Z().field_72450_a, entity.func_70040_Z().field_72448_b, entity.func_70040_Z().field_72449_c, power * 2, 0);
		entityarrow.func_174810_b(true);
		entityarrow.func_70243_d(false);
		entityarrow.func_70239_b(damage);
		entityarrow.func_70240_a(knockback);
		// The projectile joins the world before the shot sound plays. The sound is looked up by
		// name in the Forge sound registry and placed at the shooter's coordinates.
		world.func_217376_c(entityarrow);
		double x = entity.func_226277_ct_();
		double y = entity.func_226278_cu_();
		double z = entity.func_226281_cx_();
		world.func_184148_a((PlayerEntity) null, x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")), SoundCategory.PLAYERS, 1,
				1f / (random.nextFloat() * 0.5f + 1) + (power / 2));
		return entityarrow;
	}

	/**
	 * The aim point's height is the target's y plus func_70047_e minus 1.1. Horizontal distance
	 * times 0.2 is added to the vertical component to arc the shot: a target 10 east and 0 north
	 * gives sqrt(100)=10, adding 2.0. Velocity 2.6 and spread 12.0 are fixed, and damage 5 and
	 * knockback 2 match the player path.
	 */
	public static ArrowCustomEntity shoot(LivingEntity entity, LivingEntity target) {
		ArrowCustomEntity entityarrow = new ArrowCustomEntity(arrow, entity, entity.field_70170_p);
		double d0 = target.func_226278_cu_() + (double) target.func_70047_e() - 1.1;
		double d1 = target.func_226277_ct_() - entity.func_226277_ct_();
		double d3 = target.func_226281_cx_() - entity.func_226281_cx_();
		entityarrow.func_70186_c(d1, d0 - entityarrow.func_226278_cu_() + (double) MathHelper.func_76133_a(d1 * d1 + d3 * d3) * 0.2F, d3, 2.6F, 12.0F);
		entityarrow.func_174810_b(true);
		entityarrow.func_70239_b(5);
		entityarrow.func_70240_a(2);
		entityarrow.func_70243_d(false);
		entity.field_70170_p.func_217376_c(entityarrow);
		double x = entity.func_226277_ct_();
		double y = entity.func_226278_cu_();
		double z = entity.func_226281_cx_();
		entity.field_70170_p.func_184148_a((PlayerEntity) null, x, y, z, (SoundEvent) ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("entity.arrow.shoot")), SoundCategory.PLAYERS, 1,
				1f / (new Random().nextFloat() * 0.5f + 1));
		return entityarrow;
	}
}
