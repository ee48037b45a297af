import javax.microedition.lcdui.Graphics;

/**
 * One straight line in a content page.
 */
public class VectorItem extends ContentItem {
  // x1, y1, x2, y2, red, green, blue
  private int[] values = new int[7];

  /**
   * Reads seven comma-terminated ints, as GradientBar reads its own. The other parameters are not
   * used.
   */
  public void init(int screenWidth, int screenHeight, String labelText, String fields, int offsetY) {
    int spot = 0;

    while (fields.indexOf(",") != -1 && spot < values.length) {
      values[spot] = Integer.parseInt(fields.substring(0, fields.indexOf(",")));
      fields = fields.substring(fields.indexOf(",") + 1);
      spot++;
    }
  }

  public void paint(Graphics g) {
    g.setColor(values[4], values[5], values[6]);
    g.drawLine(values[0], values[1], values[2], values[3]);
  }
}
