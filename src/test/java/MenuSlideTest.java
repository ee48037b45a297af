/*
 * Slides the main menu right through pages 1 to 8 and back once, checking each page's entry group
 * and the positions of its layers: the front layer moves 352 pixels a page and the background 176.
 * At page 8 a further right press moves nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.game.Layer;

import org.junit.Test;

public class MenuSlideTest {

	@Test
	public void leftAndRightSlideTheLayersThroughTheNinePages() throws Exception {
		Handset.start();
		Handset.choose(0);
		MainMenuLayers menu = (MainMenuLayers) Handset.view.getPreviousPage(Handset.top());
		Layer[] layers = (Layer[]) Handset.get(menu, "layers");
		int front = layers[0].getX();
		int background = layers[4].getX();

		for (int page = 1; page < 9; page++) {
			Handset.press(Handset.RIGHT);
			Handset.waitForPage(page);
			// Each menu page shows the asset group with its own index.
			assertSame(Handset.view.assets.getGroup(page), Handset.get(Handset.menuPage(), "entryList"));
			assertEquals(front - 352 * page, layers[0].getX());
			assertEquals(background - 176 * page, layers[4].getX());
		}
		// Page 8 is the last, so the press after this leaves the page and the background where
		// they are.
		assertFalse(menu.canMove(+1));
		Handset.press(Handset.RIGHT);
		Handset.waitForPage(8);
		assertEquals(background - 176 * 8, layers[4].getX());

		Handset.press(Handset.LEFT);
		Handset.waitForPage(7);
		assertEquals(front - 352 * 7, layers[0].getX());
	}
}
