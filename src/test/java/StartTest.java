/*
 * Checks that the first screen starts with six language links, the cursor showing, and bright
 * pixels where the language names and the exit label are drawn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void firstScreenIsDrawnWithItsLinksReady() throws Exception {
		Handset.start();
		Page first = Handset.top();
		LinkListScreen links = (LinkListScreen) Handset.get(first, "links");
		assertEquals(6, links.getItemCount());
		assertTrue(links.isCursorVisible());
		Thread.sleep(100);
		assertTrue("language names", Handset.whiteIn(30, 12, 80, 84) > 100);
		assertTrue("exit label", Handset.whiteIn(140, 192, 36, 14) > 5);
	}
}
