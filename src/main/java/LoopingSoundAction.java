import java.io.File;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class LoopingSoundAction extends GameAction {
    public String sound_file;

    Clip clip = null;

    public boolean isContinouos() {return true;}
 
    /**
     * The clip is loaded once, from Simulator.rootDir, and started only when not already
     * executing, so repeated calls do not restart the loop. Without a sound device or file the
     * level goes on silent.
     */
    public void execute(Simulator sim) {
 
        if (!executing) {
            executing = true;
            try {
                if (clip == null) {
                    clip = AudioSystem.getClip();
                    clip.open(AudioSystem.getAudioInputStream(new File(Simulator.rootDir + sound_file)));
                }
                clip.loop(Clip.LOOP_CONTINUOUSLY);
            } catch (Exception e) {
                Simulator.printStackTrace(e);
            }
        }
    }

    /**
     * Safe to call before any execute; clip may still be null.
     */
    public void stop() {
        if (clip != null) {
            clip.stop();
        }
        executing = false;
    }

    public void init() {
    }
}
