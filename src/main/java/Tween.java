/**
 * Moves a value from one number to another in even steps: each getValue() call, after the first
 * delay calls, takes one step.
 */
public class Tween {
	private int from;
	private int to;
	private int delay;
	private int steps;
	private int step;

	public void start(int from, int to, int delay, int steps) {
		this.from = from;
		this.to = to;
		this.delay = delay;
		this.steps = steps;
		this.step = 0;
	}

	public int getValue() {
		if (delay > 0) {
			delay--;
		} else if (step < steps) {
			step++;
		}
		return from + (to - from) * step / steps;
	}

	public boolean isMoving() {
		return step < steps && from != to;
	}
}
