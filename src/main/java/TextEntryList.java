/*
 * Ordered TextEntry group for one menu page; getEntries returns the live vector, and resetDrawn
 * clears every drawn flag so the page renders them again.
 */
import java.util.Enumeration;
import java.util.Vector;

public class TextEntryList {
	private Vector entries = new Vector();

	public void addEntry(TextEntry t) {
		entries.addElement(t);
	}
	
	public Vector getEntries() {
		return entries;
	}
	
	public void resetDrawn() {
		for (Enumeration ef = entries.elements(); ef.hasMoreElements();) {
	        ((TextEntry)ef.nextElement()).drawn = false;
	    }
	}
}
