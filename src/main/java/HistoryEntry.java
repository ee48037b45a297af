/**
 * Holds one history record: a screen name with the scroll offset and selected index to restore.
 */
public class HistoryEntry {
	String screenName;
	int scrollOffset;
	int selectedIndex;
	
	public HistoryEntry(String screenName, int scrollOffset, int selectedIndex){
		this.screenName = screenName;
		this.scrollOffset = scrollOffset;
		this.selectedIndex = selectedIndex;
	}
}
