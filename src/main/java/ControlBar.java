/*
 * Draws the bottom soft-key bar: a black strip with left and right key labels, four direction
 * arrows, an enter button and an optional row of position dots. The constructor builds one
 * LayerManager that holds three image variants for each arrow direction, plus a normal and a
 * highlighted enter sprite. Each paint call hides every layer, then makes one variant per
 * direction and one enter sprite visible from the current flags and progress values before
 * painting the manager. Screens change the bar only through setters that store flags or values, so
 * nothing changes on screen until the next paint call reads them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

class ControlBar {

    /**
     * Owning view; the constructor copies its screen size, and paint reads its height again to
     * place the dot row.
     */
    private GameView canvas;
    /**
     * Static, so every ControlBar shares the values copied from the last canvas passed to a
     * constructor; paint uses screenWidth for the bar and for the dot widths.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int marginTop = 10;
    /**
     * Bar height in pixels; barY and the top of the dot row are both derived from it.
     */
    public static int barHeight = 26;
    /**
     * Top edge of the bar, which is screen height minus barHeight, e.g. 208 - 26 = 182.
     */
    public int barY;
    
    /**
     * Number of dots across the bar; each dot takes screenWidth / dotCount pixels, including its
     * one-pixel gap.
     */
    private int dotCount = 9;
    private TextLabel leftKey;
    private TextLabel rightKey;
    private LayerManager layers;
    /**
     * Indexed [direction][variant]: direction 0 is unrotated, and 1 to 3 are turned by 90, 180 and
     * 270 degrees; paint picks variant 0 or 2.
     */
    private Sprite arrowSprites[][];
    /**
     * setProgress clamps these to at most 100, and -1 means no progress; paint shows variant 2 for
     * a direction at -1 or at that direction's end value, 0 or 100.
     */
    private int leftValue = -1;
    private int rightValue = -1;
    /**
     * Index of the dot drawn white; -1 suppresses the whole dot row.
     */
    private int selectedDot = -1;
    private boolean showEnter = false;
    private boolean showDots = false;
    private boolean showLeftArrows = true;
    private boolean showRightArrows = true;
    private boolean pressed = false;
    private Layer enterSprite;
    private Layer enterHiSprite;
    /**
     * When true, paint draws only the key labels and skips the bar, arrows, enter button and dots.
     */
    private boolean hidden=false;

    public ControlBar(GameView canvas) {
        this.canvas = canvas;
        this.barY = this.canvas.screenHeight-barHeight;
        screenWidth = this.canvas.screenWidth;
        screenHeight = this.canvas.screenHeight;

        this.leftKey = new TextLabel("left");
        this.leftKey.setText(TextResources.get("help"));

        this.rightKey = new TextLabel("right"); 
        this.rightKey.setText(TextResources.get("back"));

        Layer layer;
        this.layers = new LayerManager();
        // One row per direction; the loop fills each row with that direction's three sprites.
        this.arrowSprites = new Sprite[4][];

        //x,y
        int positions[][] = {{80, 195}, {89, 190}, {94, 199}, {85, 204}};
        int spriteNum = 0;

        try {
            //load arrow images
            for (int t = 0; t <= 3; t++) {
                // The three variants of a direction share one position, so only the visible one
                // shows at that spot.
                int posX = positions[t][0];
                int posY = positions[t][1];

                Image arrowImage = Image.createImage("/navi/nuoli_1.png");
                layer = new Sprite(arrowImage);
                // LayerManager.insert puts the layer at the given index, and each index here
                // equals the current size, so the layers append in order; direction t takes
                // indices t*3 to t*3+2, e.g. t = 2 uses 6, 7 and 8.
                spriteNum = t * 3;
                this.layers.insert(layer, spriteNum);
                this.layers.getLayerAt(spriteNum).setPosition(posX, posY);

                arrowImage = Image.createImage("/navi/nuoli_2.png");
                layer = new Sprite(arrowImage);
                spriteNum = (t * 3) + 1;
                this.layers.insert(layer, spriteNum);
                this.layers.getLayerAt(spriteNum).setPosition(posX, posY);

                arrowImage = Image.createImage("/navi/nuoli_3.png");
                layer = new Sprite(arrowImage);
                spriteNum = (t * 3) + 2;
                this.layers.insert(layer, spriteNum);
                this.layers.getLayerAt(spriteNum).setPosition(posX, posY);

                // After the third insert spriteNum is t*3+2, so subtracting 2 and 1 reaches back
                // to the first two variants of this direction.
                this.arrowSprites[t] = new Sprite[]{(Sprite) this.layers.getLayerAt(spriteNum - 2), (Sprite) this.layers.getLayerAt(spriteNum - 1), (Sprite) this.layers.getLayerAt(spriteNum)};


                // Direction 0 keeps the image as drawn; the other directions turn all three
                // variants by the same quarter turns, so every direction uses the same three
                // files.
                switch (t) {
                    case 1: {
                        this.arrowSprites[t][0].setTransform(Sprite.TRANS_ROT90);
                        this.arrowSprites[t][1].setTransform(Sprite.TRANS_ROT90);
                        this.arrowSprites[t][2].setTransform(Sprite.TRANS_ROT90);
                        break;
                    }
                    case 2: {
                        this.arrowSprites[t][0].setTransform(Sprite.TRANS_ROT180);
                        this.arrowSprites[t][1].setTransform(Sprite.TRANS_ROT180);
                        this.arrowSprites[t][2].setTransform(Sprite.TRANS_ROT180);
                        break;
                    }
                    case 3: {
                        this.arrowSprites[t][0].setTransform(Sprite.TRANS_ROT270);
                        this.arrowSprites[t][1].setTransform(Sprite.TRANS_ROT270);
                        this.arrowSprites[t][2].setTransform(Sprite.TRANS_ROT270);
                        break;
                    }
                }
            }


            //enter button
            Image enterImage = Image.createImage("/navi/enter.png");
            layer = new Sprite(enterImage);
            // Appending at getSize() puts the enter sprites at indices 12 and 13, after all the
            // arrows, so LayerManager paints them beneath the arrows wherever they overlap.
            this.layers.insert(layer, this.layers.getSize());
            this.enterSprite = this.layers.getLayerAt(this.layers.getSize() - 1);
            this.enterSprite.setPosition(84, 194);
            
            //highlighted enter button
            Image enterHiImage = Image.createImage("/navi/enter_hi.png");
            layer = new Sprite(enterHiImage);
            this.layers.insert(layer, this.layers.getSize());
            this.enterHiSprite = this.layers.getLayerAt(this.layers.getSize() - 1);
            this.enterHiSprite.setPosition(84, 194);
        } catch (Exception e) {
            // A failed image load is only printed; any layer not created before the failure is
            // absent.
            e.printStackTrace();
        }
    }

    public void paint(Graphics g) {
        int i;

            // The labels are painted before the hidden check, so they stay on screen even while
            // the bar is hidden.
            if (this.leftKey.isVisible()) {
                this.leftKey.paint(g);
            }

            if (this.rightKey.isVisible()) {
                this.rightKey.paint(g);
            }

        if(this.hidden == false){
            //draw bg
            g.setColor(0, 0, 0);
            g.fillRect(0, this.barY, screenWidth, barHeight);

            // The one-pixel grey line along the top edge appears only when the dot row is off,
            // because the dots sit just below that edge.
            if (this.showDots == false) {
                //draw separator
                g.setColor(100, 100, 100);
                g.fillRect(0, this.barY, screenWidth, 1);
            }

            if (this.leftKey.isVisible()) {
                this.leftKey.paint(g);
            }

            if (this.rightKey.isVisible()) {
                this.rightKey.paint(g);
            }
            
            // Every layer starts each frame hidden, so only the sprites chosen below become
            // visible, whatever the previous frame showed.
            for (int t=0; t<this.layers.getSize(); t++)
            {
                this.layers.getLayerAt(t).setVisible(false);
            }

            // The left value drives directions 0 and 2. Direction 0 shows variant 2 when the value
            // is 0 or -1 and variant 0 for any other value, e.g. 30 shows variant 0.
            if (this.showLeftArrows) {
                //pick the correct left arrow sprite
                if (this.leftValue > 0 && this.leftValue <= 50) {
                    this.arrowSprites[0][0].setVisible(true);
                } else if (this.leftValue == 0 || this.leftValue == -1) {
                    this.arrowSprites[0][2].setVisible(true);
                } else {
                    this.arrowSprites[0][0].setVisible(true);
                }



                // Direction 2 mirrors this at the other end: variant 2 at 100 or -1, variant 0
                // otherwise. So a left value of 100 shows variant 0 on direction 0 and variant 2
                // on direction 2.
                if (this.leftValue < 100 && this.leftValue >= 50) {
                    this.arrowSprites[2][0].setVisible(true);
                } else if (this.leftValue == 100 || this.leftValue == -1) {
                    this.arrowSprites[2][2].setVisible(true);
                } else {
                    this.arrowSprites[2][0].setVisible(true);
                }
            } else {
                // With the left arrows disabled, both left-side directions fall back to variant 2
                // whatever leftValue holds.
                this.arrowSprites[0][2].setVisible(true);
                this.arrowSprites[2][2].setVisible(true);
            }


            if (this.showRightArrows) {
                // The right value drives directions 3 and 1 in the same way: direction 3 takes
                // variant 2 at 100 or -1, and direction 1 takes it at 0 or -1.
                if (this.rightValue < 100 && this.rightValue >= 50) {
                    this.arrowSprites[3][0].setVisible(true);
                } else if (this.rightValue == 100 || this.rightValue == -1) {
                    this.arrowSprites[3][2].setVisible(true);
                } else {
                    this.arrowSprites[3][0].setVisible(true);
                }



                if (this.rightValue > 0 && this.rightValue <= 50) {
                    this.arrowSprites[1][0].setVisible(true);
                } else if (this.rightValue == 0 || this.rightValue == -1) {
                    this.arrowSprites[1][2].setVisible(true);
                } else {
                    this.arrowSprites[1][0].setVisible(true);
                }
            } else {
                this.arrowSprites[3][2].setVisible(true);
                this.arrowSprites[1][2].setVisible(true);
            }

            // The highlighted sprite replaces the normal one instead of being drawn over it.
            this.enterSprite.setVisible(true);
            if (this.showEnter) {
                this.enterSprite.setVisible(false);
                this.enterHiSprite.setVisible(true);
            }

            // Sprite positions were set as screen coordinates, so the manager paints with its
            // origin at 0,0.
            this.layers.paint(g, 0, 0);

            // The dots need all three conditions: the flag, a chosen dot and a left value of at
            // least 0, so resetProgress alone is enough to hide them.
            if (this.showDots && this.selectedDot != -1 && this.leftValue > -1) {
                //draw dots
                int offsetY = this.canvas.screenHeight - barHeight + 2;
                int margin = 1;
                int dotHeight = 2;
                // The margin terms cancel, so each dot is screenWidth / dotCount wide; on a
                // 176-pixel-wide screen that is 19.
                int dotWidth = (screenWidth / this.dotCount) - margin + 1;
                int dotX;

                for (i = 0; i < this.dotCount; i++) {
                    // Each step adds the dot width plus the one-pixel gap, so with a width of 19
                    // dot i starts at i * 20, e.g. dot 3 at 60.
                    dotX = (i * (dotWidth)) + (margin * i);
                    if (i == this.selectedDot) {
                        g.setColor(255, 255, 255);
                    } else {
                        g.setColor(117, 117, 117);
                    }

                    g.fillRect(dotX, offsetY, dotWidth, dotHeight);
                }
            }
        }
    }

    public void setKeyLabel(String side, String label) {
        // Any side other than "left" or "right" is ignored.
        if (side.equals("left")) {
            this.leftKey.setText(label);
        } else if (side.equals("right")) {
            this.rightKey.setText(label);
        }
    }

    public void setProgress(int left, int right) {

        // -99 leaves that side's value unchanged, so a caller can update one side only; e.g.
        // setProgress(-99, 120) keeps the left value and sets the right value to 100.
        if (left != -99) {
            this.leftValue = left;

            // Only the upper bound is clamped; negative values other than -99 are stored as given.
            if (this.leftValue > 100) {
                this.leftValue = 100;
            }
        }

        if (right != -99) {
            this.rightValue = right;

            if (this.rightValue > 100) {
                this.rightValue = 100;
            }
        }
    }

    public void setSelectedDot(int dotIndex) {
        this.selectedDot = dotIndex;
    }

    public void setEnterVisible(boolean visible) {
        this.showEnter = visible;
    }

    public void setDotsVisible(boolean visible) {
        this.showDots = visible;
    }

    public void setArrowVisible(int arrowIndex, boolean visible) {
        // 1 selects the left group, and every other index selects the right group.
        if (arrowIndex == 1) {
            this.showLeftArrows = visible;
        } else {
            this.showRightArrows = visible;
        }
    }

    /**
     * Makes the label on that side visible, while hideKeyLabel hides it. Any other side string is
     * ignored.
     */
    public void showKeyLabel(String side) {
        if (side.equals("left")) {
            this.leftKey.show();
        } else if (side.equals("right")) {
            this.rightKey.show();
        }
    }

    public void hideKeyLabel(String side) {
        if (side.equals("left")) {
            this.leftKey.hide();
        } else if (side.equals("right")) {
            this.rightKey.hide();
        }
    }

    /**
     * Shows or hides the left (1) or right (2) soft-key label.
     */
    public void setKeyEnabled(int key, boolean enabled) {
        // Any key other than 1 selects the right label.
        TextLabel label = key == 1 ? this.leftKey : this.rightKey;
        if (enabled) {
            label.show();
        } else {
            label.hide();
        }
    }

    public void clearKey(String side) {
        // Goes through setKeyLabel, so only "left" and "right" have any effect.
        this.setKeyLabel(side, "");
    }

    public void resetProgress() {
        // -1 is the no-progress value: every arrow falls back to variant 2, and the dot row is
        // suppressed.
        this.setProgress(-1, -1);
    }

    /**
     * Turns the enter highlight and the dots off.
     */
    public void clear() {
        this.showEnter = false;
        this.showDots = false;
    }

    public void press() {
        this.pressed = true;
    }

    public void release() {
        this.pressed = false;
    }

    public void hide() {
        this.hidden = true;
    }

    public void show() {
        this.hidden = false;
    }
}
