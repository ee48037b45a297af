/*
 * Shows the main menu as sprite layers that slide sideways across nine pages, and hands each
 * page's text to a MainMenuPage. enter loads the sprites and parks every Tween at its layer's x;
 * handleKeys starts a slide, and paintPage copies Tween values into the sprites while the first
 * Tween moves. When it stops, paintPage pushes a MainMenuPage for pageIndex, which calls
 * paintOverlay to copy the layers into its cached background.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class MainMenuLayers implements Page {
	  /**
	   * Per page, the four foreground layers move two steps (352 pixels) and the background moves
	   * one, so the background slides at half speed.
	   */
	  private int stepWidth = 176;
	  private int layerGap = 40;
	  /**
	   * The last index holds the background; the highest LayerManager index is drawn beneath all
	   * others.
	   */
	  private int layerCount = 5;
	  private int pageCount = 9;
	  
	  private Layer[] layers;
	  private Tween[] layerMotions;
	  private ControlBar bottomBar;
	  private LayerManager layerManager;
	  private GameView gameView;
	  private boolean moving = false;
	  private ContentScreen contentScreen;
	  private int pageIndex = 0;
	  
	  
	  public MainMenuLayers(GameView c, ControlBar bar, ContentScreen sm) {
		  bottomBar = bar;
		  gameView = c;
		  contentScreen = sm;
		  layerManager = new LayerManager();
	  }	  
	  
	  public void enter(int param) {
		  try {
				layers = new Layer[layerCount];
				layerMotions = new Tween[layerCount];
				
				for (int i = 0; i < layerCount; i++) {
					Tween r = new Tween();
					layerMotions[i] = r;
				}
													
				// Index 0 in a LayerManager is closest to the viewer, so layer_0 is drawn over the
				// rest.
				Image image = Image.createImage("/mainMenu/layer_0.png");
				Sprite layer = new Sprite(image);
				
				layerManager.insert(layer, 0);			
				layerManager.getLayerAt(0).setPosition(791, 128);
				layers[0] = layer;
				
				image = Image.createImage("/mainMenu/layer_1.png");
				layer = new Sprite(image);
				
				layerManager.insert(layer, 1);			
				layerManager.getLayerAt(1).setPosition(1143, 82);
				layers[1] = layer;
				
				image = Image.createImage("/mainMenu/layer_2.png");
				layer = new Sprite(image);
				
				layerManager.insert(layer, 2);			
				layerManager.getLayerAt(2).setPosition(2198, 10);
				layers[2] = layer;
				
				image = Image.createImage("/mainMenu/logo.png");
				layer = new Sprite(image);
				
				layerManager.insert(layer, 3);			
				layerManager.getLayerAt(3).setPosition(443, 137);
				layers[3] = layer;
				
				image = Image.createImage("/mainMenu/bkg.png");
				layer = new Sprite(image);				

				layerManager.insert(layer, layerCount - 1);			
				layerManager.getLayerAt(layerCount - 1).setPosition(-2, 0);
				layers[layerCount - 1] = layer;
				
				for (int i = 0; i < layerCount; i++) {
					// Both ends are the current x, so paintPage can read a position before any
					// slide has begun.
					layerMotions[i].start(layers[i].getX(), layers[i].getX(), 0, 10);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
	    
	    gameView.softKeyBar.release();
	    gameView.softKeyBar.setKeyLabel("left", TextResources.get("help"));
	    gameView.softKeyBar.setKeyLabel("right", TextResources.get("back"));
	    gameView.softKeyBar.setDotsVisible(true);
	    gameView.softKeyBar.setArrowVisible(1, true);
	  }

	  public void startMove(int sign) {
		  System.out.println("ÄÄÄÄÄ startmove, layers[0].getX()=" + layers[0].getX());
		  
		  if (canMove(sign)) {
			  for (int i = 0; i < layerCount - 1; i++) {
					// Example: sign +1 with layer 0 at 791 gives 791 - 352 = 439; the background
					// at -2 gets -178.
					int target = layers[i].getX() - (sign * stepWidth * 2);
					layerMotions[i].start(layers[i].getX(), target, 0, 10);
				}
				
				int target = layers[layerCount - 1].getX() - (sign * stepWidth);
				layerMotions[layerCount - 1].start(layers[layerCount - 1].getX(), target, 0, 10);
			  
			  moving = true;
			  // pageIndex changes when the slide starts, so the MainMenuPage pushed after it ends
			  // gets the new index.
			  pageIndex = pageIndex + sign;		  			  		  
			  bottomBar.setEnterVisible(false);
		  }
	  }
	  
	  public void handleKeys(int keyCondition) {
	      if (keyCondition == -1) {// left soft key: nothing to do here
	      }
	      else if (keyCondition == -2) {// right soft key
	        System.out.println("BAACCK");
	        closeMenu();
	      }
		  	      
		  // The soft key codes have the direction bits set, so they slide nothing.
		  if (keyCondition >= 0 && !moving) {
			  if ((keyCondition & GameCanvas.LEFT_PRESSED) != 0) {
			  	  startMove(-1);
			  }
			  if ((keyCondition & GameCanvas.RIGHT_PRESSED) != 0) {
				  startMove(+1);
			  }
		  }
	  }

	  public void paintPage(Graphics graphics) {
	      // Only the first layer's Tween decides whether the slide is still running.
	      moving = layerMotions[0].isMoving();
	      
	      if (moving) {
	    	  bottomBar.setSelectedDot(pageIndex);
	    	  paintOverlay(graphics);
	    	  gameView.softKeyBar.setEnterVisible(false);
	      }
	      else {
	    	  // Pushed on the first frame after the slide; GameView then paints the new page on
	    	  // top, so this branch does not run again until that page is popped.
	    	  MainMenuPage menuPage = new MainMenuPage(gameView, this, contentScreen, gameView.assets);
	    	  gameView.pushPage(menuPage, pageIndex);	 
	    	  bottomBar.setArrowVisible(1, true);
	      }
	      
	      gameView.softKeyBar.show();
	      gameView.softKeyBar.showKeyLabel("left");
	      gameView.softKeyBar.showKeyLabel("right");
	      
	      bottomBar.setProgress(getProgress(), -1);
	  }	 
	  
	  public void paintOverlay(Graphics graphics) {
	      for (int i = 0; i < layers.length; i++) {
	          int target = layerMotions[i].getValue();
	          layers[i].setPosition(target, layers[i].getY());
	      }

	      layerManager.paint(graphics, 0, 0);	    
	  }

	public void onShow() {
		gameView.softKeyBar.setDotsVisible(true);
	}

	public boolean canMove(int sign) {
		if (
				(sign == -1 && pageIndex > 0) ||
				(sign == +1 && pageIndex < pageCount - 1)
				) {
			return true;
		}
		
		return false;
	}
	
	private int getProgress() {
		int p = 0;
		
		if (pageIndex > 0) {
			// Example: pageIndex 4 gives 5 * 100 / 9 = 55, pageIndex 8 gives 100, and page 0
			// reports 0.
			p = (((pageIndex + 1) * 100)/pageCount);	
		}
		
		return p;
	}
	
	public void handleLink(int linkId) {		
		
	}

	public void closeMenu() {
		System.out.println("******* closeMainMenu");
		// popPage removes this page and every page above it, calling onHide on each, then onShow
		// on the page now on top.
		gameView.popPage(this);
		pageIndex = 0;
	}

	public void onHide() {}
	
	public String getName() {
		return "mainMenuLayers";
	}
}
