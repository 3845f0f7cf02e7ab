/*
 * Runs a counter-attack: after trigger() it repeats fade-out, teleport and upward hit until three
 * hits land, then hovers, slams and teleports back. Each tick() advances a per-phase counter that
 * transition() resets, and returns one Action for the caller to carry out.
 */
package net.mcreator.servermod.power;

/**
 * State-only model for the Justice counter-attack. It contains no Minecraft types; callers feed it
 * timing inputs each tick and act on the returned action.
 */
public final class JusticeCounterSequence {
	public static final int GUARD_TICKS = 30;
	public static final int SPIN_TICKS = 4;
	public static final int HOVER_TICKS = 10;
	public static final double LAUNCH_SPEED = 0.94D;

	public enum Phase {
		GUARD,
		OUT,
		IN,
		RISE,
		HOVER,
		SLAM,
		DONE
	}

	public enum Destination {
		BEHIND,
		AIR,
		ABOVE,
		RETURN
	}

	public enum Action {
		NONE,
		FADE_OUT,
		TELEPORT,
		HIT_UP,
		HIT_DOWN,
		LAND,
		FINISH
	}

	private Phase phase = Phase.GUARD;
	private Destination destination = Destination.BEHIND;
	private int ticks;
	private int upwardHits;

	public Phase phase() {
		return phase;
	}

	public Destination destination() {
		return destination;
	}

	public int upwardHits() {
		return upwardHits;
	}

	/**
	 * Only a guarding sequence can start, so a second trigger in the middle of the combo returns
	 * false.
	 */
	public boolean trigger() {
		if (phase != Phase.GUARD)
			return false;
		transition(Phase.OUT);
		return true;
	}

	/**
	 * Callable from any phase; the next OUT-to-IN spin then ends with FINISH.
	 */
	public void returnHome() {
		destination = Destination.RETURN;
		transition(Phase.OUT);
	}

	private void transition(Phase next) {
		phase = next;
		ticks = 0;
	}

	public Action tick(boolean nearApex, boolean landed) {
		ticks++;
		return switch (phase) {
			case GUARD -> {
				// An untriggered guard expires after 30 ticks.
				if (ticks >= GUARD_TICKS) {
					transition(Phase.DONE);
					yield Action.FINISH;
				}
				yield Action.NONE;
			}
			case OUT -> {
				if (ticks >= SPIN_TICKS) {
					transition(Phase.IN);
					yield Action.TELEPORT;
				}
				yield Action.NONE;
			}
			case IN -> {
				if (ticks < SPIN_TICKS)
					yield Action.NONE;
				if (destination == Destination.RETURN) {
					transition(Phase.DONE);
					yield Action.FINISH;
				}
				if (destination == Destination.ABOVE) {
					transition(Phase.HOVER);
					yield Action.NONE;
				}
				upwardHits++;
				transition(Phase.RISE);
				yield Action.HIT_UP;
			}
			case RISE -> {
				// The 30-tick limit ends the rise even if the apex is never reported.
				if (!nearApex && ticks < 30)
					yield Action.NONE;
				// Each BEHIND or AIR arrival adds a hit; after the third, upwardHits is 3, so the
				// next spin arrives ABOVE and moves to HOVER instead.
				destination = upwardHits < 3 ? Destination.AIR : Destination.ABOVE;
				transition(Phase.OUT);
				yield Action.FADE_OUT;
			}
			case HOVER -> {
				if (ticks >= HOVER_TICKS) {
					transition(Phase.SLAM);
					yield Action.HIT_DOWN;
				}
				yield Action.NONE;
			}
			case SLAM -> {
				// After 60 ticks without landing, the slam gives up and fades out instead of
				// returning LAND.
				if (!landed && ticks < 60)
					yield Action.NONE;
				returnHome();
				yield landed ? Action.LAND : Action.FADE_OUT;
			}
			case DONE -> Action.NONE;
		};
	}
}
