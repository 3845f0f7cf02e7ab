// Stand-in for NeoForge's InputEvent: posted for raw mouse buttons, mouse scrolling and the attack/use/pick key mappings firing.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
	protected InputEvent() {
	}

	public abstract static class MouseButton extends InputEvent {
		private final int button;
		private final int action;
		private final int modifiers;

		protected MouseButton(int button, int action, int modifiers) {
			this.button = button;
			this.action = action;
			this.modifiers = modifiers;
		}

		public int getButton() {
			return button;
		}

		/** InputConstants.PRESS, RELEASE or REPEAT. */
		public int getAction() {
			return action;
		}

		public int getModifiers() {
			return modifiers;
		}

		public static class Pre extends MouseButton implements ICancellableEvent {
			public Pre(int button, int action, int modifiers) {
				super(button, action, modifiers);
			}
		}

		public static class Post extends MouseButton {
			public Post(int button, int action, int modifiers) {
				super(button, action, modifiers);
			}
		}
	}

	/**
	 * The scroll deltas are kept but have no getters here, unlike NeoForge's getScrollDeltaX and
	 * getScrollDeltaY.
	 */
	public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
		private final double scrollDeltaX;
		private final double scrollDeltaY;
		private final double mouseX;
		private final double mouseY;

		public MouseScrollingEvent(double scrollDeltaX, double scrollDeltaY, double mouseX, double mouseY) {
			this.scrollDeltaX = scrollDeltaX;
			this.scrollDeltaY = scrollDeltaY;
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

	/** Posted when the attack (button 0), use (1) or pick-block (2) mapping fires; cancelling it stops the action. */
	public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
		/**
		 * This stub has no isPickBlock or getKeyMapping, unlike NeoForge, so the pick-block case
		 * and the mapping cannot be read.
		 */
		private final int button;
		private final KeyMapping keyMapping;
		private final InteractionHand hand;
		private boolean handSwing = true;

		public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
			this.button = button;
			this.keyMapping = keyMapping;
			this.hand = hand;
		}

		public void setSwingHand(boolean value) {
			this.handSwing = value;
		}

		public boolean shouldSwingHand() {
			return handSwing;
		}

		public InteractionHand getHand() {
			return hand;
		}

		public boolean isAttack() {
			return button == 0;
		}

		public boolean isUseItem() {
			return button == 1;
		}
	}
}
