/*
 * Checks that back on menu page 5 goes straight to the first screen, stops the music, and that the
 * screen is drawn again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MenuBackTest {

	@Test
	public void rightSoftKeyOnTheMenuShowsTheFirstScreenAndStopsTheMusic() throws Exception {
		Handset.start();
		Handset.toPage(5);
		Handset.press(Handset.RIGHT_SOFT);
		assertEquals("firstScreen", Handset.topName());
		assertFalse(Handset.view.musicPlayer.isPlaying());
		Handset.waitFor(() -> (Boolean) Handset.get(Handset.top(), "drawn"));
	}
}
