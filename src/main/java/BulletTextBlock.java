/*
 * Paints a TextBlock's wrapped lines in black, with a bullet image before the first line, reusing
 * the lines and font the wrapping prepared.
 */
import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

class BulletTextBlock extends TextBlock {

  // Initialization
  public BulletTextBlock() {
  }



  //
  // PAINT
  //
  public void paint(Graphics g) {
    g.setColor(0, 0, 0);

    int cp = 0;

    g.setFont(textFont);
    // The bullet sits 7 pixels left of the text column, which starts at height, and 3 pixels below
    // the block top.
    g.drawImage(ImageLoader.loadImage("bullet"), height - 7, y + 3, 0);
    
    for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
      String lValue = (String)e.nextElement();
      
      if (lValue.substring(0, 1).indexOf(" ") != -1) {
        lValue = lValue.substring(1);
      }

      g.drawString(lValue, height, this.y + (cp * lineHeight2), 0);
      cp++;
    }
  }
}
