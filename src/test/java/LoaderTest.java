/*
 * Loads the "zz" language's menu and string table files and checks how entries group and which
 * entry wins when a tag repeats. Main.language is static and shared with the running MIDlet, so
 * each test restores it afterwards.
 */
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class LoaderTest {
	private final String language = Main.language;

	@After
	public void restoreLanguage() {
		Main.language = language;
	}

	@Test
	public void menuEntriesGroupByRunsOfOneIdInFileOrder() {
		Main.language = "zz";
		MenuLoader menu = new MenuLoader();
		// Groups follow runs of one id in file order, so an id that comes back after another
		// starts a new group.
		menu.loadMenu();

		Vector first = menu.getGroup(0).getEntries();
		assertEquals(2, first.size());
		TextEntry b = (TextEntry) first.elementAt(1);
		assertEquals("B", b.text);
		assertEquals(3, b.posX);
		assertEquals(4, b.posY);
		assertEquals("right", b.align);
		assertEquals(1, b.textSize);
		// Group 1's first entry has empty text.
		assertEquals("", ((TextEntry) menu.getGroup(1).getEntries().elementAt(0)).text);
		// id 0 again after id 1 starts a third group
		assertEquals("D", ((TextEntry) menu.getGroup(2).getEntries().elementAt(0)).text);
	}

	@Test
	public void stringTableMapsEachTagAndALaterTagWins() {
		Main.language = "zz";
		// The file gives three entries for two tags; "a" keeps the later value "again".
		Hashtable table = new StringTableLoader().loadTable("general");
		assertEquals(2, table.size());
		assertEquals("again", table.get("a"));
		assertEquals("two words", table.get("long_key"));
	}
}
