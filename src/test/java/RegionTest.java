/*
 * For both regions, picks each language link on the first screen and checks the language, the word
 * for help, the first menu title and the help page's text. The region is set back to EA at the
 * end.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class RegionTest {
	/** Each language with its word for help and its first menu page's title. */
	static final String[][] TEXTS = {{"en", "Help", "Welcome"}, {"de", "Hilfe", "Willkommen"}, {"fr", "Aide", "Bienvenue"},
			{"es", "Ayuda", "Bienvenido"}, {"pt", "Ajuda", "Bem-vindo"}, {"it", "Aiuto", "Benvenuto"}};

	/**
	 * An unlisted language fails the test through the AssertionError.
	 */
	static String[] texts(String language) {
		for (String[] t : TEXTS) {
			if (t[0].equals(language)) {
				return t;
			}
		}
		throw new AssertionError(language);
	}

	/** Enters the first screen again with the region set, as the MIDlet's start enters it. */
	static void setRegion(String region) throws InterruptedException {
		// The region is set before the first screen is entered again on the display thread, then
		// the test waits until that screen is drawn.
		Main.region = region;
		Handset.onDisplay(() -> Handset.top().enter(-1));
		Handset.waitFor(() -> (Boolean) Handset.get(Handset.top(), "drawn"));
	}

	@Test
	public void everyLinkOfBothRegionsSelectsItsLanguageWithItsTextsAndPages() throws Exception {
		Handset.start();
		// The first entry is the region, the rest its languages in link order: EA offers six links
		// and US three.
		String[][] regions = {{"EA", "en", "de", "fr", "es", "pt", "it"}, {"US", "en", "fr", "es"}};
		try {
			for (String[] region : regions) {
				setRegion(region[0]);
				assertEquals(region.length - 1, ((LinkListScreen) Handset.get(Handset.top(), "links")).getItemCount());
				for (int link = 1; link < region.length; link++) {
					Handset.choose(link - 1);
					String[] texts = texts(region[link]);
					assertEquals(texts[0], Main.language);
					assertEquals(texts[1], TextResources.get("help"));
					assertEquals(texts[2], ((TextEntry) Handset.view.assets.getGroup(0).getEntries().elementAt(0)).text);
					// Only checked to load without throwing.
					Handset.view.assets.getGroup(28);

					Handset.press(Handset.LEFT_SOFT);
					assertEquals("content", Handset.topName());
					Vector items = (Vector) Handset.get(Handset.view.contentScreen, "items");
					// The help page's second item starts with the word for help.
					assertEquals(texts[1], ((TextBlock) items.elementAt(1)).lines.elementAt(0));
					Handset.home();
				}
			}
		} finally {
			// EA is restored even on failure, as the other tests expect the six links.
			setRegion("EA");
		}
	}
}
