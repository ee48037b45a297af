import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The font manager of TextRenderer. No glyph art exists, so it draws with the device's system
 * font: size 0 bold medium, 1 plain small, any other bold small, in white.
 */
public class BitmapFont {

	public int measureWidth(String text, int size) {
		return getFont(size).stringWidth(text);
	}

	public void drawString(Graphics g, int x, int y, String text, int size) {
		g.setColor(255, 255, 255);
		g.setFont(getFont(size));
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	private Font getFont(int size) {
		if (size == 0) {
			return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		} else if (size == 1) {
			return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		}
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}
}
