/*
 * Models a mass whose torque is steered by two keys. keyPressed and keyReleased set the increasing
 * and decreasing flags, and each tick ramps torque by torqueInc toward plus or minus absTorque, or
 * back toward zero at three times that rate when neither flag is set. During playback, tick
 * overwrites the flags from recorded events for the two key codes; during recording, it logs each
 * flag change as a key event.
 */
import java.awt.event.KeyEvent;

public class TorqueMass extends Mass {
	public double absTorque=100;
	public double torqueInc=10;
	double torque;
	
	public TorqueMass(double x,double y){
		super(x,y);
	}

	/**
	 * The third argument replaces the default torque limit, absTorque.
	 */
	public TorqueMass(double x,double y,double absImpulse){
		super(x,y);
		this.absTorque=absImpulse;
	}
	
	
	public int incKeyCode=0;
	public int decKeyCode=0;
	
	
	void setIncKeyCode(int code){
		incKeyCode=code;
	}
	void setDecKeyCode(int code){
		decKeyCode=code;
	}
	
	boolean increasing=false;
	boolean was_increasing=false;
	boolean decreasing=false;
	boolean was_decreasing=false;
	
	public void tick(int currentTime){
		super.tick(currentTime);

		KeyTime kt_inc;
		KeyTime kt_dec;
		if(Simulator.isPlayingBack){
			kt_inc=Simulator.recorder.getAndUpdateNextEvent(currentTime,incKeyCode);
			kt_dec=Simulator.recorder.getAndUpdateNextEvent(currentTime,decKeyCode);
			if(kt_inc!=null) increasing=kt_inc.down;
			if(kt_dec!=null) decreasing=kt_dec.down;
		}else if(Simulator.isRecording){
			// Only changes are logged: each flag is compared with its value on the previous tick.
			if(increasing&&!was_increasing) Simulator.recorder.registerKeyEvent(currentTime, incKeyCode, true);
			if(!increasing&&was_increasing) Simulator.recorder.registerKeyEvent(currentTime, incKeyCode, false);
			if(decreasing&&!was_decreasing) Simulator.recorder.registerKeyEvent(currentTime, decKeyCode, true);
			if(!decreasing&&was_decreasing) Simulator.recorder.registerKeyEvent(currentTime, decKeyCode, false);
			was_decreasing=decreasing;
			was_increasing=increasing;
		}
		
		if(!destroyed){
			if(increasing){
				// With the defaults of 100 and 10, holding the key from zero takes ten ticks to
				// reach 100.
				if(torque<absTorque){
					torque+=torqueInc;
				}else{
					torque=absTorque;
				}
			}else if(decreasing){
				if(torque>-absTorque){
					torque-=torqueInc;
				}else{
					torque=-absTorque;
				}
			}else{
				// On release, a torque of 100 falls to 70, 40 and 10, then to -20, which is
				// clamped to 0.
				if(torque>0){
					torque-=torqueInc*3;
					if(torque<0){
						torque=0;
					}
				}else if(torque<0){
					torque+=torqueInc*3;
					if(torque>0){
						torque=0;
					}
				}
			}
		}

	}
	
	public void keyPressed(KeyEvent e){
		super.keyPressed(e);
		
		int code=e.getKeyCode();
		
		// The increase code is checked first, so if both codes are equal, only increasing is set.
		if(code==incKeyCode){
			increasing=true;
		}else if(code==decKeyCode){
			decreasing=true;
		}
	}
	public void keyReleased(KeyEvent e){
		super.keyReleased(e);
		
		int code=e.getKeyCode();
		
		if(code==incKeyCode){
			increasing=false;
		}else if(code==decKeyCode){
			decreasing=false;
		}
	}

}
