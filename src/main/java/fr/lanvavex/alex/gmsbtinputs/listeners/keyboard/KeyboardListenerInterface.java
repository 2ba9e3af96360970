/*
 * Declares one contract covering keyboard checks, gamepad queries, per-step hooks, a debug dump
 * and Android input event handlers, so KeyboardListener and DummyKeyboardListener can be used
 * interchangeably. Both answer the gamepad queries with 0 or null.
 */
package fr.lanvavex.alex.gmsbtinputs.listeners.keyboard;

import android.annotation.SuppressLint;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

@SuppressLint("NewApi")
public interface KeyboardListenerInterface {
	public int android_step_begin();
	public double android_get_last_pressed_key();
	public int android_keyboard_check(int vk);
	public int android_keyboard_check_pressed(int vk);
	public int android_keyboard_check_released(int vk);
	public int android_is_gamepad();
	public String android_gamepad_get_description();
	public int android_gamepad_axis_count();
	public int android_gamepad_axis_value(int axis);
	public int android_gamepad_button_check(int button);
	public int android_gamepad_button_check_pressed(int button);
	public int android_gamepad_button_check_released(int button);
	
    /**
     * May be null, as in DummyKeyboardListener.
     */
    public InputDevice getDevice();
	public int android_step_end();
    
	public String dumpState();

	public boolean onTouchEvent(MotionEvent event);
	public boolean onGenericMotionEvent(MotionEvent event);
	public boolean onKeyDown (int keyCode, KeyEvent event);
	public boolean onKeyUp (int keyCode, KeyEvent event);
    public boolean dispatchGenericMotionEvent(MotionEvent event);
    /**
     * The boolean tells whether the event was consumed; DummyKeyboardListener answers false and
     * KeyboardListener true.
     */
    public boolean dispatchKeyEvent(KeyEvent event);
}
