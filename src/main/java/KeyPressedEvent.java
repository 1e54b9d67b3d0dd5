/*
 * Fires whenever its key, Enter by default, shows as down in Simulator.keyDownInfos. toXML stores
 * that key by constant name.
 */
import java.awt.event.KeyEvent;

/* Triggered while the specified key is held down */
public class KeyPressedEvent  extends GameEvent {
    boolean firstTime = true;
    public KeySpecification key = new KeySpecification(KeyEvent.VK_ENTER);
    /**
     * A linear scan: any single matching entry that is down makes this return true.
     */
    boolean isTriggered() {
            for (int i = 0;i < Simulator.keyDownInfos.length;i++) {
                if (key.key == Simulator.keyDownInfos[i].keyCode && Simulator.keyDownInfos[i].isDown) return true;
            }
        return false;
    }


    public void init() {
    }	

    public String toXML() {
        return "<KeyPressedEvent  id=\""+id+"\" "+
            " key=\""+key.getKeyCodeName()+"\" "+			
            " />\n";
    }
}
