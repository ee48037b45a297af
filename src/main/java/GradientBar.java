import javax.microedition.lcdui.Graphics;

public class GradientBar extends ContentItem { //for gradient bars
  private int barHeight;
  private int barWidth;
  
  private int red1;
  private int green1;
  private int blue1;
  
  private int red2;	
  private int green2;	
  private int blue2;
  
  private boolean flat;
  private int barX;
  private int barY;
  
  // Initialization
  public void init(int screenWidth, int screenHeight, String labelText, String values, int offsetY) {
    // Reads ten comma-terminated ints: x, y, width, height, the first RGB and the second RGB. The
    // other parameters are not used.
    int spot = 0;

    while (values.indexOf(",") != -1) {
      String temp = values.substring(0, values.indexOf(","));
      values = values.substring(values.indexOf(",") + 1);

      switch (spot) {
        case 0:
        	barX = Integer.parseInt(temp);
        	break;
        case 1:
        	barY = Integer.parseInt(temp);
        	break;
        case 2:
        	barWidth = Integer.parseInt(temp);
        	break;
        case 3:
            barHeight = Integer.parseInt(temp);
        	break;
        case 4:        	
        	red1 = Integer.parseInt(temp);
        	break;
        case 5:        	
        	green1 = Integer.parseInt(temp);
        	break;
        case 6:        	
        	blue1 = Integer.parseInt(temp);
        	break;
        case 7:        	
        	red2 = Integer.parseInt(temp);
        	break;
        case 8:        	
        	green2 = Integer.parseInt(temp);
        	break;
        case 9:        	
        	blue2 = Integer.parseInt(temp);
      }

      spot++;
    }
    
    // Equal colours are drawn with a single fillRect instead of line by line.
    flat = red1 == red2 && green1 == green2 && blue1 == blue2;
  }  
  
  public void paint(Graphics g) {
	  if (!flat) {
		  // A height of 0 or less draws nothing, so barHeight is never used as a divisor there.
		  for (int i = 1; i <= barHeight; i++) {
			 // b is the weight of the first colour in 256ths, rising down the bar. With height 4
			 // it is 64, 128, 192 and 256, so the top row leans to the second colour and the
			 // bottom row to the first.
			 int b = (i << 8) / barHeight;
			 int a = 0x100 - b;
			 
			 // The mask keeps each channel within 0 to 255.
			 g.setColor((((red1 * b) >> 8) + ((red2 * a) >> 8)) & 0xFF, 
					 	(((green1 * b) >> 8) + ((green2 * a) >> 8)) & 0xFF, 
					 	(((blue1 * b) >> 8) + ((blue2 * a) >> 8)) & 0xFF);
		    
		    // draw i'th line
			 g.drawLine(barX, barY + i - 1, barX + barWidth - 1, barY + i - 1);
		 }   
	  }
	  else {
		  g.setColor(red1, green1, blue1);
		  
		  g.fillRect(barX, barY, barWidth, barHeight);
	  }
  }
}
