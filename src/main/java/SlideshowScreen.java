/*
 * Plays a fixed slideshow. While loadStep is at most 5, paintPage shows a loading message and
 * loads one panorama layer every eleven frames; after that it walks through four stages driven by
 * stageTimer. Stages 0, 2 and 3 show a full-screen picture with texts from a menu group, and stage
 * 1 slides the panorama left beneath four framing images. The back key (-2) pops the page, and
 * onHide drops the sprite references and restores the soft-key bar labels, dots and left arrows.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Slide show of the panorama pictures with their texts
 */
class SlideshowScreen implements Page {

    private LayerManager layers;
    private GameView canvas;
    /**
     * stage 0 is the first picture, 1 the panorama pan, and 2 and 3 the later pictures; stageTimer
     * counts frames within a picture stage, and stageDelay is how many frames a picture holds
     * before the stage advances.
     */
    private int pageIndex = 0;
    private boolean finished = false;
    private int stage = 0;
    private int stageTimer = 0;
    private int stageDelay = 35;
    private MenuLoader menuLoader;
    private TextEntryList currentList;
    private boolean drawing = false;
    private Layer sprites[];
    /**
     * Next load step: steps 0 to 4 load one image each, step 5 loads nothing, and 6 or more ends
     * the loading phase.
     */
    private int loadStep = 0;
    private Font font;
    private int frameIndex = 0;
    private int panX;
    /**
     * panX is the panorama's current x; each load step resets it to 53, and the pan moves it one
     * pixel per frame.
     */
    private int panY = 53;
    private Image picture;
    private boolean loadingImages = false;

    public SlideshowScreen(GameView canvas, MenuLoader menuLoader) {
        this.canvas = canvas;
        this.menuLoader = menuLoader;
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.layers = new LayerManager();
        this.sprites = new Layer[6];
    }

    /**
     * Resetting loadStep makes the next paintPage run the loading phase again.
     */
    public void restart(){
        this.loadStep = 0;
        this.drawing = false;
    }

    public void handleKeys(int keys) {

        // -2 is the back key here; any other key does nothing.
        if (keys == -2) {
            this.canvas.popPage(this);
        }
    }

    private void loadImages() {
        System.out.println("loadImages=" + this.loadStep);
        // Reset on every step, so the pan always starts from x 53.
        this.panX = 53;

        Image image = null;

        try {
            loadingImages = true;
            // Each insert index equals the current layer count, so the layers append in order;
            // index 0 is drawn on top, which leaves the panorama at index 4 beneath the four edge
            // images.
            switch (this.loadStep) {
                case 0:
                    image = Image.createImage("/panorama/yla.png");
                    Sprite background1 = new Sprite(image);
                    this.layers.insert(background1, 0);
                    this.sprites[2] = background1;
                    break;
                case 1:
                    image = Image.createImage("/panorama/ala.png");
                    Layer background2 = new Sprite(image);
                    this.layers.insert(background2, 1);
                    background2.setPosition(0, 107);
                    this.sprites[3] = background2;
                    break;
                case 2:
                    image = Image.createImage("/panorama/vas.png");
                    Layer background3 = new Sprite(image);
                    this.layers.insert(background3, 2);
                    background3.setPosition(0, 53);
                    this.sprites[4] = background3;
                    break;
                case 3:
                    image = Image.createImage("/panorama/oik.png");
                    Layer background4 = new Sprite(image);
                    this.layers.insert(background4, 3);
                    background4.setPosition(123, 53);
                    this.sprites[5] = background4;
                    break;

                case 4:
                    image = Image.createImage("/panorama/panorama_1.png");
                    Layer background = new Sprite(image);
                    this.layers.insert(background, 4);
                    background.setPosition(this.panX, this.panY);
                    // sprites[0] is the layer moved during the pan; slots 2 to 5 hold the edge
                    // images.
                    this.sprites[0] = background;
                    this.sprites[0].setVisible(true);
                    break;
            }


        } catch (Exception e) {
            System.out.println("********* error loading panorama images");
        }

        // The step advances even when a load fails, so one missing image cannot stall the loading
        // phase.
        this.loadStep++;
        this.frameIndex = 0;
        // These resets run on every step, so after the last step the pictures start from stage 0
        // with a zero timer.
        this.stage = 0;
        this.stageTimer = 0;

        this.canvas.softKeyBar.setArrowVisible(1, false);
        this.canvas.softKeyBar.setArrowVisible(2, false);
        this.canvas.softKeyBar.setDotsVisible(false);
        this.canvas.softKeyBar.setEnterVisible(false);
        this.canvas.softKeyBar.hideKeyLabel("left");

        this.loadingImages = false;
    }

    public void enter(int enterState){

    }



    public void paintPage(Graphics g) {

        boolean skip = false;

        // loadStep reaches 6 after the sixth loadImages call, because step 5 matches no case; with
        // loadDelay 10, each step waits 11 frames.
        if (this.loadStep <= 5) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, 176, 184);

            this.drawing = true;
            g.setFont(font);
            g.setColor(255, 255, 255);
            g.drawString(TextResources.get("loading"), canvas.screenWidth / 2, canvas.screenHeight / 2, Graphics.HCENTER | Graphics.BOTTOM);
            this.loadWait++;
            // loadingImages keeps a load from starting while another is still running.
            if (this.loadWait > this.loadDelay && this.loadingImages == false) {
                this.loadWait = 0;
                this.loadImages();
            }
            // serviceRepaints completes pending repaints before returning, so the loading text
            // gets onto the screen between loads.
            this.canvas.serviceRepaints();
            // Holding the timer at 0 makes the first frame after loading fetch the stage 0
            // picture.
            this.stageTimer = 0;

        } else {
            if (this.stage != 1) {
                // A timer of 0 loads the picture for the current stage, named after stage + 1:
                // stage 0 loads pic_1, stage 2 loads pic_3 and stage 3 loads pic_4.
                if (this.stageTimer == 0) {
                    try {

                        System.out.println("********** loadImage");
                        this.picture = Image.createImage("/panorama/pic_" + (this.stage + 1) + ".png");
                    } catch (Exception e) {
                        System.out.println("e=" + e);
                    }
                } else if (this.stageTimer > this.stageDelay && this.stage < 3) {
                    // After more than 35 shown frames the stage advances, except from stage 3,
                    // which keeps its picture until the page is left. The timer is set to -1
                    // because the increment below runs in the same frame, so the next frame starts
                    // at 0 and loads the new stage's picture.
                    this.stageTimer = -1;
                    this.stage++;
                }

                // While the picture is missing, nothing is drawn and the timer does not move.
                if (this.picture != null) {
                    g.drawImage(this.picture, 0, 0, 0);
                    this.stageTimer++;
                }
            } else if (this.stage == 1) {
                this.sprites[0].setPosition(this.panX, 53);
                // The layer moves one pixel per frame: starting from 53, the pan ends after 34
                // frames, when the layer has reached x 20 and panX drops to 19.
                this.panX--;

                if (this.panX < 20) {
                    this.stageTimer = 0;
                    this.stage++;
                    // skip keeps the stage 2 texts off the frame that still shows the pan.
                    skip = true;
                }
                this.layers.paint(g, 0, 0);
            }



            if (skip == false){
                this.paintTexts(g);
            }
        }

        // Applied again on every frame, so the arrows and the enter highlight stay off whatever
        // else changes the bar.
        this.canvas.softKeyBar.setArrowVisible(1, false);
        this.canvas.softKeyBar.setArrowVisible(2, false);
        this.canvas.softKeyBar.setEnterVisible(false);
    }

    /**
     * Text groups 18, 19 and 20 belong to stages 0, 2 and 3; the pan has no text. Each non-empty
     * entry is put into the shared textRenderer and painted before the next one replaces it.
     */
    private void paintTexts(Graphics g) {

        int index = -1;

        if (this.stage == 0)
            index = 18;
        else if (this.stage == 2)
            index = 19;
        else if (this.stage == 3)
            index = 20;


        if (index != -1) {
            this.currentList = this.menuLoader.getGroup(index);
            Vector entries = this.currentList.getEntries();
            Enumeration e = entries.elements();

            while (e.hasMoreElements()) {
                TextEntry entry = (TextEntry) e.nextElement();
                String text = entry.text;
                int x = entry.posX;
                int y = entry.posY;
                int textSize = entry.textSize;
                String align = entry.align;

                // Empty texts are skipped, so they never replace the renderer's contents.
                if (text.length() > 0) {

                        this.canvas.textRenderer.setText(x, y, text, textSize, align);
                        this.canvas.textRenderer.paint(g);

                }
            }
        }
    }

    @Override
    public void paintOverlay(Graphics g) {
    }

    @Override
    public void onHide() {
System.out.println("kiLLSLIDESHOW");
        // Drops this array's references before garbage collection is requested.
        for (int t=0; t<this.sprites.length; t++){
            this.sprites[t] = null;
        }

        System.gc();

        // Restores both labels to help and back, turns the dots on and re-enables the left arrows
        // that this page kept off.
        this.canvas.softKeyBar.showKeyLabel("left");
        this.canvas.softKeyBar.showKeyLabel("right");

        this.canvas.softKeyBar.setKeyLabel("right", TextResources.get("back"));
        this.canvas.softKeyBar.setKeyLabel("left", TextResources.get("help"));
        this.canvas.softKeyBar.setDotsVisible(true);

        this.canvas.textRenderer.clearText();
        this.canvas.softKeyBar.setArrowVisible(1, true);




    }

    @Override
    public void onShow() {
    }

    @Override
    public void handleLink(int linkIndex) {
    }

    public String getName() {
        return "slideshow";
    }
    /**
     * loadWait counts frames, and a load step starts once it exceeds loadDelay.
     */
    int loadDelay = 10;
    int loadWait = 0;
    int idleCounter = 0;
}
