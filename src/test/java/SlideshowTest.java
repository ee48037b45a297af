import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SlideshowTest {

	static String label(String side) {
		return (String) Handset.get(Handset.get(Handset.view.softKeyBar, side + "Key"), "text");
	}

	@Test
	public void helpSlideshowCountsToFourAndBackShowsTheBar() throws Exception {
		Handset.start();
		Handset.toPage(2);
		Handset.press(Handset.FIRE);
		Page show = Handset.top();
		assertTrue(show instanceof SlideshowScreen2);
		assertEquals(10, Handset.get(show, "firstSlide"));
		Handset.waitFor(() -> (Integer) Handset.get(show, "slideNumber") == 4);
		assertTrue((Boolean) Handset.get(Handset.view.softKeyBar, "hidden"));
		Thread.sleep(100);
		assertTrue("slide text", Handset.whiteIn(10, 150, 150, 14) > 20);

		Handset.press(Handset.RIGHT_SOFT);
		assertEquals("linkList", Handset.topName());
		assertFalse((Boolean) Handset.get(Handset.view.softKeyBar, "hidden"));
		assertEquals("Help", label("left"));
		assertEquals("Back", label("right"));
	}

	@Test
	public void aboutSlideshowLoadsThePanoramaAndReachesItsLastStage() throws Exception {
		Handset.start();
		Handset.toPage(4);
		Handset.press(Handset.FIRE);
		Page show = Handset.top();
		assertTrue(show instanceof SlideshowScreen);
		Handset.waitFor(() -> (Integer) Handset.get(show, "stage") == 3);
		assertEquals(6, Handset.get(show, "loadStep"));
		assertEquals(19, Handset.get(show, "panX"));
		assertNotNull(Handset.get(show, "picture"));

		Handset.press(Handset.RIGHT_SOFT);
		assertEquals("linkList", Handset.topName());
		assertEquals("Help", label("left"));
		assertEquals("Back", label("right"));
	}
}
