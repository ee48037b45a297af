/*
 * Starts the application as a MIDlet: it reads the language and region properties into static
 * fields that other classes read, builds the texts, history and GameView canvas, and shows the
 * canvas. setLanguage replaces the shared TextResources and has the canvas reload its assets.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet implements CommandListener {

    private boolean started = false;
    public static int contentHeight = -1;
    private History history;
    private GameView canvas;
    public static String language;
    public static String region;
    public static TextResources texts;

    public Main() {
        Main.language = this.getAppProperty("language");
        Main.region = this.getAppProperty("region");
        Main.texts = new TextResources();
        this.history = new History();
        this.canvas = new GameView(this);
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    public void commandAction(Command c, Displayable s) {
    }

    public void setLanguage(String language) {
        Main.language = language;

        Main.texts = new TextResources();
        this.canvas.reloadAssets();

    }

    public void pauseApp() {
    }

    public void startApp() {
        // The canvas is built in the constructor, so a later startApp, after a pause, only
        // repaints it.
        if (this.started == true) {
            this.canvas.repaint();
            return;
        } else {
            this.started = true;
        }
    }

    public void destroyApp(boolean unconditional) {
        try {
            this.notifyDestroyed();
        } catch (Exception e) {
        }
    }
}
