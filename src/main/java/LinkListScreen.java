/*
 * Draws a vertical list of link cells over a background image, marks the selected cell with a
 * pulsing filled box, and moves the selection with up and down. Fire, left, right and the special
 * codes -1 and -2 go to the page returned by canvas.getPreviousPage(this), which must therefore
 * exist. Both setItems and each paint refresh the soft-key bar's arrow and progress from the
 * selection, so the bar follows the selection and the previous page's name.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class LinkListScreen implements Page {
	private int timeoutMillis = 200;
	/**
	 * Starts at -1 so the first key press always passes the repeat check in handleKeys.
	 */
	private long lastKeyTime = -1;
	private GameView canvas = null;
	private int itemCount;
	private int selectedIndex = 0;
	private int cursorX, cursorY;
	private Image bgImg;
	private int height = 14;
	private int width = 14;
	private boolean showCursor = true;
	private boolean showBorders = false;
	private int[] yOffsets;

	int pulse = 0;
	int maxPulse = 2;
	long lastTime = System.currentTimeMillis();
	int delayMillis = 200;
	int sign = 1;

	private int prevKey = -1;


	public LinkListScreen(GameView canvas) {
		this.canvas = canvas;
	}

	/**
	 * @param itemOffsets offsets for each links
	 */
	public void setItems(int x, int y, int itemCount, Image bgImg,
			boolean showBorders, final int[] itemOffsets) {
		this.itemCount = itemCount;
		this.cursorX = x;
		this.cursorY = y;
		this.bgImg = bgImg;
		this.showBorders = showBorders;
		this.yOffsets = itemOffsets;

		updateSoftKeys();
	}

	public void paintPage(Graphics g) {
		g.drawImage(bgImg, 0, 0, 0);

		for (int i = 0; i < itemCount; i++) {
			g.setColor(255, 255, 255);

			int x = cursorX;
			// Cells sit height pixels apart; a non-empty yOffsets is indexed for every i below
			// itemCount, so it then needs one entry per item.
			int y = cursorY + height * i;

			// Add item-specific vertical offset:
			if (yOffsets.length >= 1)
				y += yOffsets[i];

			// debug
			if (showBorders)
				g.drawRect(x, y, width, height);

			// Draw cursor:
			if (i == selectedIndex && showCursor == true)
				g.fillRect(x + 2 + pulse, y + 2 + pulse, width - 3 - pulse * 2, height - 3 - pulse * 2);

			// The pulse steps at most once per paint, because lastTime is updated. pulse cycles 0 to
			// 3, so the 14-pixel cursor shrinks from 11 to 5 pixels wide and back.
			long millis = System.currentTimeMillis();

			if (millis > lastTime + delayMillis) {
				pulse += sign;

				if (pulse > maxPulse)
					sign = -1;
				else if (pulse <= 0)
					sign = 1;

				lastTime = millis;
			}
		}

		updateSoftKeys();
	}

	public void paintOverlay(Graphics g) {
	}

	public void enter(int i) {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void handleKeys(int keyFlags) {
		long millis = System.currentTimeMillis();

		// The special codes skip the repeat timer and reach the previous page on every call.
		if (keyFlags == -1 || keyFlags == -2) { // special keys
			canvas.getPreviousPage(this).handleKeys(keyFlags);

		} else if ((keyFlags & GameCanvas.FIRE_PRESSED) != 0) { //fire follows the link
			// Pass the selected link to the previous page:
			canvas.getPreviousPage(this).handleLink(selectedIndex);

		} else if (millis > lastKeyTime + timeoutMillis || keyFlags != prevKey) {
			// Reached when 200 ms have passed since the last handled key or the flags differ from
			// prevKey, so a held key repeats at most every 200 ms while a new combination acts at
			// once.
			lastKeyTime = millis;

			if ((keyFlags & GameCanvas.UP_PRESSED) != 0 && selectedIndex > 0) {				
				selectedIndex--;				
			}

			if ((keyFlags & GameCanvas.DOWN_PRESSED) != 0) {
				selectedIndex++;
				// Clamps to the last item; with itemCount 0 this sets selectedIndex to -1.
				if (selectedIndex >= itemCount){
					selectedIndex = itemCount - 1;
				}
			}

			// Forward left/right to the previous page:
			if ((keyFlags & GameCanvas.LEFT_PRESSED) != 0
					|| (keyFlags & GameCanvas.RIGHT_PRESSED) != 0) {
				canvas.getPreviousPage(this).handleKeys(keyFlags);
			}

			prevKey = keyFlags;

		}

	}

	public void handleLink(int item) {
	}

	public String getName() {
		return "linkList";
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setCursorVisible(boolean show) {
		showCursor = show;
	}

	public boolean isCursorVisible() {
		return showCursor;
	}

	private void updateSoftKeys() {
		canvas.softKeyBar.setArrowVisible(2, true);

		int rightProgress = -1;
		int leftProgress = -1;

		// A single item leaves rightProgress at -1.
		if (itemCount > 1) {
			rightProgress = 0;
		}

		// Handle viewport-scrolling:
		if (selectedIndex > 0) {
			// Percentage through the list, for example 5 items with selectedIndex 2 give 2 * 100 /
			// 4 = 50, and the last item gives 100.
			rightProgress = selectedIndex * 100 / (itemCount - 1);
			// Cap the scroll position on the first screen:
			if (canvas.getPreviousPage(this).getName() == "firstScreen") {
				if (rightProgress > 90) {
					rightProgress = 90;
				}
			}
		}

		// The left value is -1 under the page named firstScreen and -99 under any other, and is
		// passed with rightProgress to setProgress.
		if (canvas.getPreviousPage(this).getName() == "firstScreen") {
			leftProgress = -1;
		}else{
			leftProgress = -99;
		}

		canvas.softKeyBar.setKeyEnabled(2, true);
		canvas.softKeyBar.setProgress(leftProgress, rightProgress);
	}
}
