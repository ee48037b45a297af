/*
 * Checks content pages from two sides: ContentParser turns inline markup into items whose y
 * positions stack by height and top margin, and the running MIDlet, driven through Handset, moves
 * focus, scrolls, follows links and backs out through the content screen's levels and the link
 * lists. Each test starts with Handset.start, which launches the MIDlet once per JVM and backs out
 * to the first screen, so the tests do not depend on each other's order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ContentTest {

	@Test(timeout = 30000)
	public void everyElementTypeIsParsedAndTheHeightsStack() throws Exception {
		Handset.start();
		// The second argument is true here, where the string is the markup itself; PagesTest
		// passes page names with false.
		Vector items = new ContentParser(176, 208).parseContent("<d>\n"
				+ "<e type='Text' indent='2' top='4' font='1'>One&lt;br&gt;two</e>\n"
				+ "<e type='Img' x='10' top='6' name='photo'></e>\n"
				+ "<e type='Box' x='1'>unknown types add nothing</e>\n"
				+ "<e type='List' indent='6' top='2' font='1'>Point</e>\n"
				+ "<e type='Link' indent='4' top='10' font='2' page='5_1_1'>Go</e>\n"
				+ "<e type='Grad' x='0' y='0' w='176' h='24' r1='1' g1='2' b1='3' r2='4' g2='5' b2='6'></e>\n"
				+ "<e type='Vector' x1='4' y1='25' x2='172' y2='25' r='255' g='255' b='255'></e>\n"
				+ "</d>", true);

		// Six classes for seven elements: the element of type 'Box' adds no item, so the List
		// element comes third.
		Class[] types = {TextBlock.class, ImageItem.class, BulletTextBlock.class, LinkItem.class, GradientBar.class, VectorItem.class};
		assertEquals(types.length, items.size());
		int top = 0;
		// These are the top attributes of the first four elements; each item's y is the heights of
		// the items above it plus its own top, so the text sits at y 4 and the image at the text's
		// height plus 6.
		int[] margins = {4, 6, 2, 10};
		for (int i = 0; i < items.size(); i++) {
			ContentItem item = (ContentItem) items.elementAt(i);
			assertEquals(types[i], item.getClass());
			if (i < margins.length) {
				assertEquals(top + margins[i], item.y);
			}
			// getHeight includes the top margin, as the image's 50 + 6 below shows, so the sum
			// carries straight into the next item's y.
			top += item.getHeight();
		}
		// After parsing, Main.contentHeight holds the sum of every item's height.
		assertEquals(top, Main.contentHeight);
		assertEquals(10, ((ContentItem) items.elementAt(0)).height); // the text's x: 8 + indent
		assertEquals(2, ((TextBlock) items.elementAt(0)).lines.size()); // the escaped break
		assertEquals(50 + 6, ((ContentItem) items.elementAt(1)).getHeight());
		// Index 3 is the LinkItem from the Link element; its page attribute becomes linkTarget and
		// marks it clickable.
		assertEquals("5_1_1", ((ContentItem) items.elementAt(3)).linkTarget);
		assertTrue(((ContentItem) items.elementAt(3)).clickable);

		// A word wider than the line gets a line of its own, and the wrap goes on after it.
		items = new ContentParser(176, 208).parseContent("<d>\n"
				+ "<e type='Text' indent='2' top='0' font='1'>WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW end</e>\n"
				+ "<e type='Grad' x='0' y='0' w='176' h='4' r1='0' g1='0' b1='0' r2='200' g2='200' b2='200'></e>\n"
				+ "</d>", true);
		// The forty W's take one line and "end" a second, giving two lines.
		assertEquals(2, ((TextBlock) items.elementAt(0)).lines.size());
		// A gradient's last row is its first colour, black here.
		Image bar = Image.createImage(176, 4);
		((ContentItem) items.elementAt(1)).paint(bar.getGraphics());
		int[] pixel = new int[1];
		// Reads one pixel at x 0, y 3, the bar's last row; the mask drops the alpha byte before
		// comparing with black.
		bar.getRGB(pixel, 0, 1, 0, 3, 1, 1);
		assertEquals(0, pixel[0] & 0xffffff);
	}

	@Test
	public void scrollingMovesTheFocusAndBackComesThroughTheHistory() throws Exception {
		Handset.start();
		// Menu page 5's link opens a content page, which starts at navigation level 1.
		Handset.toPage(5);
		Handset.press(Handset.FIRE);
		assertEquals("content", Handset.topName());
		ContentScreen content = Handset.view.contentScreen;
		assertEquals(1, Handset.get(content, "navLevel"));
		Handset.waitFor(() -> content.activeObject != null);
		ContentItem first = content.activeObject;

		// Down stays held until the focus leaves the first item and is only released after that.
		Handset.down(Handset.DOWN);
		Handset.waitFor(() -> content.activeObject != first);
		Handset.up(Handset.DOWN);
		assertTrue(content.scrollY > 0);
		assertTrue(content.activeObject instanceof LinkItem);
		assertFalse(first.selected);
		int link = content.activeLink;

		// A focus change holds the keys back for 360 ms and keeps the page still, which may
		// leave the new link just below the part where fire follows it; one more step scrolls it in.
		Thread.sleep(400);
		// One more DOWN scrolls without moving the focus, so activeLink is unchanged.
		Handset.press(Handset.DOWN);
		assertEquals(link, content.activeLink);
		int scroll = content.scrollY;
		// The left soft key's command has the up bit set, yet it neither scrolls nor moves the focus.
		Handset.onDisplay(() -> {
			// lastAnimTime is zeroed on the display thread before the key, so the check does not
			// rest on when the last animation ran.
			Handset.set(content, "lastAnimTime", 0L);
			Handset.view.keyPressed(Handset.LEFT_SOFT);
		});
		Thread.sleep(200);
		assertEquals(link, content.activeLink);
		assertEquals(scroll, content.scrollY);
		// A 60 ms fire follows the focused link: level 2, shown from the top.
		Handset.hold(Handset.FIRE, 60);
		assertEquals(2, Handset.get(content, "navLevel"));
		assertEquals(0, content.scrollY);

		// Back restores level 1 with the scroll and focused link it had before the link was
		// followed.
		Handset.press(Handset.RIGHT_SOFT);
		assertEquals(1, Handset.get(content, "navLevel"));
		assertEquals(scroll, content.scrollY);
		assertEquals(link, content.activeLink);

		// A second back leaves the content screen for the page's link list, whose left soft key
		// label shows again.
		Handset.press(Handset.RIGHT_SOFT);
		assertEquals("linkList", Handset.topName());
		assertTrue(((TextLabel) Handset.get(Handset.view.softKeyBar, "leftKey")).isVisible());
	}

	@Test
	public void theLastLinkOfPageEightOpensItsPage() throws Exception {
		Handset.start();
		Handset.toPage(8);
		LinkListScreen links = (LinkListScreen) Handset.top();
		assertEquals(7, links.getItemCount());
		// Six presses move from index 0 to 6, the last of the seven links.
		for (int n = 0; n < 6; n++) {
			Handset.press(Handset.DOWN);
		}
		assertEquals(6, links.getSelectedIndex());
		Handset.press(Handset.FIRE);
		assertEquals("content", Handset.topName());
		assertEquals("7", Handset.view.contentScreen.currentPage);
		assertEquals(1, Handset.get(Handset.view.contentScreen, "navLevel"));
	}

	@Test
	public void leftSoftKeyOnTheMenuOpensTheHelpPage() throws Exception {
		Handset.start();
		// Index 0 picks English; the menu page is kept to check that back returns to the very same
		// object.
		Handset.choose(0);
		Page page = Handset.top();
		Handset.press(Handset.LEFT_SOFT);
		assertEquals("content", Handset.topName());
		// The help page is page "0".
		assertEquals("0", Handset.view.contentScreen.currentPage);
		Handset.press(Handset.RIGHT_SOFT);
		assertEquals(page, Handset.top());
	}
}
