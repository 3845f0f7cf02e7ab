// Stand-in for Minecraft's CreativeModeTab: a creative inventory tab with a title, an icon and the items it lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ResourceLocation> tabsBefore;
	private final List<ResourceLocation> tabsAfter;
	private final List<ItemStack> displayItems = new ArrayList<>();
	private boolean built;

	CreativeModeTab(Builder builder) {
		this.displayName = builder.displayName;
		this.iconGenerator = builder.iconGenerator;
		this.displayItemsGenerator = builder.displayItemsGenerator;
		this.tabsBefore = List.copyOf(builder.tabsBefore);
		this.tabsAfter = List.copyOf(builder.tabsAfter);
	}

	public static Builder builder() {
		return new Builder();
	}

	public Component getDisplayName() {
		return displayName;
	}

	/** Lists the tab's own items again (from its generator); events may add more through an Output. */
	public void buildContents(ItemDisplayParameters parameters) {
		displayItems.clear();
		built = true;
		displayItemsGenerator.accept(parameters, contentsOutput());
	}

	/** An Output that adds to this tab's list (no duplicates). */
	public Output contentsOutput() {
		return (stack, visibility) -> {
			for (ItemStack existing : displayItems) {
				if (ItemStack.isSameItemSameComponents(existing, stack))
					return;
			}
			displayItems.add(stack);
		};
	}

	/** The tab's live list of items: on first use it holds what the tab's own generator lists; events add to it. */
	public Collection<ItemStack> getDisplayItems() {
		if (!built)
			buildContents(new ItemDisplayParameters(null, true));
		return displayItems;
	}

	public boolean contains(ItemStack stack) {
		getDisplayItems();
		for (ItemStack existing : displayItems) {
			if (ItemStack.isSameItemSameComponents(existing, stack))
				return true;
		}
		return false;
	}

	public interface DisplayItemsGenerator {
		void accept(ItemDisplayParameters parameters, Output output);
	}

	public record ItemDisplayParameters(net.minecraft.core.HolderLookup.Provider holders, boolean hasPermissions) {
	}

	public enum TabVisibility {
		PARENT_AND_SEARCH_TABS,
		PARENT_TAB_ONLY,
		SEARCH_TAB_ONLY
	}

	/** Where a tab's items are put. */
	public interface Output {
		void accept(ItemStack stack, TabVisibility visibility);

		default void accept(ItemStack stack) {
			accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
		}

		default void accept(ItemLike item, TabVisibility visibility) {
			accept(new ItemStack(item), visibility);
		}

		default void accept(ItemLike item) {
			accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
		}
	}

	public static class Builder {
		private Component displayName = Component.empty();
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
		private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
		};
		private final List<ResourceLocation> tabsBefore = new ArrayList<>();
		private final List<ResourceLocation> tabsAfter = new ArrayList<>();

		public Builder title(Component displayName) {
			this.displayName = displayName;
			return this;
		}

		public Builder displayItems(DisplayItemsGenerator displayItemsGenerator) {
			this.displayItemsGenerator = displayItemsGenerator;
			return this;
		}

		public CreativeModeTab build() {
			return new CreativeModeTab(this);
		}
	}
}
