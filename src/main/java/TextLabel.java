/*
 * Draws a single small white text anchored to the bottom-left or bottom-right corner of the
 * screen, as set by the align string.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Textanzeige an der unteren Bildschirmkante.
 */
public class TextLabel {

    private String text = "";
    private String align;
    private int marginX = 3;
    private int marginY = 3;
    private Font font;
    private boolean visible = true;

    public TextLabel(String align) {
        this.align = align;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void paint(Graphics g) {
        g.setColor(255, 255, 255);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(font);
        // The BOTTOM anchor puts the text baseline region just marginY pixels above the screen's
        // lower edge.
        int y = ControlBar.screenHeight - marginY;
        // Any align other than "right" or "left" draws nothing; paint also ignores the visible
        // flag, which only isVisible reports.
        if (align.equals("right")) {
            g.drawString(text, ControlBar.screenWidth - marginX, y, Graphics.RIGHT | Graphics.BOTTOM);
        } else if (align.equals("left")) {
            g.drawString(text, marginX, y, Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}
