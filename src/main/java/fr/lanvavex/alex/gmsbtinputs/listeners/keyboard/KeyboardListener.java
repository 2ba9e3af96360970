/*
 * Acts as a keyboard: each key event is translated from an Android key code to a vk_ code. That
 * code is recorded as down or up in the inherited currentPresses map, and the keyboard checks
 * answer from that record through the superclass's button checks. The gamepad methods are
 * overridden to answer 0 or null, so the device is not reported as a gamepad. dumpState lists the
 * device name and each entry of the inherited presses map. android_get_last_pressed_key, required
 * by the interface, is inherited from the superclass.
 */
package fr.lanvavex.alex.gmsbtinputs.listeners.keyboard;

import android.annotation.SuppressLint;
import android.view.InputDevice;
import android.view.KeyEvent;

import fr.lanvavex.alex.gmsbtinputs.core.KeyboardConstants;
import fr.lanvavex.alex.gmsbtinputs.core.PressState;
import fr.lanvavex.alex.gmsbtinputs.listeners.InputListenerAbstract;

import java.util.Map;

/**
 * Works as a keyboard: translates Android key codes into vk_ codes and answers the keyboard checks
 * 
 */
@SuppressLint("NewApi")
public class KeyboardListener extends InputListenerAbstract implements KeyboardListenerInterface  {
	
	/**
	 * Builds the listener for a fresh device; all press state lives in the superclass.
	 */
	public KeyboardListener(InputDevice device) {
		super(device);
	}
	/**
	 * Builds from a previous listener; what carries over is decided by the superclass constructor.
	 */
	public KeyboardListener(InputListenerAbstract previousListener) {
		super(previousListener);
	}

	/**
	 * Does no per-step work and always returns 0.
	 */
	public int android_step_begin() {
		return 0;
	}
	
	/**
	 * Answers from the presses recorded by dispatchKeyEvent, the way the inherited button checks
	 * do, since the gamepad checks below are 0 for a keyboard.
	 */
	public int android_keyboard_check(int vk) {
		// Calling without super. would land on the override below, which always returns 0, so the
		// keyboard check would never see a key.
		return super.android_gamepad_button_check(vk);
	}
	
	public int android_keyboard_check_pressed(int vk) {
		// The vk codes written by dispatchKeyEvent serve as the button ids of the inherited
		// pressed check.
		return super.android_gamepad_button_check_pressed(vk);
	}
	
	public int android_keyboard_check_released(int vk) {
		// Same delegation for releases, again bypassing the override that returns 0.
		return super.android_gamepad_button_check_released(vk);
	}
	
	/**
	 * Marks the listener as not a gamepad, unlike OuyaListener, which returns 1.
	 */
	public int android_is_gamepad() {
		return 0;
	}

	public String android_gamepad_get_description() {
		return null;
	}

	public int android_gamepad_axis_count() {
		return 0;
	}

	public int android_gamepad_axis_value(int axis) {
			return 0;
	}
	
	/**
	 * These three overrides answer 0 for every button, so a keyboard reports no gamepad buttons
	 * even though its vk presses sit in the record that the inherited versions read.
	 */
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
		 // Starts with the device name, so device must be non-null, then adds one key: state entry
		 // per item of the inherited presses map, which is read here rather than currentPresses.
		 StringBuffer sb = new StringBuffer(device.getName()+"\n"); 
		 for (Map.Entry<Integer, PressState> press : presses.entrySet()) {
			 sb.append(""+press.getKey()+": "+press.getValue().getState());
		 }
		 return sb.toString();		 
	 }
	 
	    public boolean dispatchKeyEvent(KeyEvent event) {
	    	// -1 marks an Android key code with no vk_ mapping.
	    	int gmKeyCode = -1;
	    	switch (event.getKeyCode()) {
	            case KeyEvent.KEYCODE_SPACE: gmKeyCode = KeyboardConstants.vk_space; break;
	            case KeyEvent.KEYCODE_TAB: gmKeyCode = KeyboardConstants.vk_tab; break;
	            // KEYCODE_BACK and KEYCODE_DEL both map to vk_backspace, so they share one entry:
	            // holding DEL while pressing and releasing BACK leaves vk_backspace recorded as
	            // up.
	            case KeyEvent.KEYCODE_BACK: gmKeyCode = KeyboardConstants.vk_backspace; break;
	            case KeyEvent.KEYCODE_A: gmKeyCode = KeyboardConstants.vk_A; break;
	            case KeyEvent.KEYCODE_B: gmKeyCode = KeyboardConstants.vk_B; break;
	            case KeyEvent.KEYCODE_C: gmKeyCode = KeyboardConstants.vk_C; break;
	            case KeyEvent.KEYCODE_D: gmKeyCode = KeyboardConstants.vk_D; break;
	            case KeyEvent.KEYCODE_E: gmKeyCode = KeyboardConstants.vk_E; break;
	            case KeyEvent.KEYCODE_F: gmKeyCode = KeyboardConstants.vk_F; break;
	            case KeyEvent.KEYCODE_G: gmKeyCode = KeyboardConstants.vk_G; break;
	            case KeyEvent.KEYCODE_H: gmKeyCode = KeyboardConstants.vk_H; break;
	            case KeyEvent.KEYCODE_I: gmKeyCode = KeyboardConstants.vk_I; break;
	            case KeyEvent.KEYCODE_J: gmKeyCode = KeyboardConstants.vk_J; break;
	            case KeyEvent.KEYCODE_K: gmKeyCode = KeyboardConstants.vk_K; break;
	            case KeyEvent.KEYCODE_L: gmKeyCode = KeyboardConstants.vk_L; break;
	            case KeyEvent.KEYCODE_M: gmKeyCode = KeyboardConstants.vk_M; break;
	            case KeyEvent.KEYCODE_N: gmKeyCode = KeyboardConstants.vk_N; break;
	            case KeyEvent.KEYCODE_O: gmKeyCode = KeyboardConstants.vk_O; break;
	            case KeyEvent.KEYCODE_P: gmKeyCode = KeyboardConstants.vk_P; break;
	            case KeyEvent.KEYCODE_Q: gmKeyCode = KeyboardConstants.vk_Q; break;
	            case KeyEvent.KEYCODE_R: gmKeyCode = KeyboardConstants.vk_R; break;
	            case KeyEvent.KEYCODE_S: gmKeyCode = KeyboardConstants.vk_S; break;
	            case KeyEvent.KEYCODE_T: gmKeyCode = KeyboardConstants.vk_T; break;
	            case KeyEvent.KEYCODE_U: gmKeyCode = KeyboardConstants.vk_U; break;
	            case KeyEvent.KEYCODE_V: gmKeyCode = KeyboardConstants.vk_V; break;
	            case KeyEvent.KEYCODE_W: gmKeyCode = KeyboardConstants.vk_W; break;
	            case KeyEvent.KEYCODE_X: gmKeyCode = KeyboardConstants.vk_X; break;
	            case KeyEvent.KEYCODE_Y: gmKeyCode = KeyboardConstants.vk_Y; break;
	            case KeyEvent.KEYCODE_Z: gmKeyCode = KeyboardConstants.vk_Z; break;
	            // Top-row digits map to vk_0 to vk_9; numpad digits have their own cases below.
	            case KeyEvent.KEYCODE_0: gmKeyCode = KeyboardConstants.vk_0; break; 
	            case KeyEvent.KEYCODE_1: gmKeyCode = KeyboardConstants.vk_1; break;
	            case KeyEvent.KEYCODE_2: gmKeyCode = KeyboardConstants.vk_2; break;
	            case KeyEvent.KEYCODE_3: gmKeyCode = KeyboardConstants.vk_3; break;
	            case KeyEvent.KEYCODE_4: gmKeyCode = KeyboardConstants.vk_4; break;
	            case KeyEvent.KEYCODE_5: gmKeyCode = KeyboardConstants.vk_5; break;
	            case KeyEvent.KEYCODE_6: gmKeyCode = KeyboardConstants.vk_6; break;
	            case KeyEvent.KEYCODE_7: gmKeyCode = KeyboardConstants.vk_7; break;
	            case KeyEvent.KEYCODE_8: gmKeyCode = KeyboardConstants.vk_8; break;
	            case KeyEvent.KEYCODE_9: gmKeyCode = KeyboardConstants.vk_9; break;
	            // Editing and navigation keys; KEYCODE_FORWARD_DEL is the one that yields
	            // vk_delete, as KEYCODE_DEL goes to backspace.
	            case KeyEvent.KEYCODE_INSERT: gmKeyCode = KeyboardConstants.vk_insert; break;
	            case KeyEvent.KEYCODE_DEL: gmKeyCode = KeyboardConstants.vk_backspace; break;
	            case KeyEvent.KEYCODE_FORWARD_DEL: gmKeyCode = KeyboardConstants.vk_delete; break;
	            case KeyEvent.KEYCODE_MOVE_HOME: gmKeyCode = KeyboardConstants.vk_home; break;
	            case KeyEvent.KEYCODE_PAGE_UP: gmKeyCode = KeyboardConstants.vk_pageup; break;
	            case KeyEvent.KEYCODE_PAGE_DOWN: gmKeyCode = KeyboardConstants.vk_pagedown; break;
	            case KeyEvent.KEYCODE_MOVE_END: gmKeyCode = KeyboardConstants.vk_end; break;
	            // Left and right modifier keys stay distinct, each with its own vk_ code.
	            case KeyEvent.KEYCODE_ALT_LEFT: gmKeyCode = KeyboardConstants.vk_lalt; break;
	            case KeyEvent.KEYCODE_ALT_RIGHT: gmKeyCode = KeyboardConstants.vk_ralt; break;
	            case KeyEvent.KEYCODE_SHIFT_LEFT: gmKeyCode = KeyboardConstants.vk_lshift; break;
	            case KeyEvent.KEYCODE_SHIFT_RIGHT: gmKeyCode = KeyboardConstants.vk_rshift; break;
	            case KeyEvent.KEYCODE_ESCAPE: gmKeyCode = KeyboardConstants.vk_escape; break;
	            case KeyEvent.KEYCODE_CTRL_LEFT: gmKeyCode = KeyboardConstants.vk_lcontrol; break;
	            case KeyEvent.KEYCODE_CTRL_RIGHT: gmKeyCode = KeyboardConstants.vk_rcontrol; break;
	            // Numpad digits and operators get their own vk_ codes, separate from the top-row
	            // digits.
	            case KeyEvent.KEYCODE_NUMPAD_0: gmKeyCode = KeyboardConstants.vk_numpad0; break;
	            case KeyEvent.KEYCODE_NUMPAD_1: gmKeyCode = KeyboardConstants.vk_numpad1; break;
	            case KeyEvent.KEYCODE_NUMPAD_2: gmKeyCode = KeyboardConstants.vk_numpad2; break;
	            case KeyEvent.KEYCODE_NUMPAD_3: gmKeyCode = KeyboardConstants.vk_numpad3; break;
	            case KeyEvent.KEYCODE_NUMPAD_4: gmKeyCode = KeyboardConstants.vk_numpad4; break;
	            case KeyEvent.KEYCODE_NUMPAD_5: gmKeyCode = KeyboardConstants.vk_numpad5; break;
	            case KeyEvent.KEYCODE_NUMPAD_6: gmKeyCode = KeyboardConstants.vk_numpad6; break;
	            case KeyEvent.KEYCODE_NUMPAD_7: gmKeyCode = KeyboardConstants.vk_numpad7; break;
	            case KeyEvent.KEYCODE_NUMPAD_8: gmKeyCode = KeyboardConstants.vk_numpad8; break;
	            case KeyEvent.KEYCODE_NUMPAD_9: gmKeyCode = KeyboardConstants.vk_numpad9; break;
	            case KeyEvent.KEYCODE_NUMPAD_DIVIDE: gmKeyCode = KeyboardConstants.vk_divide; break;
	            case KeyEvent.KEYCODE_NUMPAD_MULTIPLY: gmKeyCode = KeyboardConstants.vk_multiply; break;
	            case KeyEvent.KEYCODE_NUMPAD_SUBTRACT: gmKeyCode = KeyboardConstants.vk_subtract; break;
	            case KeyEvent.KEYCODE_NUMPAD_ADD: gmKeyCode = KeyboardConstants.vk_add; break;
	            case KeyEvent.KEYCODE_F1: gmKeyCode = KeyboardConstants.vk_f1; break;
	            case KeyEvent.KEYCODE_F2: gmKeyCode = KeyboardConstants.vk_f2; break;
	            case KeyEvent.KEYCODE_F3: gmKeyCode = KeyboardConstants.vk_f3; break;
	            case KeyEvent.KEYCODE_F4: gmKeyCode = KeyboardConstants.vk_f4; break;
	            case KeyEvent.KEYCODE_F5: gmKeyCode = KeyboardConstants.vk_f5; break;
	            case KeyEvent.KEYCODE_F6: gmKeyCode = KeyboardConstants.vk_f6; break;
	            case KeyEvent.KEYCODE_F7: gmKeyCode = KeyboardConstants.vk_f7; break;
	            case KeyEvent.KEYCODE_F8: gmKeyCode = KeyboardConstants.vk_f8; break;
	            case KeyEvent.KEYCODE_F9: gmKeyCode = KeyboardConstants.vk_f9; break;
	            case KeyEvent.KEYCODE_F10: gmKeyCode = KeyboardConstants.vk_f10; break;
	            case KeyEvent.KEYCODE_F11: gmKeyCode = KeyboardConstants.vk_f11; break;
	            case KeyEvent.KEYCODE_F12: gmKeyCode = KeyboardConstants.vk_f12; break;
	            // The main-keyboard period maps to vk_decimal.
	            case KeyEvent.KEYCODE_PERIOD: gmKeyCode = KeyboardConstants.vk_decimal; break;
	            case KeyEvent.KEYCODE_ENTER: gmKeyCode = KeyboardConstants.vk_enter; break;
	            // D-pad key codes are reported as the arrow keys.
	            case KeyEvent.KEYCODE_DPAD_UP: gmKeyCode = KeyboardConstants.vk_up; break;
	            case KeyEvent.KEYCODE_DPAD_DOWN: gmKeyCode = KeyboardConstants.vk_down; break;
	            case KeyEvent.KEYCODE_DPAD_LEFT: gmKeyCode = KeyboardConstants.vk_left; break;
	            case KeyEvent.KEYCODE_DPAD_RIGHT: gmKeyCode = KeyboardConstants.vk_right; break;	            
	    	}
	    	// Unmapped keys are skipped. For mapped ones, ACTION_DOWN records true and ACTION_UP
	    	// records false, and any other action, such as ACTION_MULTIPLE, changes nothing. A
	    	// repeated ACTION_DOWN from a held key just writes true again.
	    	if (gmKeyCode != -1) {
	    		if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    			currentPresses.put(gmKeyCode, true);
	    		} else if (event.getAction() == KeyEvent.ACTION_UP) {
	    			currentPresses.put(gmKeyCode, false);
	    		}
	    	}
	    	// Returns true for every key event, mapped or not, reporting it as consumed.
	    	return true;    	
	    	
	    }
}
