import java.applet.Applet;
import java.applet.AudioClip;

public class LoopingSoundAction extends GameAction {
    public String sound_file;

    AudioClip clip = null;

    public boolean isContinouos() {return true;}
 
    /**
     * The clip is loaded once and started only when not already executing, so repeated calls do
     * not restart the loop.
     */
    public void execute(Simulator sim, Applet app) {
 
        if (clip == null) {
            clip = app.getAudioClip(app.getCodeBase(), sound_file);
        }

        if (!executing) {
            clip.loop();
            executing = true;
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
