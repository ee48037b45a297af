/**
 * One text item for the menu's text view. drawn is set once the item has been handed over in the
 * current pass.
 */
public class TextEntry {
	public int posX;
	public int posY;
	public int width;
	public String text;
	public String label;
	public boolean drawn = false;

	public TextEntry(String t, int x, int y, String lbl, int w) {
		posX = x;
		posY = y;
		text = t;			
		label = lbl;
		width = w;
	}
		
}
