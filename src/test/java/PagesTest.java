/*
 * For each of the six languages, parses the help page "0", pages 5_1 to 5_6, pages 8_1 to 8_7, and
 * every page a Link among them names. New targets are added to the list while it is being walked,
 * so pages reached only through other pages are parsed too, and each page must give at least one
 * item.
 */
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class PagesTest {
	static final String[] LANGUAGES = {"en", "de", "fr", "es", "pt", "it"};
	private final String language = Main.language;

	@After
	public void restoreLanguage() {
		Main.language = language;
	}

	/** The help page, the links of menu pages 5 and 8, and every page a Link on them opens. */
	@Test
	public void everyPageTheCodeOpensLoadsInEveryLanguage() throws Exception {
		Handset.start();
		for (String lang : LANGUAGES) {
			Main.language = lang;
			Vector<String> pages = new Vector<>();
			pages.addElement("0");
			// Page 5 has six linked pages and page 8 seven, hence the n <= 6 check.
			for (int n = 1; n <= 7; n++) {
				if (n <= 6) {
					pages.addElement("5_" + n);
				}
				pages.addElement("8_" + n);
			}
			for (int p = 0; p < pages.size(); p++) {
				Vector items = new ContentParser(176, 208).parseContent(pages.elementAt(p), false);
				assertTrue(lang + " " + pages.elementAt(p), items.size() > 0);
				for (int i = 0; i < items.size(); i++) {
					String target = ((ContentItem) items.elementAt(i)).linkTarget;
					// contains keeps a page that is linked twice from being parsed twice.
					if (target != null && !pages.contains(target)) {
						pages.addElement(target);
					}
				}
			}
		}
	}
}
