/*
 * Holds fire on the first screen to pick English; the loading screen shows while the key is down,
 * then the menu's first page opens with the music playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LanguageTest {

	@Test
	public void englishShowsTheLoadingScreenThenTheMenuWithMusic() throws Exception {
		Handset.start();
		Handset.down(Handset.FIRE);
		Handset.waitForTop("loadingScreen");
		Handset.up(Handset.FIRE);
		Handset.waitForTop("mainMenuPage");
		assertEquals("en", Main.language);
		assertEquals("Loading...", TextResources.get("loading"));
		assertTrue(Handset.view.musicPlayer.isPlaying());
		Page page = Handset.top();
		assertEquals(0, Handset.get(page, "pageType"));
		Handset.waitFor(() -> (Boolean) Handset.get(page, "textReady"));
		Thread.sleep(100);
		// More than 200 bright pixels in the menu area show its text was drawn.
		assertTrue(Handset.whiteIn(10, 20, 150, 70) > 200);
	}
}
