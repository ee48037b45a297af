/*
 * Shows a volume slider page and turns left and right keys into a volume level for the music
 * player. Key handling moves an index over nine level images. Both the player's volume and the
 * control bar's progress are derived from that index as a percentage.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

class VolumeSlider implements Page {

    private int imageCount = 10;
    private Image images[] = new Image[imageCount];
    private GameView manager;
    private int lastItem = 0;
    private boolean held = false;
    private boolean visible = false;
    private int currentItem = 0;

    //positions of slider and its scroller
    private int barWidth = 14;
    private int barHeight = 14;
    private int barX = 10;
    private int barY = 155;
    
    //Parameter für das automatische Weiterfahren des slider beim Gedrückthalten des Spaltenwechselknopfs.
    private long lastKeyTime = -1;
    private int repeatDelay = 100;

    public VolumeSlider(GameView manager) {
        this.manager = manager;

        // The first nine slots get the level images vol0 to vol8 and the last slot the note icon;
        // an IOException stops loading the remaining images.
        try {
            for (int n = 0; n < imageCount - 1; n++) {
                images[n] = Image.createImage("/volume/vol" + n + ".png");
            }
            images[imageCount - 1] = Image.createImage("/volume/note.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts at the top level, index 8, which updateVolume maps to 100.
        currentItem = imageCount - 2;
    }

    public void handleKeys(int keyStates) {
        System.out.println("keyPress=VOLUMESLIDER, keyStates=" + keyStates);
        long time = System.currentTimeMillis();
        //pass -1 on to the previous page
        if (keyStates == -1) {
            // Key state -1 goes to the page beneath this one.
            manager.getPreviousPage(this).handleKeys(keyStates);
        } else
        //processing slider keys
        if (time > lastKeyTime + repeatDelay) {
            if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
                moveItem(-1);
            } else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
                moveItem(+1);
            }
            lastKeyTime = time;
        }
    }

    /**
     * moves slider item
     * @param direction
     */
    private void moveItem(int direction) {
        currentItem += direction;
        // Clamps the index to 0..8 so the note icon slot is never shown as a level.
        if (currentItem < 0) {
            currentItem = 0;
        } else if (currentItem > imageCount - 2) {
            currentItem = imageCount - 2;
        }
        //apply new volume
        updateVolume();
        System.out.println("currentItem=" + currentItem + ", NUM_OF_IMAGES=" + imageCount);
    }

    /**
     * Passes the volume level (0-100) of the current slider position to the input handler.
     */
    public void updateVolume() {
        int level = 0;
        if (currentItem > 0) {
            // Integer division by 8 gives the percentage, for example index 3 yields 37 and index
            // 8 yields 100.
            level = currentItem * 100 / (imageCount - 2);
        }
        manager.musicPlayer.setVolume(level);
    }

    public void enter(int keyState) {
    }

    public void paintPage(Graphics g) {
        g.setColor(255, 255, 255);
        g.drawRect(barX, barY, barWidth, barHeight);
        if (visible) {
            g.fillRect(barX + 2, barY + 2, barWidth - 3, barHeight - 3);
        }
        // The level image follows the box at x 38 on the same row.
        g.drawImage(images[currentItem], 38, barY, 0);
        // The note icon is drawn at the right end of the bar's row.
        g.drawImage(images[imageCount - 1], 153, barY, 0);
        drawVolumeState();
    }

    public void paintOverlay(Graphics g) {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void handleLink(int keys) {
    }

    public String getName() {
        return "volumeToggle";
    }

    public void setVisible(boolean visible) {
        // lastKeyTime zurücksetzen, damit die nächste Taste sofort wirkt.
        lastKeyTime = -1;
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    private void drawVolumeState() {
        if (isVisible()) {
            manager.softKeyBar.setEnterVisible(false);
            int n = 0;
            if (currentItem > 0) {
                // Same percentage as updateVolume, shown on the bar only while the slider is
                // visible.
                n = currentItem * 100 / (imageCount - 2);
            }
            manager.softKeyBar.setProgress(n, 100);
            manager.softKeyBar.setDotsVisible(false);
        }
    }
}
