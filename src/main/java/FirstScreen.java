/*
 * Shows the start screen, where the user picks a language from a list of links, next to a volume
 * slider. Entering or showing the screen redraws the background into an off-screen image.
 * paintPage then writes the texts of menu group 9 into that image one entry per frame through
 * drawNextText, so the texts persist without being drawn again. Up and down keys move focus
 * between the links and the slider, with a hold delay at the last link, and choosing a link sets
 * the language on Main and pushes a LoadingScreen.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * First screen with the language selection links
 *
 */
class FirstScreen implements Page {

    private GameView canvas;
    private int frame;
    private TextRenderer textView;
    private MenuLoader menuLoader;
    private TextEntryList currentList;
    private Font font;
    /**
     * Off-screen image the size of the screen; it gathers the background and the texts, so
     * paintPage only has to copy it.
     */
    private Image buffer;
    private Graphics bufferGraphics;
    private boolean bufferReady;
    private LinkListScreen links = null;
    private ContentScreen contentScreen;
    /**
     * True once every entry of group 9 has been written into the buffer; after that, paintPage
     * stops adding texts.
     */
    private boolean drawn;
    private Image background;
    private boolean textDone;
    private int textIndex;
    private VolumeSlider volumeSlider;
    private Main main;
    /**
     * Time of the last accepted key; key states that arrive within repeatDelay milliseconds of it
     * are dropped.
     */
    private long lastKeyTime;
    private int repeatDelay = 40;
    /**
     * Time at which a push past the last link started, or -1 when no hold is running; holdDelay is
     * the wait in milliseconds before that push takes effect.
     */
    private long holdStart = -1;
    private int holdDelay = 200;
    private int pressedLink = -1;

    public FirstScreen(GameView canvas, TextRenderer textView, ContentScreen contentScreen, MenuLoader menuLoader, Main main) {
        this.bufferReady = false;
        this.frame = 0;
        this.textDone = false;
        this.drawn = false;
        this.textIndex = 0;
        this.canvas = canvas;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.menuLoader = menuLoader;
        this.contentScreen = contentScreen;
        this.textView = textView;
        this.main = main;
        this.volumeSlider = new VolumeSlider(this.canvas);


        this.links = new LinkListScreen(this.canvas);
    }

    private void initBuffer() {
        System.out.println("initBuffer=");

        // The buffer is created once and reused, but the background is reloaded and redrawn on
        // every call, which wipes any texts already drawn into the buffer.
        if (this.buffer == null) {
            this.buffer = Image.createImage(this.canvas.screenWidth, this.canvas.screenHeight);
            this.bufferGraphics = buffer.getGraphics();
            this.bufferReady = true;
        }


        try {
            this.background = Image.createImage("/pics/main.png");
        } catch (Exception e) {
            System.out.println("e=" + e);
        }

        this.bufferGraphics.setColor(0, 0, 0);
        this.bufferGraphics.fillRect(0, 0, this.canvas.screenWidth, this.canvas.screenHeight);
        this.bufferGraphics.drawImage(this.background, 0, 0, 0);
    }

    public void handleKeys(int keys) {

        long now = System.currentTimeMillis();

        // -2 exits at once, without passing through the repeat throttle.
        if (keys == -2) {
            this.handleLink(-2);

        } else if (((keys & GameCanvas.LEFT_PRESSED) != 0 || (keys & GameCanvas.RIGHT_PRESSED) != 0) && this.volumeSlider.isVisible()) {
            // While the slider is visible, left and right go to it without the repeat throttle.
            this.volumeSlider.handleKeys(keys);
        } else {
            //make sure we don't double process the key inputs
            if (now > this.lastKeyTime + this.repeatDelay) {
                // Key states polled less than 40 ms apart are ignored, e.g. a repeat at
                // lastKeyTime + 30 does nothing.
                this.lastKeyTime = now;

                if (keys == -2) {
                    this.canvas.exitApp();
                } else if ((keys & GameCanvas.UP_PRESSED) != 0) {

                    if (this.links.isCursorVisible()) {

                        // On the last link, UP reaches the list only when it arrives more than 200
                        // ms after the first UP that started the hold; each success clears the
                        // hold.
                        if (this.links.getSelectedIndex() == this.links.getItemCount() - 1) {
                            if (this.holdStart == -1) {
                                this.holdStart = now;
                            } else if (now > this.holdStart + this.holdDelay) {
                                this.links.handleKeys(keys);
                                this.holdStart = -1;
                            }
                        } else {
                            this.links.handleKeys(keys);
                        }
                    } else {
                        // With the cursor hidden the slider has focus, so UP hands focus back to
                        // the list at once.
                        this.holdStart = -1;
                        this.links.setCursorVisible(true);
                        this.volumeSlider.setVisible(false);
                    }
                } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {

                    // Pushing DOWN on the last link starts a hold, and a later DOWN more than 200
                    // ms after it moves focus to the slider, which also receives that key. E.g.
                    // DOWN at 1000 ms starts the hold, one at 1100 ms is ignored, and one at 1250
                    // ms switches focus.
                    if (this.links.getSelectedIndex() == this.links.getItemCount() - 1) {
                        if (this.holdStart == -1) {
                            this.holdStart = now;
                        } else if (now > this.holdStart + this.holdDelay) {
                            this.links.setCursorVisible(false);
                            this.volumeSlider.setVisible(true);
                            this.volumeSlider.handleKeys(keys);
                            this.holdStart = -1;
                        }
                    } else {
                        this.holdStart = -1;
                        this.links.handleKeys(keys);
                    }


                    System.out.println("links active=" + this.links.getSelectedIndex() + ", links items=" + this.links.getItemCount());
                } else if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
                    // FIRE reaches the list only while the list has focus; on the slider it does
                    // nothing.
                    if (this.links.isCursorVisible()) {
                        this.links.handleKeys(keys);
                    }
                }
            }
        }
    }

    public void enter(int lastPage) {
        this.drawn = false;
        this.textIndex = 0;
        this.initBuffer();
        // The EA region lists six languages and any other region three, the same split that
        // handleLink uses.
        int num = Main.region.equals("EA") ? 6 : 3;

        // drawNextText queues the first text entry, and paintPage writes it into the buffer once
        // the renderer reports it rendered.
        this.links.setItems(10, 11, num, buffer, true, new int[]{});

        this.drawNextText();
    }

    public void paintPage(Graphics g) {
        g.drawImage(this.buffer, 0, 0, 0);

        // A newly rendered entry is painted into the buffer to keep it, and onto the screen for
        // this frame, and then the next entry is queued. Once drawn is true, the renderer's last
        // text is only painted onto the screen.
        if (this.textView.isRendered() == true && this.drawn == false) {
            this.textView.paint(this.bufferGraphics);
            this.textView.paint(g);
            this.drawNextText();
            System.out.println("****** DRAW TO BUFFER");
        } else {
            this.textView.paint(g);
        }


        this.links.paintPage(g);
        this.volumeSlider.paintPage(g);

        // The soft-key bar is reset on every frame, so changes made by other screens do not last
        // here: only the right label, set to exit, is shown.
        this.canvas.softKeyBar.release();
        this.canvas.softKeyBar.setKeyLabel("right", TextResources.get("exit"));
        this.canvas.softKeyBar.setDotsVisible(false);
        this.canvas.softKeyBar.hideKeyLabel("left");
        this.canvas.softKeyBar.showKeyLabel("right");
    }

    public void paintOverlay(Graphics g) {
    }

    public void onShow() {
        // stopMusic calls the player directly, so it runs only after a load that succeeded.
        if (this.canvas.musicPlayer.isLoaded()) {
            this.canvas.musicPlayer.stopMusic();
        }

        this.initBuffer();
        // resetDrawn needs currentList, which the first drawNextText call in enter sets; clearing
        // the flags lets the entries be written again into the rebuilt buffer.
        this.currentList.resetDrawn();
        this.drawn = false;
        this.drawNextText();
        // -1 on both sides shows every arrow in variant 2 and hides the dot row.
        this.canvas.softKeyBar.setProgress(-1, -1);
    }

    public void onHide() {

    }

    private void drawNextText() {
        // The group is fetched again on every call; the drawn flag on each entry is what records
        // progress through it.
        this.currentList = this.menuLoader.getGroup(9);
        Vector entries = this.currentList.getEntries();
        Enumeration e = entries.elements();
        boolean done = false;

        while (e.hasMoreElements()) {
            TextEntry entry = (TextEntry) e.nextElement();

            // Entries already written are skipped, so each call takes the first undrawn entry and
            // stops there.
            if (entry.drawn == true) {
                continue;
            }

            String text = entry.text;
            int x = entry.posX;
            int y = entry.posY;
            int textSize = entry.textSize;
            final String align = entry.align;

            this.textView.setText(x, y, text, textSize, align);
            System.out.println("txt=" + text);
            entry.drawn = true;
            done = true;

            break;
        }

        // No undrawn entry is left, so the text pass is complete.
        if (done == false) {
            this.finishText();
        }
    }

    private void finishText() {
        System.out.println("textDrawDOne");

        this.drawn = true;
        // The enter highlight turns on only once all texts are on screen.
        this.canvas.softKeyBar.setEnterVisible(true);


    }

    public void handleLink(int linkIndex) {
        System.out.println("link=" + linkIndex + ", region=" + Main.region);

        if (linkIndex == -2) {
            this.canvas.exitApp();
        } else {
            // Clearing the drawn flags lets the texts be written again the next time this screen
            // shows.
            this.currentList.resetDrawn();
            this.volumeSlider.updateVolume();

            if (Main.region.equals("EA")) {

                // Indices 0 to 5 map to en, de, fr, es, pt and it; any other index leaves the
                // language unchanged, but the loading screen is still pushed.
                switch (linkIndex) {
                    case 0:
                        this.main.setLanguage("en");
                        break;

                    case 1:
                        this.main.setLanguage("de");
                        break;

                    case 2:
                        this.main.setLanguage("fr");
                        break;

                    case 3:
                        this.main.setLanguage("es");
                        break;

                    case 4:
                        this.main.setLanguage("pt");
                        break;

                    case 5:
                        this.main.setLanguage("it");
                        break;
                }
            } else {
                // Outside EA only en, fr and es are offered, at indices 0 to 2.
                switch (linkIndex) {
                    case 0:
                        this.main.setLanguage("en");
                        break;

                    case 1:
                        this.main.setLanguage("fr");
                        break;

                    case 2:
                        this.main.setLanguage("es");
                        break;
                }
            }



            // The loading screen is created after setLanguage has replaced the texts and reloaded
            // the assets.
            LoadingScreen loading = new LoadingScreen(this.canvas);
            this.canvas.pushPage(loading, 1);

        }
    }

    public String getName() {
        return "firstScreen";
    }
}
