// Stand-in for NeoForge's ScreenEvent: posted when screens open and close, around screen drawing, and for mouse clicks on a screen.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ScreenEvent extends Event {
	private final Screen screen;

	protected ScreenEvent(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	/** Posted before a screen opens; the screen to open can be replaced, and cancelling keeps the current one. */
	public static class Opening extends ScreenEvent implements ICancellableEvent {
		private final Screen currentScreen;
		/**
		 * Unlike NeoForge's Opening, this stub has no setNewScreen and no getCurrentScreen, so the
		 * screen to open stays the one passed in.
		 */
		private Screen newScreen;

		public Opening(Screen currentScreen, Screen screen) {
			super(screen);
			this.currentScreen = currentScreen;
			this.newScreen = screen;
		}

		public Screen getNewScreen() {
			return newScreen;
		}
	}

	public static class Closing extends ScreenEvent {
		public Closing(Screen screen) {
			super(screen);
		}
	}

	public abstract static class Render extends ScreenEvent {
		private final GuiGraphics guiGraphics;
		private final int mouseX;
		private final int mouseY;
		private final float partialTick;

		protected Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			super(screen);
			this.guiGraphics = guiGraphics;
			this.mouseX = mouseX;
			this.mouseY = mouseY;
			this.partialTick = partialTick;
		}

		public GuiGraphics getGuiGraphics() {
			return guiGraphics;
		}

		public int getMouseX() {
			return mouseX;
		}

		public int getMouseY() {
			return mouseY;
		}

		public float getPartialTick() {
			return partialTick;
		}

		public static class Pre extends Render implements ICancellableEvent {
			public Pre(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
				super(screen, guiGraphics, mouseX, mouseY, partialTick);
			}
		}

		public static class Post extends Render {
			public Post(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
				super(screen, guiGraphics, mouseX, mouseY, partialTick);
			}
		}
	}

	public abstract static class MouseInput extends ScreenEvent {
		private final double mouseX;
		private final double mouseY;

		protected MouseInput(Screen screen, double mouseX, double mouseY) {
			super(screen);
			this.mouseX = mouseX;
			this.mouseY = mouseY;
		}

		public double getMouseX() {
			return mouseX;
		}

		public double getMouseY() {
			return mouseY;
		}
	}

	public abstract static class MouseButtonPressed extends MouseInput {
		private final int button;

		protected MouseButtonPressed(Screen screen, double mouseX, double mouseY, int button) {
			super(screen, mouseX, mouseY);
			this.button = button;
		}

		public int getButton() {
			return button;
		}

		/** Cancelling keeps the screen from getting the press. */
		public static class Pre extends MouseButtonPressed implements ICancellableEvent {
			public Pre(Screen screen, double mouseX, double mouseY, int button) {
				super(screen, mouseX, mouseY, button);
			}
		}

		public static class Post extends MouseButtonPressed {
			/**
			 * Stored without a getter, unlike NeoForge's wasHandled.
			 */
			private final boolean handled;

			public Post(Screen screen, double mouseX, double mouseY, int button, boolean handled) {
				super(screen, mouseX, mouseY, button);
				this.handled = handled;
			}
		}
	}

	public abstract static class MouseButtonReleased extends MouseInput {
		private final int button;

		protected MouseButtonReleased(Screen screen, double mouseX, double mouseY, int button) {
			super(screen, mouseX, mouseY);
			this.button = button;
		}

		public int getButton() {
			return button;
		}

		/** Cancelling keeps the screen from getting the release. */
		public static class Pre extends MouseButtonReleased implements ICancellableEvent {
			public Pre(Screen screen, double mouseX, double mouseY, int button) {
				super(screen, mouseX, mouseY, button);
			}
		}

		public static class Post extends MouseButtonReleased {
			/**
			 * Stored without a getter, unlike NeoForge's wasHandled.
			 */
			private final boolean handled;

			public Post(Screen screen, double mouseX, double mouseY, int button, boolean handled) {
				super(screen, mouseX, mouseY, button);
				this.handled = handled;
			}
		}
	}
}
