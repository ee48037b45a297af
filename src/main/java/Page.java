/*
 * Contract for every screen on GameView's page stack: painting, key and link handling, and stack
 * notifications.
 */
import javax.microedition.lcdui.Graphics;

public interface Page {
	public void paintPage(Graphics g);
	public void paintOverlay(Graphics g);
	public void handleKeys(int keyCode);
	public void enter(int param);
	public void onShow();
	public void onHide();
	public void handleLink(int linkId);
	public String getName();
}
