/*
 * Shows the text of one main menu page over a background copied from the sliding layers page
 * beneath it. enter picks the TextEntryList for the page index, copies the layers into an
 * offscreen image and queues the first entry with the shared TextRenderer; each frame that finds a
 * finished render paints it into the image and queues the next. When all are done, finishText may
 * push a LinkListScreen over that image, and handleLink opens help, about or content pages.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class MainMenuPage implements Page {
  // Attributes
  private int menuSpacing = 40;

  private Main midletRef;
  private GameView gameView;
  private int   scrollOffset = 0;
  private MenuLoader menuLoader;
  private TextEntryList entryList;
  
  private MainMenuLayers parentPage;
  private Font font;
  private int pageIndex = 0;
  private Image offscreenImage;
  private Graphics offscreenGraphics;
  private boolean imageReady = false;
  private ContentScreen contentScreen;
  private LinkListScreen currentSubPage = null;
  private int pageType;
  private boolean textReady = false;
  private SlideshowScreen2 helpPage;
  private SlideshowScreen aboutPage;

  private int maxLines = 5;
  private int lineCount = 0;
  private boolean finished = false;
  private int timeoutMs = 100;
  private long lastTime = -1;
  

  // Initialization
  public MainMenuPage(GameView c, MainMenuLayers p, ContentScreen sm, MenuLoader pf) {
    menuLoader     = pf;
    gameView        = c;
    font            = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                   Font.SIZE_SMALL);
    parentPage = p;
    contentScreen     = sm;
    helpPage = new SlideshowScreen2(gameView, gameView.assets);
    aboutPage = new SlideshowScreen(gameView, gameView.assets);
  }
  
  /**
   * The image is created once per instance, but the previous page's layers are repainted into it
   * on each call; getPreviousPage finds this page because pushPage stacks it before enter.
   */
  private void ensureImage() {
	  if (offscreenImage == null) {
		  offscreenImage = Image.createImage(gameView.screenWidth, gameView.screenHeight);
		  offscreenGraphics = offscreenImage.getGraphics();
		  imageReady = true;
	  }
	  
		Page pp = gameView.getPreviousPage(this);
		pp.paintOverlay(offscreenGraphics);
  }

  // Handlers
  public void handleKeys(int keyPress) {
	  if (keyPress == 0) return;	  

		  
		  System.out.println("keyPress=MAINMENUPAGEW, keyStates=" + keyPress);
	      
	      if (keyPress == -1) { // left soft key
	        System.out.println("HELP");
	        contentScreen.showPage("0", 0, 0);
	        
	        gameView.pushPage(contentScreen, -1);
	      }
	      else if (keyPress == -2) { // right soft key
	    	System.out.println("BAACCK");
	        parentPage.closeMenu();
	      }
	      else if ((keyPress & GameCanvas.FIRE_PRESSED) == 0 && ((keyPress & GameCanvas.LEFT_PRESSED) != 0 || (keyPress & GameCanvas.RIGHT_PRESSED) != 0)) {   
	    	  int pageOffset = 0;
	    	  		    		    	  
	    	  if ((keyPress & GameCanvas.LEFT_PRESSED) != 0) {
	    		  pageOffset = -1;
	    	  }
	    	  else {
	    		  pageOffset = 1;
	    	  }
	    	  
	    	  // On the first or last page a direction key does nothing.
	    	  if (parentPage.canMove(pageOffset)) {
	    		  entryList.resetDrawn();
	    		  imageReady = false;
	    		  // The layers page starts the slide first; popping this page makes it the top
	    		  // again, so its paintPage animates and later pushes a fresh MainMenuPage for the
	    		  // new index.
	    		  Page pp = gameView.getPreviousPage(this);
	    		  pp.handleKeys(keyPress);
	    		  gameView.popPage(this);
	    	  }
	      }	      
  }

  public void enter(int p) {
    gameView.softKeyBar.showKeyLabel("left");
    textReady = false;
    pageType = p;
    entryList = menuLoader.getGroup(pageType);
    // Drawn flags are cleared so the entries are queued from the first one again.
    entryList.resetDrawn();
    ensureImage();
    drawTextEntries();
    lastTime = -1;
  }

  // Draws the cached background and the page text
  public void paintPage(Graphics g) {
	gameView.softKeyBar.release();
	g.drawImage(offscreenImage, 0, 0, 0);
	  
    // Each finished render also goes into the offscreen image, so earlier entries stay in the
    // background while the renderer works on the next.
    if (gameView.textRenderer.isRendered() && !textReady) {
		gameView.textRenderer.paint(offscreenGraphics);
		gameView.textRenderer.paint(g);
    	drawTextEntries();
    }
    else if (lastTime == -1 && System.currentTimeMillis() > lastTime + timeoutMs) {
    	gameView.textRenderer.paint(g);
    }
  }

  public void paintOverlay(Graphics g) {
	  
  }

  public void onShow() {
    gameView.softKeyBar.showKeyLabel("left");
    gameView.softKeyBar.setDotsVisible(true);
  }
  
  /**
   * Queues only the first entry not yet drawn and marks it; the next call comes after that render
   * finishes, so entries render one at a time in list order. With none left it goes to finishText.
   */
  private void drawTextEntries() {        
	  Vector v = entryList.getEntries();
	  boolean done = false;
	  
	  for (Enumeration ef = v.elements(); ef.hasMoreElements();) {
	        TextEntry e = (TextEntry)ef.nextElement();
	        
	        if (!e.drawn) {
	        	String s = e.text;
	        	int x = e.posX;
	        	int y = e.posY;
	        	int textSize = e.textSize;
	        	String align = e.align;
	        
	        	gameView.textRenderer.setText(x, y, s, textSize, align);
	        	e.drawn = true;
	        	done = true;
	        	break;
	        }	        
	    }
	
	if (!done) finishText();
  }
  
  public void onHide() {
      // Clears the flags when this page is popped so the list can render again.
      entryList.resetDrawn();
      finished = false;
  }
  
  private void finishText() {
      textReady = true;          
      gameView.softKeyBar.setEnterVisible(false);
	
      System.out.println("textDrawDone=" + pageType);
      // Page types not listed here, including 0 and 1, push no link list.
      if (pageType == 2) {
          currentSubPage = new LinkListScreen(gameView);
          currentSubPage.setItems(102, 143, 1, offscreenImage, false, new int[0]);
          gameView.pushPage(currentSubPage, -1);
      }
      else if (pageType == 3) {
          currentSubPage = new LinkListScreen(gameView);
          currentSubPage.setItems(102, 97, 1, offscreenImage, false, new int[0]);
          gameView.pushPage(currentSubPage, -1);
      }
      else if (pageType == 4) {
          currentSubPage = new LinkListScreen(gameView);
          currentSubPage.setItems(17, 98, 1, offscreenImage, false, new int[0]);
          gameView.pushPage(currentSubPage, -1);
      }
      else if (pageType == 6) {
          currentSubPage = new LinkListScreen(gameView);
          currentSubPage.setItems(102, 26, 1, offscreenImage, false, new int[0]);
          gameView.pushPage(currentSubPage, -1);
      }
      else if (pageType == 7) {
          currentSubPage = new LinkListScreen(gameView);
          currentSubPage.setItems(15, 25, 1, offscreenImage, false, new int[0]);
          gameView.pushPage(currentSubPage, -1);
      }
      else if (pageType == 5) {
          currentSubPage = new LinkListScreen(gameView);
          currentSubPage.setItems(140, 87, 6, offscreenImage, true, new int[0]);
          gameView.pushPage(currentSubPage, -1);
      }
      else if (pageType == 8) {
          currentSubPage = new LinkListScreen(gameView);
          int height;
          int[] offsets;

          // English uses a height of 60; German and every other language use 48, each with its own
          // offsets.
          if (Main.language.equals("en")) {
        	  height = 60; 
        	  offsets = new int[] {0, 0, 0, 0, 0, 0, 15};
          }
          else if (Main.language.equals("de")) {
	          height = 48; 
	          offsets = new int[] {0, 0, 0, 0, 0, 0, 30};
          }
          else {
	          height = 48; 
	          offsets = new int[] {0, 0, 0, 0, 0, 15, 30};
          }
          
          currentSubPage.setItems(15, height, 7, offscreenImage, true, offsets);
          gameView.pushPage(currentSubPage, -1);
      }            
  }
  
  public void handleLink(int id) {
	  System.out.println("link=" + id);
	  
	  // Link 0 on pages other than 5 and 8 opens the about slideshow on page 4, or starts the help
	  // slideshow at a fixed first index on pages 2, 3, 6 and 7; other pages ignore it.
	  if (id == 0 && pageType != 5 && pageType != 8) {
		  if (pageType == 4) {
			  aboutPage.restart();
			  gameView.pushPage(aboutPage, -1);
		  }
		  else if (
				  (pageType >= 2 && pageType <= 4) ||
				  (pageType == 6) ||
			  	  (pageType == 7)
			  ) {
			  
			  int first = -1;
			  int numItems = -1;
			  
			  switch (pageType) {
				  case 2:
					  first = 10;
					  numItems = 4;
					  break;
				  case 3:
					  first = 14;
					  numItems = 4;
					  break;
				  case 4:
					  first = 18;
					  numItems = 4;
					  break;
				  case 6:
					  first = 21;
					  numItems = 4;
					  break;
				  case 7:
					  first = 25;
					  numItems = 4;
					  break;
			  }
			  
		      helpPage.start(first, numItems);
		      gameView.pushPage(helpPage, -1);
		  }          
    }
	else if (id == -2) {
	  parentPage.closeMenu();
    }
    else if (id > -1) {
	  if (pageType == 5) {    	
		  String key ="5_" + (id + 1);
		  contentScreen.showPage(key, 0, -1);
		  gameView.pushPage(contentScreen, -1);
	  }
      else if (pageType == 8) {
    	  String key ="8_" + (id + 1);
          contentScreen.showPage(key, 0, -1);
          gameView.pushPage(contentScreen, -1);
      }
    }
  }
  
  public String getName() {
	  return "mainMenuPage";
  }
}
