import java.util.Stack;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

// Main canvas: runs the repaint loop and keeps the stack of pages.
class GameView extends GameCanvas implements Runnable {
    // Attributes
    private int  delayMs           = 100;
    private long previousMillis    = -1;

    public int scale = 1;
    private FirstScreen firstScreen;
    public ContentScreen contentScreen;
    private Main midlet;
    public ControlBar softKeyBar;
    public MusicPlayer musicPlayer = null;

    public int screenHeight = 208;
    public int screenWidth  = 176;
    
    private Thread loopThread;
    private boolean running = true;
    private Stack pageStack;

    private boolean hidden       = false;
    private boolean menuOpen     = false;

    public MenuLoader assets; // All the text assets
    public TextRenderer textRenderer;

    private Font font;
    private String title = "";

    private boolean splashDone   = false; // Has the splashscreen been shown?
    private int splashFrames = 0;             // How long the splashscreen has been shown, counted in frames.

    private Image splashImage;

    private int timerMs = 100;

    // Initialization
    public GameView(Main midlet) {
        // Passing true suppresses key events for game-action keys, so movement is read each frame
        // with getKeyStates() and keyPressed only sees the other keys.
        super(true);
        
        try {
        	splashImage = Image.createImage("/pics/splash.png");
        } catch (Exception e) {
        	System.out.println("********* ERROR loading splashscreen");
        }
        
        musicPlayer = new MusicPlayer(this);
        
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                            Font.SIZE_SMALL);

        pageStack = new Stack();

        // Use the whole screen, without the command/soft-label space near the bottom
        this.setFullScreenMode(true);

        this.midlet  = midlet;
        softKeyBar   = new ControlBar(this);
        loopThread   = new Thread(this);
        // The loop starts here, so paint() begins counting splash frames before any page exists.
        startThread();       
    }

    private void initGame() {
        assets      = new MenuLoader(); // Load the menu text
        assets.loadMenu();

        textRenderer    = new TextRenderer(screenWidth, screenHeight);
        contentScreen   = new ContentScreen(this);
        firstScreen = new FirstScreen(this, textRenderer, contentScreen, assets, midlet);

        // The first page always sits at the bottom of the stack and is never popped by the pages
        // shown here.
        pushPage(firstScreen, -1);

        previousMillis = System.currentTimeMillis();
    }

    public void reloadAssets() {
        assets      = new MenuLoader(); // Load the menu text
        assets.loadMenu();
    }

    public void initCanvas() {
    	System.out.println("initCANVAS");
        openMainMenu();
    }

    public void openMainMenu() {
    	System.out.println("********* openMAINMENU");
        menuOpen = true;
    }

    /**
     * The push comes before enter() so a page can already find itself on the stack there, as
     * MainMenuPage does through getPreviousPage(this).
     */
    public void pushPage(Page r, int p) {
        pageStack.push(r);
        r.enter(p);
    }

    /**
     * Pops r and every page above it, calling onHide() on each. The new top then gets onShow(), so
     * r must not be the bottom page. If r is not on the stack, the whole stack is popped.
     */
    public void popPage(Page r) {
    	System.out.println("remove=" + r + "=" + r.getName() + ", size=" + pageStack.size());
    	
    	Page p = null;
    	
    	for (int i = pageStack.size() - 1; i >= 0; i--) {
        	p = (Page)pageStack.pop();
        	System.out.println("i=" + i + ", name=" + p.getName() + ", r=" + p);
        	
        	p.onHide();
        	
        	if (p == r) {
        		System.out.println("caller löyty=" + p + ", name=" + p.getName() + ", size=" + pageStack.size());
        		((Page)pageStack.lastElement()).onShow();
        		break;
        	}
        }
    }

    /**
     * Returns the page directly below r. r must not be at index 0. If r is not found, the top page
     * is returned, or null for an empty stack.
     */
    public Page getPreviousPage(Page r) {
    	Page pp = null;
    	
    	for (int i = 0; i < pageStack.size(); i++) {
    		pp = (Page)pageStack.elementAt(i);
			
			if (pp == r) {
				pp = (Page)pageStack.elementAt(i - 1);
				break;
			}
		}
    	
    	return pp;
    }
    
    // Draws the splash screen until loading is done, then the top page and
    // the soft key bar.
    public void paint(Graphics g) {
        if (!splashDone) {
            splashFrames += 1;
            g.drawImage(splashImage, 0, 0, 0);
            g.setColor(255, 255, 255);
            Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                                  Font.SIZE_SMALL);
            g.setFont(f);
            String text = TextResources.get("loading");
            g.drawString(text, screenWidth/2 - f.stringWidth(text)/2,
                         screenHeight - 19, 0);
            // The game loads on the 11th painted frame, so at 30 ms per tick the splash lasts at
            // least about a third of a second.
            if (splashFrames > 10) {
                splashDone = true;
                initGame();
            }
        } else {
            // This is a bitmask of game keys, 0 when none is held, and it is handed to the top
            // page every frame.
            int keyCondition = getKeyStates();
            Page r = (Page)pageStack.peek();
            

            if (r != null) {
                    r.handleKeys(keyCondition);
                    r.paintPage(g);
            }

            softKeyBar.paint(g);
        }
    }

    public void exitApp() {
        midlet.destroyApp(false);
    }
    
    public void run() {
        while (running) {
            try {
                // Animation step
                tick();
                Thread.sleep(30); // 30ms = approximately 33 fps.
            } catch (Exception exception) {;}
            
        }
    }

    // Animation steps
    private void tick() {
    	if (musicPlayer != null) {
    		// The player is only updated while it reports not ready.
    		if (!musicPlayer.isReady()) {
    			musicPlayer.update();
    		}
    	}
        repaint(); // Force a repaint, which eventually triggers a paint().
    }
    
    public void startThread() {
        running = true;
        loopThread.start();
    }

    public void hideNotify() {
        hidden = true;
        if (musicPlayer.isLoaded()) musicPlayer.stopMusic();
    }

    public void showNotify() {
        hidden = false;
        if (musicPlayer.isLoaded()) musicPlayer.resumeMusic();
    }
    
    public void keyPressed(int keyCode) {
        // No page is on the stack yet while the splash screen is shown
        Page r = pageStack.empty() ? null : (Page)pageStack.peek();


        if (keyCode == KEY_NUM0) { // "0" toggles the sound once the music is loaded
            if (musicPlayer.isLoaded()) musicPlayer.toggleMute();
        }
        else if (r != null) {
                // The soft keys become -1 and -2. Both values have almost every bit set, so a page
                // must test for them before testing game-key bits.
                if (keyCode == -6) {
                        r.handleKeys(-1);
                }
                else if (keyCode == -7) {
                        r.handleKeys(-2);
                }
        }
    }
    
    public void setTitleText(String title) {
        this.title = title;
    }
}
