import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Diashow.
 */
class SlideshowScreen2 implements Page {

    private GameView manager;
    private Image slideImage;
    private int slideNumber;
    private int slideCount;
    private int frameTicks = 0;
    private int frameDelay = 35;
    private MenuLoader slideSource;
    private TextEntryList slideContent;
    private boolean backgroundDrawn = false;
    private int firstSlide;
    private int loadStage = 0;

    /**
     * Konstruktor.
     */
    public SlideshowScreen2(GameView manager, MenuLoader slideSource) {
        this.manager = manager;
        this.slideSource = slideSource;
    }

    /**
     * Initialisiert die Diashow, die bei der Bildnummer firstSlide starten soll, und insgesamt
     * slideCount Bilder hat.
     */
    public void start(int firstSlide, int slideCount) {
        this.firstSlide = firstSlide;
        this.slideCount = slideCount;
        //Bildnummer für Skript: 1-n
        slideNumber = 1;
        //Texte des ersten Bildes zurücksetzen
        slideSource.getGroup(firstSlide + (slideNumber- 1)).resetDrawn();
        // Starting the counter 10 below frameDelay makes the first load come after about 11 frames
        // instead of 36.
        frameTicks = frameDelay - 10;
        backgroundDrawn = false;
        loadStage = 0;
        manager.softKeyBar.setArrowVisible(1, false);
        manager.softKeyBar.setArrowVisible(2, false);
        manager.softKeyBar.setDotsVisible(false);
        manager.softKeyBar.setEnterVisible(false);
        //linke Taste eindrücken
        manager.softKeyBar.hideKeyLabel("left");
        System.out.println("startDONE");
    }

    public void handleKeys(int keyStates) {
        // Key state -2 leaves the slideshow, which restores the bar through its own onHide.
        if (keyStates == -2) {
            manager.popPage(this);
        }
    }

    public void enter(int keyStates) {
    }

    /**
     * Lädt periodisch den nächsten Slide und zeichnet ihn.
     */
    public void paintPage(Graphics g) {
        // loadStage drives the order: stage 0 draws slide 1 without text, stage 1 redraws it with
        // its texts, and from stage 2 each load shows the next slide.
        frameTicks++;

        //anfangs den Hintergrund schwarz füllen
        if (!backgroundDrawn) {
            g.setColor(0, 0, 0);
            // A fixed 176x184 area is cleared once; later frames only paint over it with slide
            // images and the bar strip.
            g.fillRect(0, 0, 176, 184);
            backgroundDrawn = true;
        }

        //nach frameDelay Frames das nächste Bild laden und anzeigen und den zugehörigen Text zeichnen
        if (frameTicks > frameDelay) {
            //ab dem dritten Durchlauf zum nächsten Bild weiterschalten
            if (loadStage >= 2) {
                // From the third load on the number grows on every cycle, even after the last
                // slide, so it can run past slideCount.
                slideNumber++;
            }

            //resette Frameanzahl
            frameTicks = 0;

            //nach dem letzten Bild keine neuen Bilder mehr laden
            if (slideNumber > slideCount) {
                manager.softKeyBar.release();
            } else {
                //wenn noch Bilder folgen, Lade neuen slide.
                try {
                    System.out.println("LOAD NEW");
                    // Slide images are read from one folder per firstSlide and named by their
                    // 1-based number.
                    slideImage = Image.createImage("/slideshow/slide_" + firstSlide + "/" + slideNumber + ".png");
                    g.drawImage(slideImage, 0, 0, 0);
                    //Text erst ab dem zweiten Durchlauf zeichnen
                    if (loadStage >= 1) {
                    	drawSlideTexts(g);
                    }
                } catch (Exception e) {
                    // A missing or unreadable image is only logged; the screen keeps the last
                    // slide that was drawn.
                    System.out.println("e=" + e);
                }
            }
            //Frame-Zähler neu starten
            frameTicks = 1;
            loadStage++;
        }

        // The left key stays pressed while slides remain and is released once the show has ended.
        if (slideNumber > slideCount) {
            manager.softKeyBar.release();
        } else {
            manager.softKeyBar.press();
        }

        // The bar is hidden and its strip blacked out every frame so the counter is drawn on
        // black.
        manager.softKeyBar.hide();

        //Bereich der Steuerleiste schwarz füllen
        g.setColor(0, 0, 0);
        g.fillRect(0, manager.softKeyBar.barY, ControlBar.screenWidth, ControlBar.barHeight);

        //zeichne Zähler
        g.setColor(255, 255, 255);
        Font counterFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        g.setFont(counterFont);
        String counterStr = "";
        // slideNumber can exceed slideCount after the end, so the counter is clamped to "n/n".
        if (slideNumber > slideCount) {
            counterStr = slideCount + "/" + slideCount;
        } else {
            counterStr = slideNumber + "/" + slideCount;
        }
        // The counter is centred horizontally, 15 px above the screen bottom.
        g.drawString(counterStr, manager.screenWidth / 2 - counterFont.stringWidth(counterStr) / 2, manager.screenHeight - 15, 0);
        // These are set again on every frame, not only in start.
        manager.softKeyBar.setArrowVisible(1, false);
        manager.softKeyBar.setArrowVisible(2, false);
        manager.softKeyBar.setEnterVisible(false);
    }

    /**
     * Zeichnet den Slidetext auf den Slide.
     */
    private void drawSlideTexts(Graphics g) {
        // Same group index as in start, for the slide now on screen.
        slideContent = slideSource.getGroup(firstSlide + (slideNumber - 1));
        Vector content = slideContent.getEntries();
        System.out.println("drawText=" + slideNumber);
        for (Enumeration n = content.elements(); n.hasMoreElements();) {
            TextEntry entry = (TextEntry)n.nextElement();
            System.out.println("n=" + entry + ", show=" + entry.drawn);
            String textStr = entry.text;
            int column = entry.posX;
            int row = entry.posY;
            int fontsize = entry.textSize;
            String align = entry.align;
            // Empty texts are skipped. Each entry is set on textRenderer and painted at once, so
            // textRenderer holds one text at a time.
            if (textStr.length() > 0) {
                manager.textRenderer.setText(column, row, textStr, fontsize, align);
                manager.textRenderer.paint(g);
            }
        }
    }

    public void paintOverlay(Graphics g) {
    }

    public void onShow() {
    }

    public void onHide() {
        // Undoes the slideshow's bar state and clears text left in textRenderer by the slides.
        System.out.println("kiLLSLIDESHOW");
        manager.softKeyBar.release();
        manager.softKeyBar.show();
        manager.softKeyBar.showKeyLabel("left");
        manager.softKeyBar.showKeyLabel("right");
        manager.softKeyBar.setKeyLabel("right", TextResources.get("back"));
        manager.softKeyBar.setKeyLabel("left", TextResources.get("help"));
        manager.softKeyBar.setDotsVisible(true);
        manager.textRenderer.clearText();
        manager.softKeyBar.setArrowVisible(1, true);
    }

    public void handleLink(int keys) {
    }

    public String getName() {
        return "slideshow";
    }
}
