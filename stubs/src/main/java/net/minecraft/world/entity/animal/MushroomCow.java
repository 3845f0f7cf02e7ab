// Stand-in for Minecraft's MushroomCow: the mooshroom, a cow with a mushroom type (red or brown).
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's mooshroom, there is no shearing, stew or lightning conversion here; only the
 * variant and its save are kept.
 */
public class MushroomCow extends Cow {
	private MushroomCow.MushroomType variant = MushroomCow.MushroomType.RED;

	public MushroomCow(EntityType<? extends MushroomCow> type, Level level) {
		super(type, level);
	}

	public MushroomCow.MushroomType getVariant() {
		return variant;
	}

	public void setVariant(MushroomCow.MushroomType variant) {
		this.variant = variant;
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putString("Type", variant.getSerializedName());
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		variant = MushroomCow.MushroomType.byName(tag.getString("Type"));
	}

	public enum MushroomType {
		RED("red"), BROWN("brown");

		private final String type;

		MushroomType(String type) {
			this.type = type;
		}

		public String getSerializedName() {
			return type;
		}

		static MushroomCow.MushroomType byName(String name) {
			return BROWN.type.equals(name) ? BROWN : RED;
		}
	}
}
