/**
 * One saved screen state on History; updateTop rewrites these fields in place.
 */
public class HistoryEntry {
	String screenName;
	int selectedIndex;
	int scrollOffset;
	
	public HistoryEntry(String screenName, int selectedIndex, int scrollOffset){
		this.screenName = screenName;
		this.selectedIndex = selectedIndex;
		this.scrollOffset = scrollOffset;
	}
}
