/*
 * Static lookup of texts from the general string table. The table is filled only when a
 * TextResources object is constructed, and get throws NullPointerException for an unknown name.
 */
import java.util.Hashtable;

class TextResources {
	private static Hashtable texts = new Hashtable();
	
	public TextResources() {
		StringTableLoader stringTableLoader = new StringTableLoader();
		texts = stringTableLoader.loadTable("general");
	}


	public static String get(final String name) {
		return texts.get(name).toString();
	}
}
