/*
 * Keeps a static stack of visited screens, each with its scroll offset and selected index. push
 * records a newly shown screen, updateTop rewrites the position stored in the top entry, and pop
 * discards the top entry and hands back the one beneath it.
 */
import java.util.Vector;

public class History {
	private static Vector entries = new Vector();

	/**
	 * Needs at least one entry, since elementAt(size - 1) throws on an empty Vector; the entry is
	 * removed and re-added as the top.
	 */
	public static void updateTop(final int scrollOffset, final int selectedIndex){
		HistoryEntry his = (HistoryEntry)entries.elementAt(entries.size() - 1);
		entries.removeElementAt(entries.size() - 1);
		
		his.scrollOffset = scrollOffset;
		his.selectedIndex = selectedIndex;	
		
		entries.addElement(his);
	}
	
	
	public static void push(String screenName, int scrollOffset, int selectedIndex){
		System.out.println("addToHistory="+ screenName);
		
		HistoryEntry his = new HistoryEntry(screenName, scrollOffset, selectedIndex);
		entries.addElement(his);
	}
	
	/**
	 * Returns null while one or no entries remain; otherwise the returned entry also leaves the
	 * stack.
	 */
	public static HistoryEntry pop(){
		HistoryEntry his = null;

		if (entries.size() > 1){
			entries.removeElementAt(entries.size() - 1);

			his = (HistoryEntry)entries.elementAt(entries.size() - 1);
			entries.removeElementAt(entries.size() - 1);
		}
		
		return his;
	}
	
	public static void clear(){
		entries.removeAllElements();
	}
}
