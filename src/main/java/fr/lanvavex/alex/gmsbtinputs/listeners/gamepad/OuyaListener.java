/*
 * Turns events from one gamepad into GameMaker-style axis values and button states. The device's
 * motion ranges are read once at construction. Each generic motion event then rescales every
 * listed axis to roughly -100..100, storing the sticks in axes and the triggers as presses. Key
 * events set or clear presses for the face, shoulder, stick and D-pad buttons.
 * android_gamepad_axis_value reads back the stored sticks, and all press state goes into the
 * inherited currentPresses map.
 */
package fr.lanvavex.alex.gmsbtinputs.listeners.gamepad;

import android.annotation.SuppressLint;
import android.view.InputDevice;
import android.view.InputDevice.MotionRange;
import android.view.KeyEvent;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.core.GamepadConstants;
import fr.lanvavex.alex.gmsbtinputs.listeners.InputListenerAbstract;

import java.util.HashMap;
import java.util.List;

/**
 * A gamepad listener mapping the device axes and buttons to GameMaker gamepad constants
 * 
 */
@SuppressLint("NewApi")
public class OuyaListener extends InputListenerAbstract {
	/**
	 * Snapshot of the device's axes, taken once in the constructor; dispatchGenericMotionEvent and
	 * dumpState iterate it, and its size is the reported axis count.
	 */
	protected List<MotionRange> motionRanges;
	/**
	 * Latest scaled value per stick, keyed by gamepad axis constant rather than Android axis id;
	 * empty until the first motion event.
	 */
	protected HashMap<Integer, Integer> axes;
	
	public OuyaListener(InputDevice device) {
		super(device);
		motionRanges = device.getMotionRanges();
		axes = new HashMap<Integer, Integer>();
	}
	/**
	 * Reads motionRanges from device right after super(previousListener), so the superclass
	 * constructor must have set device by then.
	 */
	public OuyaListener(InputListenerAbstract previousListener) {
		super(previousListener);
		motionRanges = device.getMotionRanges();
		axes = new HashMap<Integer, Integer>();
	}

	@Override
	public int android_is_gamepad() {
		return 1;
	}

	@Override
	public String android_gamepad_get_description() {
		return device.getName();
	}	

	@Override
	public int android_gamepad_axis_count() {
		// Counts every motion range, triggers and hats included, not only the four stick axes
		// stored in axes.
		return motionRanges.size();
	}	

	@Override
	public int android_gamepad_axis_value(int axis) {
		// Unknown axes, and sticks not yet reported by a motion event, read as 0, the same as a
		// centred stick.
		if (axes.containsKey(axis))
			return axes.get(axis);
		else
			return 0;
	}
	
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
		// Every range is sampled on each event, whether or not that axis changed, so after one
		// event axes holds each mapped stick.
		for (MotionRange mr : motionRanges) {
			int axisId = mr.getAxis();
			float value = event.getAxisValue(axisId);
			// The scaling below maps min to -100 and min+range to 100: a stick with min -1 and
			// range 2 gives -100, 0 and 100 for -1, 0 and 1.
			float min = mr.getMin();
			//mapping the value
			int gmAxisValue = Math.round(100 * (-1 + 2 * ((value-min)/mr.getRange()) ));
			// interpreting the axes
			System.out.println("" + axisId + ": " + gmAxisValue);
			// Axes not listed here, hat axes among them, are read but dropped.
			switch (axisId) {
				case MotionEvent.AXIS_X: axes.put(GamepadConstants.gp_axislh, gmAxisValue); break;
				case MotionEvent.AXIS_Y: axes.put(GamepadConstants.gp_axislv, gmAxisValue); break;
				case MotionEvent.AXIS_Z: axes.put(GamepadConstants.gp_axisrh, gmAxisValue); break;
				case MotionEvent.AXIS_RZ: axes.put(GamepadConstants.gp_axisrv, gmAxisValue); break;
				// A trigger counts as pressed only when its scaled value is above 0, i.e. past the
				// midpoint of its range: with min 0 and range 1, a value of 0.5 scales to 0 and
				// stays released, while 0.6 gives 20 and presses gp_shoulderlb.
				case MotionEvent.AXIS_LTRIGGER://=17
					if (gmAxisValue > 0)
						currentPresses.put(GamepadConstants.gp_shoulderlb, true);
					else
						currentPresses.put(GamepadConstants.gp_shoulderlb, false);
					break;
				case MotionEvent.AXIS_RTRIGGER://=18
					if (gmAxisValue > 0)
						currentPresses.put(GamepadConstants.gp_shoulderrb, true);
					else
						currentPresses.put(GamepadConstants.gp_shoulderrb, false);
					break;
			}
		}
    	// Reports the event as consumed even when no axis is mapped.
    	return true;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	System.out.println("Key event: "+event.getKeyCode());
    	// -1 marks a key code with no gamepad mapping; such events change no press state.
    	int gmKeyCode = -1;
    	switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_Y: gmKeyCode = GamepadConstants.gp_face4; break;
            case KeyEvent.KEYCODE_BUTTON_A: gmKeyCode = GamepadConstants.gp_face1; break;
            case KeyEvent.KEYCODE_BUTTON_X: gmKeyCode = GamepadConstants.gp_face3; break;
            case KeyEvent.KEYCODE_BUTTON_B: gmKeyCode = GamepadConstants.gp_face2; break;
            case KeyEvent.KEYCODE_BUTTON_L1: gmKeyCode = GamepadConstants.gp_shoulderl; break;
            case KeyEvent.KEYCODE_BUTTON_R1: gmKeyCode = GamepadConstants.gp_shoulderr; break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL: gmKeyCode = GamepadConstants.gp_stickl; break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR: gmKeyCode = GamepadConstants.gp_stickr; break;
            case KeyEvent.KEYCODE_DPAD_UP: gmKeyCode = GamepadConstants.gp_padu; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: gmKeyCode = GamepadConstants.gp_padd; break;
            case KeyEvent.KEYCODE_DPAD_LEFT: gmKeyCode = GamepadConstants.gp_padl; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: gmKeyCode = GamepadConstants.gp_padr; break;
    	}
    	if (gmKeyCode != -1) {
    		// ACTION_MULTIPLE and other actions fall through and leave the press state unchanged.
    		if (event.getAction() == KeyEvent.ACTION_DOWN) {
    			currentPresses.put(gmKeyCode, true);
    		} else if (event.getAction() == KeyEvent.ACTION_UP) {
    			currentPresses.put(gmKeyCode, false);
    		}
    	}
    	return true;    	
    	
    }
    
    @Override
    public String dumpState() {
    	// Appends one line per shown axis to the superclass dump, giving the raw min, max and flat
    	// values rather than scaled ones.
    	String state = super.dumpState();
		for (MotionRange mr : motionRanges) {
			int axisId = mr.getAxis();
			int idToShow = 0;
			boolean show = false;
			switch (axisId) {
				case MotionEvent.AXIS_X: idToShow = GamepadConstants.gp_axislh; show = true; break;
				case MotionEvent.AXIS_Y: idToShow = GamepadConstants.gp_axislv; show = true; break;
				case MotionEvent.AXIS_Z: idToShow = GamepadConstants.gp_axisrh; show = true; break;
				case MotionEvent.AXIS_RZ: idToShow = GamepadConstants.gp_axisrv; show = true; break;
				// Hat axes have no gamepad constant in this switch, so they are listed under their
				// Android axis id; triggers and other axes are left out of the dump.
				case MotionEvent.AXIS_HAT_X: idToShow = MotionEvent.AXIS_HAT_X; show = true; break;
				case MotionEvent.AXIS_HAT_Y: idToShow = MotionEvent.AXIS_HAT_Y; show = true; break;
			}
			if (show)
				state+="Axis range "+idToShow+" : from "+String.valueOf(mr.getMin())+" to "+String.valueOf(mr.getMax())+" and center: "+String.valueOf(mr.getFlat())+"\n";
		}
		return state;
    }
}
