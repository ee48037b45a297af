/*
 * Lays a string out as single characters of a BitmapFont and draws them. setText measures each
 * character with measureWidth and stores its x and y; paint draws the stored characters and marks
 * the text rendered, and drawText does both in one call. Any align other than "right" runs left to
 * right from xPos.
 */
import javax.microedition.lcdui.Graphics;

public class TextRenderer {
	private int space = 30;
	private BitmapFont font;
	private int startX, startY;
	private int xPos, yPos;
	private String[] characters;
	private int textSize;
	private String align;
	private int[][] coordinates;
	private boolean showText = false;
	private boolean finishedDrawing = true;


	public TextRenderer(int x, int y) {
		System.out.println("******** FontManager");
		startX = x;
		startY = y;
		font = new BitmapFont();
	}

	public void setText(int xPos, int yPos, String text, int textSize,
			String align) {
		// Stays false until paint has drawn this text, as reported by isRendered.
		finishedDrawing = false;
		showText = true;
		this.xPos = xPos;
		this.yPos = yPos;
		this.textSize = textSize;
		this.align = align;
		
		characters = new String[text.length()];
		coordinates = new int[text.length()][];
		
		int xCoord = 0;
		

		// Right alignment starts at minus the total width so the text ends at xPos; characters 5
		// and 6 pixels wide at xPos 100 start at 89 and 94.
		if (align.equals("right")){
			xCoord=0;
			for(int i=0; i < text.length(); i++){
				String ch = text.substring(i,i+1);
			
				//For right-aligned: calculate starting-offset:
				xCoord -= font.measureWidth(ch, textSize);
			}//end-for
		}//end-if

		for(int i=0; i < text.length(); i++){
			String ch = text.substring(i,i+1);
			
			int charWidth = font.measureWidth(ch, textSize);
				
			characters[i] = ch;
			coordinates[i] = new int[] { xPos+xCoord, yPos};
				
			xCoord += charWidth;
		}//end for
	}

	public void paint(Graphics g) {
		if (showText == true) {
			for (int i = 0; i < characters.length; i++) {
				String ch = characters[i];	
				font.drawString(g, coordinates[i][0], coordinates[i][1], ch, textSize);			
			}
			finishedDrawing = true;
		}
	}

	public boolean isRendered() {
		return finishedDrawing;
	}

	public void drawText(Graphics g, int x, int y, String text, int textSize, String align) {
		setText(x, y, text, textSize, align);
		paint(g);
	}

	public void clearText() {
		// Leaves showText set, so paint still runs but draws nothing.
		characters = new String[0];
	}
}
