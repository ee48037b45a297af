import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Screen that shows text content on an image that scrolls up and down.
 */

class ContentScreen implements Page {

    private int keyDelay = 100;
    private long lastKeyTime = -1;
    private GameView manager;
    int scrollY = 0;
    private Image pageImage;
    private Graphics pageGraphics;
    private int contentHeight = 0;
    private Vector items = new Vector();
    private int scrollStep = 5;
    /**
     * Every page is drawn into one buffer this tall; content laid out below it is not captured.
     */
    private int pageImageHeight = 2000;
    private int pageBottomPadding = 25;
    private int topMargin = 30;
    private int bottomPadding = 0;
    private int trailerHeight = 30;
    private int animationDelay = 60;
    private long lastAnimTime;
    public int screenHeight;
    private int reserved = 0;
    public int screenWidth;
    public String currentPage = "";
    public String previousPage = "";
    public int activeLink = 0; //note: this is the content item index, not the same as selectedObject
    public ContentItem activeObject = null; //this object defines where the nav cursor currently is
    private int savedScroll = 0;
    private int navCursorMargin = 3;
    private boolean layoutDone = false;
    private int scrollDirection = 0;
    private int navLevel = 0; //number of _ in page name
    public boolean ready = true;
    public boolean needsRepaint = false;
    private boolean needsLayout = true;
    public boolean loading = false;
    private VectorItem history = new VectorItem();
    private boolean rendering = false; //is the page still being rendered
    private int linkCount = 0;
    private Image contentBackground;
    public boolean searchOn = false;
    private int lastCommand = -1;

    /**
     * Konstruktor
     */
    public ContentScreen(GameView manager) {
        this.manager = manager;
        // The canvas size fixes the buffer width.
        screenHeight = manager.getHeight();
        screenWidth = manager.getWidth();
        //init big offscreen buffer to draw content with before revealing the newly rendered content
        pageImage = Image.createImage(screenWidth, pageImageHeight);
        pageGraphics = pageImage.getGraphics();
        try {
            contentBackground = Image.createImage("/pics/content.png");
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Loads and shows a given content page.
     * @param url Path to page to display.
     * @param scrollOffset Pixel offset to scroll page down to - pass 0 for top.
     * @param selectedItem Index of content item to focus - pass -1 for first item.
     */
    public void showPage(String url, int scrollOffset, int selectedItem) {
        System.out.println("paintnewpage=" + url + ", scrollY="+scrollOffset+", activeLink="+ selectedItem +", searchOn="+searchOn);
    	
        rendering = true;
        loading = false;
        //load xml and render text
        items = new ContentParser(screenWidth, screenHeight).parseContent(url, false);
        scrollDirection = 0;

        //defaults
        activeObject = null;
        activeLink = selectedItem;
        contentHeight = 0;
        savedScroll = scrollOffset;
        scrollY = scrollOffset;
        layoutDone = false;
        //remember page as current one
        previousPage = currentPage;
        currentPage = url;
        // parseLevel also cuts currentPage down to the part after its last '_'.
        parseLevel();
        //set focus to first possible item if necessary
        if (selectedItem == -1) {
            // -1 is pushed to history as 0; activeLink stays -1 until paintPage sets it to 0.
            selectedItem = 0;
            needsLayout = true;
            // Requesting a downward pass makes the first render select the first link that is on
            // screen.
            if (hasVisibleObjects() && isObjectOnScreen(firstVisibleObject())) {
                scrollDirection = 2;
            }
        } else {
            if (hasVisibleObjects() && isObjectOnScreen(firstVisibleObject())) {
                scrollDirection = 2;
            }
        }
        
        // Page "0" starts a new history.
        if(url.equals("0")){
        	History.clear();
        }
        
        //remember visited page in history
        History.push(url, scrollOffset, selectedItem);
        
        //Tastensperre ab dem Seitenaufbau
        lastKeyTime = System.currentTimeMillis();
        loading = true;
        //count links for softkey arrows
        linkCount = countVisibleObjects();
        // The first paintPage after a load only clears the screen; the next one renders.
        needsRepaint = false;
        lastAnimTime = System.currentTimeMillis();
    }

    /**
     * Renders and displays the page.
     */
    public void paintPage(Graphics g) {
        // first call after loading: clear the screen and repaint
        if (!needsRepaint) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, manager.screenWidth, manager.screenHeight - ControlBar.barHeight);
            needsRepaint = true;
            manager.serviceRepaints();
            return;
        }
        if (activeLink == -1) {
            activeLink = 0;
        }

        // Layout runs once per page: every item is painted into the buffer and heights summed,
        // plus trailerHeight as bottom padding.
        if (!layoutDone) {
            //rendering
            layoutDone = true;
            //draw background
            pageGraphics.setColor(0, 0, 0);
            pageGraphics.fillRect(0, 0, screenWidth, pageImageHeight);
            pageGraphics.drawImage(contentBackground, 0, 0, 0);
            //draw each content part to the proper place
            for (Enumeration n = items.elements(); n.hasMoreElements();) {
                ContentItem t = (ContentItem)n.nextElement();
                t.paint(pageGraphics);
                contentHeight += t.getHeight();
            }
            contentHeight += trailerHeight;
        }
        //move focus to the next visible link (scroll down)
        int scrollToObject = 0;
        boolean adjustScroll = true;
        if (scrollDirection == 2) {
            // Scrolling only happens when the content is taller than the screen. The lower clamp
            // lines up the content end with the visible area, e.g. 400 - (208 - 20 - 10) = 222.
            if (contentHeight > manager.screenHeight) {
                scrollY += scrollStep;
                if (scrollY > contentHeight - (screenHeight - ControlBar.barHeight - ControlBar.marginTop)) {
                    scrollY = contentHeight - (screenHeight - ControlBar.barHeight - ControlBar.marginTop);
                }
            }
            // Focus moves to the first clickable, unselected item at or after activeLink that is
            // on screen; the item already selected is skipped.
            for (int n = activeLink; n < items.size(); n++) {
                ContentItem obj = (ContentItem)items.elementAt(n);
                if (obj.clickable && isObjectOnScreen(obj)) {
                    if (!obj.selected) {
                        // delay next key input after a focus change
                        lastAnimTime += animationDelay * 6;
                        adjustScroll = false;
                        activeLink = n;
                        if (activeObject != null) {
                            activeObject.update();
                        }
                        activeObject = obj;
                        activeObject.setBackgroundImage(pageImage);
                        break;
                    }
                }
            }
        //move focus to the previous visible link (scroll up)
        } else if (scrollDirection == 1) {
            if (contentHeight > manager.screenHeight)
                scrollY -= scrollStep;
            if (scrollY < 0) {
                scrollY = 0;
            }
            // Same search as above, going backwards from activeLink.
            for (int n = activeLink; n >= 0; n--) {
                ContentItem obj = (ContentItem)items.elementAt(n);
                if (obj.clickable && isObjectOnScreen(obj)) {
                    if (!obj.selected) {
                        // delay next key input after a focus change
                        lastAnimTime += animationDelay * 6;
                        adjustScroll = false;
                        activeLink = n;
                        if (activeObject != null) {
                            activeObject.update();
                        }
                        activeObject = obj;
                        activeObject.setBackgroundImage(pageImage);
                        break;
                    }
                }
            }
        }
        //redraw links that are selected or changed
        for (Enumeration n = items.elements(); n.hasMoreElements();) {
            ContentItem t = (ContentItem)n.nextElement();
            if (t.clickable && (t.selected || t.dirty)) {
                t.paint(pageGraphics);
            }
        }
        
        //empty screen
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // A focus change keeps the page still, so scrollY returns to savedScroll; without one the
        // scroll step is kept.
        if (!adjustScroll) {
            scrollY = savedScroll;
        } else {
            savedScroll = scrollY;
        }
        //paint memory buffer to screen
        g.drawImage(pageImage, 0, -scrollY, 0);
        //update control bar
        updateSoftkeys();
        //reset flags
        needsLayout = false;
        // Cleared every frame so one key event gives one step.
        scrollDirection = 0;
        rendering = false;
    }

    private void parseLevel() {
    	int n = 0;
        // "2_4_1" gives navLevel 2 and currentPage "1".
        while (currentPage.indexOf("_") != -1) {
            currentPage = currentPage.substring(currentPage.indexOf("_") + 1);
            n++;
        }
        navLevel = n;
        System.out.println("********** set currentLevel=" + navLevel);
    }
    
    private void restoreHistory(){
    	HistoryEntry entry = History.pop();
    	String screen = entry.screenName;
    	int scroll = entry.scrollOffset;
    	int selected = entry.selectedIndex;
    	
    	System.out.println("historyLÖYTY="+screen+", scroll="+scroll+", activeLink="+selected);
    	currentPage = screen;
    	scrollY = scroll;
    	activeLink = selected;
    	// showPage pushes this page onto History again.
    	showPage(currentPage, scrollY, activeLink);
    }

    public boolean hasVisibleObjects() {
        boolean hasObjects = false;
        for (int n = 0; n < items.size(); n++) {
            if (((ContentItem)items.elementAt(n)).clickable)
                hasObjects = true;
        }
        return hasObjects;
    }

    /**
     * Returns the first visible object contained within a parsed XML document.
     */
    public ContentItem firstVisibleObject() {
        // With no clickable item this returns the last item, or null if the list is empty.
        ContentItem obj = null;
        for (int n = 0; n < items.size(); n++) {
            obj = (ContentItem)items.elementAt(n);
            if (obj.clickable)
                return obj;
        }
        return obj;
    }

    public int countVisibleObjects() {
        int objs = 0;
        for (int n = 0; n < items.size(); n++) {
            if (((ContentItem)items.elementAt(n)).clickable)
                objs++;
        }
        return objs;
    }

    /**
     * Checks whether the given object lies within the visible part of the page.
     */
    private boolean isObjectOnScreen(ContentItem obj) {
        System.out.println("checkIfObjectIsOnScreen="+obj+", scrollY="+scrollY);
        //object within visible screen region?
        if (obj.y >= scrollY + topMargin && obj.y < scrollY + (screenHeight - bottomPadding - ControlBar.barHeight)) {
            return true;
        } else {
            if (scrollY == 0 && obj.y < topMargin) {
                return true;
            }
            return false;
        }
    }

    /**
     * Loads the page that is linked to by the currently active xml object.
     */
    private void followActiveLink() {
        //remember position and load linked page
        if (activeObject != null && isObjectOnScreen(activeObject)) {
            History.updateTop(scrollY, activeLink);
            currentPage = activeObject.linkTarget;
            showPage(currentPage, 0, -1); // selectedItem set to -1 because show first item of next page
        }
    }

    public void handleKeys(int keyStates) {
        long time = System.currentTimeMillis();
        //handle some commands that should be processed in all cases
        if (keyStates == -1 || //repaint
                keyStates == -2) //back
        {
            if (keyStates != -1) {
                if (keyStates == -2) {
                    System.out.println("BAACCK, currentNaviLevel="+ navLevel);
                    //top level: leave the content screen
                    if (navLevel <= 1) {
                        manager.popPage(this);
                    } else {
                        restoreHistory();
                    }
                } else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
                    followActiveLink();
                }
            }
            lastCommand = keyStates;
        }
        //nach jedem Seitenaufbau keine Scrollinteraktion für x ms zulassen
        //interaction enabled; the soft key commands have the direction bits set and take no part
        if (keyStates >= 0 && time > lastKeyTime + keyDelay && time > lastAnimTime + animationDelay) {
            //scroll up
            if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
                scrollDirection = 1;
            //scroll down
            } else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
                scrollDirection = 2;
            //open current page link
            } else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
                followActiveLink();
            }
            // The delay restarts whenever input is accepted, even without a direction key.
            lastAnimTime = time;
            lastCommand = keyStates;
        }
    }

    public void enter(int i) {
        manager.softKeyBar.setKeyLabel("right", TextResources.get("back"));
        manager.softKeyBar.hideKeyLabel("left");
    }

    public void onShow() {
        manager.softKeyBar.hideKeyLabel("left");
    }

    public void paintOverlay(Graphics graphics) {
    }

    public void handleLink(int i) {
    }

    public void onHide() {
        manager.softKeyBar.setKeyLabel("left", TextResources.get("help"));
        manager.softKeyBar.showKeyLabel("left");
        manager.softKeyBar.setDotsVisible(true);
        manager.softKeyBar.setArrowVisible(1, true);
    }

    /**
     * Needed by Page.
     */
    public String getName() {
        return "content";
    }

    /**
     * Updates the arrows/progress bar/icon on the control bar.
     */
    private void updateSoftkeys() {
        //top arrow /or vertical progress
        int progress = -1;
        manager.softKeyBar.setArrowVisible(1, false);

        manager.softKeyBar.setDotsVisible(false);
        if (scrollY >= 0 && contentHeight > manager.screenHeight) {
            // Scroll progress in percent: scrollY 100 of 200 scrollable pixels gives 50.
            progress = scrollY * 100 / (contentHeight - (screenHeight - ControlBar.barHeight - ControlBar.marginTop));
            manager.softKeyBar.setArrowVisible(2, true);
        } else {
            manager.softKeyBar.setArrowVisible(2, false);
        }
        //bottom arrow /or horizontal progress for lists
        if (progress == -1 || linkCount > 0) {
            if (linkCount > 0) {
                if (activeLink == 1) {
                    progress = 0;
                } else if (activeLink < linkCount) {
                    progress = 50;
                } else if (activeLink == linkCount) {
                    progress = 100;
                }
                manager.softKeyBar.setArrowVisible(2, true);
            }
        }
        //update progress bar
        manager.softKeyBar.setProgress(-99, progress);
        //middle command icon
        if (activeObject == null) {
            manager.softKeyBar.setEnterVisible(false);
        } else {
            manager.softKeyBar.setEnterVisible(true);
        }
    }
}
