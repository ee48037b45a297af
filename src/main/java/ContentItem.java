import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base class for other widgets.
 */

class ContentItem {

    public int x;
    public int lineHeight;
    public boolean selected = false;
    public int spacing = 8;
    public int height;
    public int offsetX;
    public int y;
    public int width;
    public int topMargin;
    public int drawX;
    public String linkTarget;
    public boolean clickable;
    /**
     * ContentScreen redraws a clickable item into its page buffer while it is dirty or selected.
     */
    public boolean dirty = false;

    /**
     * Konstruktor
     */
    public ContentItem() {
        
    }

    /**
     * Parsen der xml-Inhalte
     * @param screenWidth
     * @param screenHeight
     * @param content
     * @param values
     * @param y 
     */
    public void init(int screenWidth, int screenHeight, String content, String values, int y) {
        
    }

    /**
     * Berechnen und Zeichnen der Markups
     * @param g
     */
    public void paint(Graphics g) {
        
    }

    /**
     * The parser adds this height to its running y, so it decides where the next item starts.
     */
    public int getHeight() {
        return 1;
    }

    /**
     * A no-op here; LinkItem uses this call to become selected.
     */
    public void setBackgroundImage(Image backgroundImage) {
    }

    public void update() {
    }
}
