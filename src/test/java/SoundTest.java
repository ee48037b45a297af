/*
 * Drives the MusicPlayer through key 0, the language choice, the first screen's volume slider and
 * the canvas being hidden and shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SoundTest {

	/** Records the level it is given; the host's MIDI player keeps none. */
	static class RecordingVolume implements VolumeControl {
		int level = -1;

		public int setLevel(int level) {
			this.level = level;
			return level;
		}

		public int getLevel() {
			return level;
		}

		public void setMute(boolean mute) {
		}

		public boolean isMuted() {
			return false;
		}
	}

	@Test
	public void keyZeroBeforeTheMusicIsLoadedLeavesTheScreenWorking() throws Exception {
		Handset.start();
		MusicPlayer loaded = Handset.view.musicPlayer;
		// A fresh MusicPlayer with nothing loaded is put in place, and the loaded one comes back
		// in finally so later tests keep their music.
		Handset.view.musicPlayer = new MusicPlayer(Handset.view);
		try {
			Handset.press(Handset.ZERO);
			// An empty task on the display thread returns only after the key event queued before
			// it has run.
			Handset.onDisplay(() -> { });
			assertFalse(Handset.view.musicPlayer.isPlaying());
		} finally {
			Handset.view.musicPlayer = loaded;
		}
	}

	@Test
	public void choosingALanguageAgainClosesThePreviousPlayer() throws Exception {
		Handset.start();
		Handset.choose(0);
		// The player made by the first choice must be closed when the language is chosen again.
		Player first = (Player) Handset.get(Handset.view.musicPlayer, "player");
		Handset.home();
		Handset.choose(0);
		assertEquals(Player.CLOSED, first.getState());
	}

	@Test
	public void keyZeroStopsAndRestartsTheMusic() throws Exception {
		Handset.start();
		Handset.choose(0);
		MusicPlayer music = Handset.view.musicPlayer;
		assertTrue(music.isPlaying());
		Handset.press(Handset.ZERO);
		assertFalse(music.isPlaying());
		Handset.press(Handset.ZERO);
		assertTrue(music.isPlaying());
	}

	@Test
	public void theSlidersLevelReachesTheVolumeControl() throws Exception {
		Handset.start();
		LinkListScreen links = (LinkListScreen) Handset.get(Handset.top(), "links");
		VolumeSlider slider = (VolumeSlider) Handset.get(Handset.top(), "volumeSlider");
		// Down moves to link 5; the 400 ms hold then opens the slider and hides the link cursor.
		for (int n = 0; links.getSelectedIndex() < 5; n++) {
			assertTrue(n < 20);
			Handset.press(Handset.DOWN);
		}
		Handset.hold(Handset.DOWN, 400);
		assertTrue(slider.isVisible());
		assertFalse(links.isCursorVisible());
		for (int n = 0; n < 4; n++) {
			Handset.press(Handset.LEFT);
		}
		Handset.press(Handset.RIGHT);
		// Four lefts and one right leave the slider at item 5.
		assertEquals(5, Handset.get(slider, "currentItem"));
		Handset.press(Handset.UP);
		assertTrue(links.isCursorVisible());

		Handset.choose(0);
		MusicPlayer music = Handset.view.musicPlayer;
		RecordingVolume control = new RecordingVolume();
		Handset.set(music, "volumeControl", control);
		// Pressing 0 twice stops the music and starts it again, which passes the slider's level to
		// the recorded control: 5 * 100 / 8 is 62 in int division.
		Handset.press(Handset.ZERO);
		Handset.press(Handset.ZERO);
		assertEquals(5 * 100 / 8, control.getLevel());
	}

	@Test
	public void hidingTheCanvasStopsTheMusicAndShowingItResumes() throws Exception {
		Handset.start();
		Handset.choose(0);
		MusicPlayer music = Handset.view.musicPlayer;
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		// Showing a Form hides the canvas, which must stop the music; showing the canvas again
		// must resume it.
		Handset.onDisplay(() -> display.setCurrent(new Form("")));
		Handset.waitFor(() -> !music.isPlaying());
		Handset.onDisplay(() -> display.setCurrent(Handset.view));
		Handset.waitFor(() -> music.isPlaying());
	}
}
