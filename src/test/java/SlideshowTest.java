/*
 * Opens the slideshows behind menu pages 2 and 4 and checks how each one advances by itself, the
 * soft key bar around it and the link list that back returns to.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SlideshowTest {

	/**
	 * Reads the text field of the soft key bar's leftKey or rightKey label.
	 */
	static String label(String side) {
		return (String) Handset.get(Handset.get(Handset.view.softKeyBar, side + "Key"), "text");
	}

	/** Fire on the link of menu page index; returns the slideshow it opens. */
	static Page open(int index) throws Exception {
		Handset.start();
		Handset.toPage(index);
		Handset.press(Handset.FIRE);
		return Handset.top();
	}

	/** The right soft key goes back to the page's link list, with the help and back labels. */
	static void back() throws Exception {
		Handset.press(Handset.RIGHT_SOFT);
		assertEquals("linkList", Handset.topName());
		assertEquals("Help", label("left"));
		assertEquals("Back", label("right"));
	}

	@Test
	public void helpSlideshowCountsToFourAndBackShowsTheBar() throws Exception {
		// Page 2's link opens a SlideshowScreen2 that starts at slide 10, counts up to slide 4
		// without key presses and hides the soft key bar meanwhile.
		Page show = open(2);
		assertTrue(show instanceof SlideshowScreen2);
		assertEquals(10, Handset.get(show, "firstSlide"));
		Handset.waitFor(() -> (Integer) Handset.get(show, "slideNumber") == 4);
		assertTrue((Boolean) Handset.get(Handset.view.softKeyBar, "hidden"));
		Thread.sleep(100);
		// More than 20 bright pixels in the strip near the bottom show the slide's text.
		assertTrue("slide text", Handset.whiteIn(10, 150, 150, 14) > 20);

		back();
		assertFalse((Boolean) Handset.get(Handset.view.softKeyBar, "hidden"));
	}

	@Test
	public void aboutSlideshowLoadsThePanoramaAndReachesItsLastStage() throws Exception {
		Page show = open(4);
		assertTrue(show instanceof SlideshowScreen);
		// Page 4's link opens a SlideshowScreen; at stage 3 it has reached load step 6, panned to
		// x 19 and loaded its picture.
		Handset.waitFor(() -> (Integer) Handset.get(show, "stage") == 3);
		assertEquals(6, Handset.get(show, "loadStep"));
		assertEquals(19, Handset.get(show, "panX"));
		assertNotNull(Handset.get(show, "picture"));

		back();
	}
}
