/**
 * Positioned, aligned text item; MainMenuPage sets drawn once it has queued it for rendering.
 */
public class TextEntry {
	public int posX;
	public int posY;
	public int textSize;
	public String text;
	public String align;
	public boolean drawn = false;

	public TextEntry(String t, int x, int y, String alignment, int size) {
		posX = x;
		posY = y;
		text = t;			
		align = alignment;
		textSize = size;
	}
		
}
