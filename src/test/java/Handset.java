import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;

import static org.junit.Assert.assertTrue;

/**
 * Runs the MIDlet once per test JVM in MicroEmulator's Headless device, which paints it as its
 * window does, and presses keys through the device's display.
 */
class Handset {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, ZERO = 48;

	static GameView view;
	private static DisplayAccess display;

	static synchronized void start() throws Exception {
		if (view == null) {
			org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "Main.jad", "Main"});
			waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Main
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameView);
			view = (GameView) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		}
		for (int key = FIRE; key <= UP; key++) {
			up(key); // a key that a failed test left down
		}
		home();
	}

	/** The page on top of the stack: GameView.getPreviousPage returns it for a page not on the stack. */
	static Page top() {
		return view.getPreviousPage(null);
	}

	static String topName() {
		Page p = top();
		return p == null ? "" : p.getName();
	}

	static void press(int key) throws InterruptedException {
		hold(key, 50);
	}

	static void hold(int key, int millis) throws InterruptedException {
		down(key);
		Thread.sleep(millis);
		up(key);
		Thread.sleep(100);
	}

	static void down(int key) {
		display.keyPressed(key);
	}

	static void up(int key) {
		display.keyReleased(key);
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(2);
		}
	}

	static void waitForTop(String name) throws InterruptedException {
		waitFor(() -> topName().equals(name));
	}

	/** Backs out to the first screen, whose right soft key would end the MIDlet. */
	static void home() throws InterruptedException {
		waitFor(() -> !topName().equals("") && !topName().equals("loadingScreen"));
		for (int n = 0; !topName().equals("firstScreen"); n++) {
			assertTrue(n < 5);
			press(RIGHT_SOFT);
		}
		waitFor(() -> (Boolean) get(top(), "drawn"));
	}

	/** Picks the language link at index on the first screen and waits for the main menu's first page. */
	static void choose(int index) throws InterruptedException {
		LinkListScreen links = (LinkListScreen) get(top(), "links");
		for (int n = 0; links.getSelectedIndex() != index || !links.isCursorVisible(); n++) {
			assertTrue(n < 12);
			press(links.getSelectedIndex() < index && links.isCursorVisible() ? DOWN : UP);
		}
		press(FIRE);
		waitForTop("mainMenuPage");
	}

	/** The menu page on the stack, under its link list on pages 2 to 8. */
	static Page menuPage() {
		Page top = Handset.top();
		return top.getName().equals("linkList") ? Handset.view.getPreviousPage(top) : top;
	}

	static void waitForPage(int index) throws InterruptedException {
		waitFor(() -> menuPage().getName().equals("mainMenuPage")
				&& (Integer) get(menuPage(), "pageType") == index
				&& (Boolean) get(menuPage(), "textReady"));
	}

	/** From the first screen, opens the main menu in English and slides to the page at index. */
	static void toPage(int index) throws InterruptedException {
		choose(0);
		for (int page = 1; page <= index; page++) {
			press(RIGHT);
			waitForPage(page);
		}
	}

	/** Runs r on the display's event thread, between two paints. */
	static void onDisplay(Runnable r) throws InterruptedException {
		boolean[] done = {false};
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(() -> {
			r.run();
			done[0] = true;
		});
		waitFor(() -> done[0]);
	}

	/** Pixels of the displayed screen brighter than light grey in the given area. */
	static int whiteIn(int x, int y, int w, int h) {
		org.microemu.device.MutableImage screen = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		int[] data = screen.getData();
		int count = 0;
		for (int j = y; j < y + h; j++) {
			for (int i = x; i < x + w; i++) {
				int p = data[j * screen.getWidth() + i];
				if ((p & 0xff) > 200 && (p >> 8 & 0xff) > 200 && (p >> 16 & 0xff) > 200) {
					count++;
				}
			}
		}
		return count;
	}

	static Object get(Object target, String name) {
		try {
			return field(target, name).get(target);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object target, String name, Object value) {
		try {
			field(target, name).set(target, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Object target, String name) {
		for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError(name);
	}
}
