/*
 * Paints a localized splash with loading text, then counts paints to pace the switch to the main
 * menu. drawStatus makes the full splash draw happen once after each enter or onShow; later paints
 * only reset the soft keys and bump the count. Text layout shifts for some language and region
 * pairs from Main so that two-line strings fit. Keys and links are ignored while loading.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the splash, starts musicPlayer on the third paint, then replaces itself with
 * MainMenuLayers once the music is ready.
 */
class LoadingScreen implements Page {
	private GameView canvas;
	private int paintCount = 0;
	/**
	 * Makes loadMusic(2) run only once, however many paints follow.
	 */
	private boolean musicRequested = false;
	/**
	 * Makes the swap to the menu happen once even if paint runs again before this page is gone.
	 */
	private boolean menuOpened = false;
	private Image img;
	/**
	 * Zero means the splash must be redrawn; enter and onShow reset it.
	 */
	private int drawStatus = 0;
	
	public LoadingScreen(GameView canvas){
		this.canvas = canvas;
		try {
			img = Image.createImage("/pics/loading.png");
		} catch (Exception e1) {
			System.out.println("ERROR opening loading-screen");
		}
	}

	public void handleKeys(int keys) {
	}

	public void enter(int key) {
		drawStatus = 0;
	}

	public void paintPage(Graphics g) {
		if (drawStatus == 0){
			g.setColor(0,0,0);
			g.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
			g.drawImage(img, 0, 0, 0);

			// For pt/EA and fr/US the heading is drawn as two lines in size 0 at y 8 and 22; all
			// others get one size-1 line at y 14.
			if ((Main.language.equals("pt") && Main.region.equals("EA")) || (Main.language.equals("fr") && Main.region.equals("US"))){
					canvas.textRenderer.drawText(g, 14, 8, TextResources.get("s_1"), 0, "left");
					canvas.textRenderer.drawText(g, 14, 22, TextResources.get("s_1b"), 0, "left");
			}else{
				canvas.textRenderer.drawText(g, 14, 14, TextResources.get("s_1"), 1, "left");

			}
			canvas.textRenderer.drawText(g, 43, 50, TextResources.get("s_2"), 3, "left");
			canvas.textRenderer.drawText(g, 43, 77, TextResources.get("s_3"), 3, "left");
			canvas.textRenderer.drawText(g, 43, 105,TextResources.get("s_4"), 3, "left");
			canvas.textRenderer.drawText(g, 43, 132,TextResources.get("s_5"), 3, "left");
			
			// For es/EA the last line is split into s_6 and s_6b at y 153 and 165; otherwise s_6
			// alone sits at y 158.
			if (Main.language.equals("es") && Main.region.equals("EA")){
					canvas.textRenderer.drawText(g, 43, 153, TextResources.get("s_6"), 3, "left");
					canvas.textRenderer.drawText(g, 43, 165, TextResources.get("s_6b"), 3, "left");
			}else{
				canvas.textRenderer.drawText(g, 43, 158, TextResources.get("s_6"), 3, "left");
			}

			g.setColor(255, 255, 255);
			Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
			g.setFont(f);
			String s = TextResources.get("loading");
			// Centered and 19 pixels above the bottom: on a 240-pixel-wide screen a 60-pixel
			// string starts at x 120 - 30 = 90.
			g.drawString(s, canvas.screenWidth / 2 - f.stringWidth(s) / 2, canvas.screenHeight -19,
					0);
			
			drawStatus = 1;
		}

		// Paints 0 and 1 only show the splash; paint 2 starts musicPlayer, and later paints wait
		// until it is ready.
		if (paintCount >= 2){
			if (musicRequested == false){
				canvas.musicPlayer.loadMusic(2);
				musicRequested = true;
			}else if (canvas.musicPlayer.isReady() && menuOpened == false){
				menuOpened = true;

				// This page is popped before the menu is pushed, and initCanvas runs only after
				// the push.
				canvas.popPage(this);
				MainMenuLayers mainMenuLayers = new MainMenuLayers(canvas, canvas.softKeyBar, canvas.contentScreen);
				canvas.pushPage(mainMenuLayers, -1);
						
				canvas.initCanvas();
				if (canvas.musicPlayer.isLoaded()) canvas.musicPlayer.resumeMusic();
				// The menu has set its soft keys; blanking them below would leave it without labels.
				return;
			}
		}
		
		
		//Set up the softkeys:
		canvas.softKeyBar.clear();
		canvas.softKeyBar.resetProgress();
		canvas.softKeyBar.setKeyEnabled(1, false);
		canvas.softKeyBar.setKeyEnabled(2, false);
		canvas.softKeyBar.setArrowVisible(2, false);
		canvas.softKeyBar.clearKey("left");
		canvas.softKeyBar.clearKey("right");

		// Counts every paint that does not return, including the ones spent waiting for music.
		paintCount++;
	}

	public void paintOverlay(Graphics g) {
	}

	public void onShow() {
		drawStatus = 0;
	}

	public void onHide() {
	}

	public void handleLink(int key) {
	}

	public String getName() {
		return "loadingScreen";
	}
}
