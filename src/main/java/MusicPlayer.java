/*
 * Plays looping MIDI music for the GameView. loadMusic creates and prefetches a player, and update
 * must then be polled until the player reports PREFETCHED; at that point the volume control is
 * fetched and looping and volume are set. Only after that do resumeMusic and stored volume changes
 * have a control to act on. stopMusic, resumeMusic and toggleMute keep the playing and muted
 * flags, and muted blocks resumeMusic.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Handles loading, playing and stopping of music from a midi file
 *
 */
public class MusicPlayer {

    private boolean loaded;
    private Player player = null;
    private GameView canvas;
    private VolumeControl volumeControl;
    /**
     * Level for VolumeControl.setLevel, which takes 0 to 100; it starts at 100.
     */
    private int volume;
    private int musicNumber;
    /**
     * True from a load until the player is found prefetched; update polls only while it is set.
     */
    private boolean waitingReady = false;
    private boolean playing;
    private boolean ready;
    private boolean muted;
    private int resumeCount;

    public MusicPlayer(GameView canvas) {
        this.canvas = canvas;
        this.volume = 100;
        this.musicNumber = 0;
        this.loaded = false;
        this.playing = false;
        this.ready = false;
        this.muted = false;
        this.resumeCount = 0;
    }

    /**
     * The previous player is closed. If creation fails, isLoaded turns false and isReady true, so
     * the program goes on without music; else ready stays false until update() finds the player
     * prefetched. Index 2 reads /music/music_2.mid.
     */
    public void loadMusic(int index) {
        System.out.println("loadMusic=" + index);
        // The previous player is closed before a new one replaces it.
        if (this.player != null) this.player.close();
        this.player = null;
        this.loaded = true;
        this.ready = false;
        this.waitingReady = true;
        try {
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/music/music_" + index + ".mid"), "audio/midi");
            this.player.prefetch();
            this.musicNumber = index;
            System.out.println("loadMusicDONE=" + index);
	}
      catch (Exception exception) {
          System.out.println("ERROR playing music=" + exception);
          this.loaded = false;
          this.waitingReady = false;
          this.ready = true;
	}

    }

    private void onPlayerReady() {
        // Checked on each update call; until prefetching is reported, the flags stay unchanged and
        // the next update tries again.
        if (this.player.getState() == Player.PREFETCHED) {
            this.volumeControl = (VolumeControl) this.player.getControl("VolumeControl");
            // A loop count of -1 repeats the music until it is stopped.
            this.player.setLoopCount(-1);
            this.volumeControl.setLevel(this.volume);
            this.waitingReady = false;
            this.ready = true;
        }
    }

    public void setVolume(int volume){
        System.out.println("setVol=" + volume);
        // The level is only stored here; it reaches the player when onPlayerReady or resumeMusic
        // next sets it.
        this.volume = volume;
        this.muted = false;
    }

    public void stopMusic(){
        this.playing = false;
        try {
            this.player.stop();
        } catch (MediaException e) {
            System.out.println("ERROR stopping music=" + e);
        }
    }

    public void resumeMusic(){
        System.out.println("****** continue music, muted=" + this.muted);
        System.out.println("****** continue music, playStatus=" + this.playing);
        System.out.println("****** continue music, player=" + this.player);

        // A muted player stays silent; toggleMute clears muted before it calls this method.
        if (this.muted == false){
            this.playing = true;
            try {
                this.player.setLoopCount(-1);
                this.player.start();
                this.volumeControl.setLevel(this.volume);
                System.out.println("continue music=" + this.volume);
	}
      catch (MediaException e) {
          System.out.println("ERROR stopping music=" + e);
	}

        // The resume count and the current level are shown in the canvas title text.
        this.resumeCount++;
            this.canvas.setTitleText("continueMusic=" + this.volumeControl.getLevel() + ", tmp=" + this.resumeCount);
        }
    }

    public void update(){
        if (this.waitingReady)
            this.onPlayerReady();
    }

    public boolean isLoaded(){
        return this.loaded;
    }

    public boolean isPlaying(){
        return this.playing;
    }

    public boolean isReady(){
        return this.ready;
    }

    public void toggleMute(){
        // Muting happens only while playing; otherwise the call unmutes and resumes, so two calls
        // in a row while playing stop the music and then restart it.
        if (this.isPlaying()){
            this.muted = true;
            this.stopMusic();
        }else{
            this.muted = false;
            this.resumeMusic();
        }
    }
}
