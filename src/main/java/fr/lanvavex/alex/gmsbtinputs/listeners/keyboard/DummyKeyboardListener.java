/*
 * Implements the listener interface with no behaviour and no state: every check answers 0,
 * description and device are null, and each event handler returns false so events are reported as
 * not consumed.
 */
package fr.lanvavex.alex.gmsbtinputs.listeners.keyboard;

import android.annotation.SuppressLint;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A dummy listener, does nothing
 * 
 *
 */
@SuppressLint("NewApi")
public class DummyKeyboardListener implements KeyboardListenerInterface {

	public DummyKeyboardListener() {
	}

	public double android_get_last_pressed_key() {
		return 0;
	}
	
	public int android_step_begin() {
		return 0;
	}
	
	public int android_step_end() {
		return 0;
	}
	
	public int android_keyboard_check(int vk) {
		return 0;
	}
	
	public int android_keyboard_check_pressed(int vk) {
		return 0;
	}
	
	public int android_keyboard_check_released(int vk) {
		return 0;
	}
	
	public int android_is_gamepad() {
		return 0;
	}

	public String android_gamepad_get_description() {
		// Callers must handle a null description.
		return null;
	}

	public int android_gamepad_axis_count() {
		return 0;
	}

	public int android_gamepad_axis_value(int axis) {
			return 0;
	}
	
	public int android_gamepad_button_check(int button) {
		return 0;
	}
	
	public int android_gamepad_button_check_pressed(int button) {
		return 0;
	}
	
	public int android_gamepad_button_check_released(int button) {
		return 0;
	}
	
	 public String dumpState() {
	    	return "Dummy listener";
	    }
	    
	    public boolean onTouchEvent(MotionEvent event) {
	    	// False reports each event as not consumed, leaving it to other handlers.
	    	return false;
	    }
	    
	    public boolean onGenericMotionEvent(MotionEvent event) {
	    	return false;
	    }
	    
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	return false;
	    }

	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    	return false;
	    }

	   public boolean dispatchGenericMotionEvent(MotionEvent event) {
	    	return false;
	    }

	    public boolean dispatchKeyEvent(KeyEvent event) {
	    	return false;    	
	    }
	    
	    public InputDevice getDevice() {
	    	// Returns no device, so callers of getDevice must check for null before using it.
	    	return null;
	    }

	/**
	 * Empty hooks, since this listener records no key state.
	 */
	protected void pressKey(int keyCode) {
		
	}

	protected void releaseKey(int keyCode) {
		
	}
}
