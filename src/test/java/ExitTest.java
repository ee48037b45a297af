/*
 * Checks that the right soft key on the first screen ends the MIDlet: MicroEmulator drops its
 * context while the first screen stays on top.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void rightSoftKeyOnTheFirstScreenEndsTheMidlet() throws Exception {
		Handset.start();
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		Handset.press(Handset.RIGHT_SOFT);
		Handset.waitFor(() -> MIDletBridge.getMIDletContext(midlet) == null);
		assertEquals("firstScreen", Handset.topName());
	}
}
