/*
 * Lays out a label as word-wrapped lines and paints them in white. init reads the left inset,
 * vertical offset, font and link target from a comma-terminated string, then wrapText splits the
 * label into lines that fit between that inset and the screen width. wrapText totals the block's
 * height in width and the widest line in maxLineWidth.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TextBlock extends ContentItem {
  // Attributes
  private String label;
  /**
   * Filled by wrapText and read by paint and BulletTextBlock; init appends without clearing.
   */
  public Vector lines = new Vector();
  public Font textFont;
  public int lineHeight2;
  public int maxLineWidth = 0;

  // Initialization
  public TextBlock() {
  }

  /**
   * x gets the screen width, which bounds the wrap width, and height gets the first value plus
   * spacing, which paint uses as each line's left edge. At least three comma-terminated values are
   * needed before wrapText measures with textFont.
   */
  public void init(int screenWidth, int screenHeight, String labelText, String values, int offsetY) {
    x            = screenWidth;
    lineHeight   = screenHeight;
    y         = offsetY;
    int spot = 0;
    label    = labelText;

    while (values.indexOf(",") != -1) {
      String temp = values.substring(0, values.indexOf(","));
      values = values.substring(values.indexOf(",") + 1);

      switch (spot) {
      case 0:
        height = spacing + Integer.parseInt(temp);
        break;

      case 1:
        offsetX = Integer.parseInt(temp);
        y += offsetX;
        break;

     case 2: int f = Integer.parseInt(temp);
		
		if (f == 0) {
			textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                        Font.SIZE_MEDIUM);
		}
		else if (f == 1) {
			textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL);
		}
		else{
			textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                         Font.SIZE_SMALL);
		}
		
      lineHeight2 = textFont.getHeight() + 2;
      break;
      case 3:
        linkTarget = temp;
        break;
      
      }

      spot++;
    }

    wrapText(label);
  }

  public void wrapText(String original) {
    String s = original;
    
    String curLine = "";
    String lastLine = "";
    String chunk = "";
    // Example: x 176 and height 12 give a wrap width of 159 pixels.
    int w = x - height - 5;
    int cpos = 0;
    
    String rest;
    
    // Line breaks become a standalone # word so the loop below can split on them.
    rest = replaceSubstring(s, "&lt;br&gt;", " # ");
    
    // This is a greedy wrap, one word per pass. A word that does not fit is not consumed and is
    // tried again at the start of the next line; one wider than a whole line gets a line of its
    // own. A "#" ends the line and is then dropped.
    while (rest.indexOf(" ") != -1) {
      int ss = rest.indexOf(" ");
      String word = rest.substring(0, ss);
      if (curLine != "") {
        curLine = curLine + " " + word;
      } else {
        curLine = word;
      }

      if ((textFont.stringWidth(curLine) <= w) && !word.equals("#")) {
        rest = rest.substring(ss + 1, rest.length());
      } else {  	      	  
        // lastLine holds the line as it stood before this word, so on overflow that line is
        // emitted; when it is empty the word alone is emitted and consumed.
        if (lastLine.equals("")) {
          lines.addElement(curLine);
          
          int currentWidth = textFont.stringWidth(curLine);
          
          if (currentWidth > maxLineWidth) {
        	  maxLineWidth = currentWidth; 
          }
        } else {       	
          lines.addElement(lastLine);
          
          int currentWidth = textFont.stringWidth(lastLine);
          
          if (currentWidth > maxLineWidth) {
        	  maxLineWidth = currentWidth; 
          }
        }

        curLine = "";
        
        // One lineHeight2 is added per emitted line, giving the block's total height.
        width = width + lineHeight2;
        
        if (word.equals("#")) {
        	rest = rest.substring(rest.indexOf("#") + 1);
        } else if (lastLine.equals("")) {
        	rest = rest.substring(ss + 1);
        }        
      }

      lastLine = curLine;
      cpos++;
    }

    // After the loop, rest is the last word; after more than one pass it joins the current line if
    // it fits and otherwise gets a line of its own.
    if (cpos > 1) {
      if (textFont.stringWidth(curLine + " " +
                              rest) > w) {
        lines.addElement(curLine);
        lines.addElement(rest);
        
        width = width + lineHeight2;    	
        
        int currentWidth = textFont.stringWidth(curLine);
        
        if (currentWidth > maxLineWidth) {
      	  maxLineWidth = currentWidth; 
        }
        
        currentWidth = textFont.stringWidth(rest);
        
        if (currentWidth > maxLineWidth) {
      	  maxLineWidth = currentWidth; 
        }
      } 
      else {
        chunk = " " + rest;
        lines.addElement(curLine + chunk);
        
        int currentWidth = textFont.stringWidth(curLine + chunk);
        
        if (currentWidth > maxLineWidth) {
      	  maxLineWidth = currentWidth; 
        }
      }
      
      width = width + lineHeight2;
    } 
    else {
      // With zero or one pass the whole text is a single line, and maxLineWidth is set rather than
      // compared.
      chunk = "";
      
      String temp;
      
      if (curLine.length() > 0) {
    	  temp = curLine + " " + rest;
      }
      else {
    	  temp = rest;
      }
      
      maxLineWidth = textFont.stringWidth(temp);
      
      lines.addElement(temp); 
          
      width = width + lineHeight2;      
    }
  }

  //
  // PAINT
  //
  public void paint(Graphics g) {
	    g.setColor(255, 255, 255);

	    int cp = 0;

	    g.setFont(textFont);

	    for (Enumeration e = lines.elements(); e.hasMoreElements(); ) {
	      String lValue = (String)e.nextElement();
	      
	      // Lines built from an empty curLine start with a space, dropped here so text stays flush
	      // with the inset.
	      if (lValue.substring(0, 1).indexOf(" ") != -1) {
	        lValue = lValue.substring(1);
	      }

	      g.drawString(lValue, height, this.y + (cp * lineHeight2), 0);
	      cp++;
	    }
	  }
  
  private String replaceSubstring(String original, String toFind,
                                  String rep) {
    // Replaces every occurrence by recursing from the start of the string, so rep must not contain
    // toFind or it never ends.
    if ((original == null) || (toFind == null) || (rep == null)) { return original; }
    int pos = original.indexOf(toFind);

    if (pos != -1) {
      String before = original.substring(0, pos);
      String after  = original.substring(pos + toFind.length());
      return replaceSubstring(before + rep + after, toFind, rep);
    } else { return original; }
  }

  public int getHeight() {
	  return width + this.offsetX;
  }
}
