package fr.lanvavex.alex.gmsbtinputs.listeners;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.core.GamepadConstants;
import fr.lanvavex.alex.gmsbtinputs.core.PressState;
import fr.lanvavex.alex.gmsbtinputs.core.PressStateEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for one input device's listener. Subclasses record raw presses in currentPresses from
 * their event callbacks. android_step_end then folds those into presses once per frame, and the
 * GameMaker-facing queries read only presses.
 */
public abstract class InputListenerAbstract {
    /**
     * External input device.
     */
    protected InputDevice device;

    /**
     * Each inheritor is supposed to set keys in this map with a frame-delay
     */
    protected HashMap<Integer, Boolean> currentPresses;

    /**
     * List of key press states
     */
    protected HashMap<Integer, PressState> presses;
    protected int frameTimer = 0;
    protected int lastPressed = 0;

    public InputListenerAbstract(InputDevice device) {
        this.presses = new HashMap<>();
        this.device = device;
        this.frameTimer = 0;
        this.currentPresses = new HashMap<Integer, Boolean>();
    }

    /**
     * Only the device is carried over. presses, currentPresses and frameTimer start empty, so a
     * key held during the swap counts as up until its next event arrives.
     */
    public InputListenerAbstract(InputListenerAbstract previousListener) {
        this.presses = new HashMap<>();
        this.device = previousListener.device;
        this.frameTimer = 0;
        this.currentPresses = new HashMap<Integer, Boolean>();
    }

    /**
     * Whether this listener handles a gamepad
     *
     * @return 1 for a gamepad, 0 otherwise
     */
    public abstract int android_is_gamepad();

    /*
    The first functions are used by GameMaker and should be overridden by more specific implementation of the listeners.
     */

    /**
     * Get name of the device
     */
    public abstract String android_gamepad_get_description();

    /**
     * Check how many axes does it have
     */
    public abstract int android_gamepad_axis_count();

    /**
     * Get current value of the given axis
     */
    public abstract int android_gamepad_axis_value(int axis);

    /**
     * Our implementation of keyboard_check() - is the key pressed now
     */
    public int android_keyboard_check(int keyCode) {
        // Keyboard queries share the same presses map as gamepad buttons, so key codes and gamepad
        // button constants share one number space.
        return android_gamepad_button_check(keyCode);
    }

    /**
     * Our implementation of keyboard_check_pressed() - was the key just pushed in the last frame
     */
    public int android_keyboard_check_pressed(int keyCode) {
        return android_gamepad_button_check_pressed(keyCode);
    }

    /**
     * Our implementation of keyboard_check_released() - was the key just released in the last frame
     */
    public int android_keyboard_check_released(int keyCode) {
        return android_gamepad_button_check_released(keyCode);
    }

    /**
     * Implementation of gamepad_button_check() - is the key pressed now
     */
    public int android_gamepad_button_check(int keyCode) {
        // A key that has never been seen, or that has been pruned, is reported as not pressed.
        if (this.presses.containsKey(keyCode)) {
            PressState ps = presses.get(keyCode);
            // JUST_PRESSED also counts as held, so on the first frame of a press both this check
            // and the pressed check return 1.
            if ((ps.getState() == PressStateEnum.PRESSED) || (ps.getState() == PressStateEnum.JUST_PRESSED))
                return 1;
        }
        return 0;
    }


    /**
     * Implementation of gamepad_button_check_pressed() - was the key just pushed in the last frame
     */
    public int android_gamepad_button_check_pressed(int keyCode) {
        if (this.presses.containsKey(keyCode)) {
            PressState ps = presses.get(keyCode);
            if (ps.getState() == PressStateEnum.JUST_PRESSED)
                return 1;
        }
        return 0;
    }

    /**
     * Implementation of gamepad_button_check_released() - was the key just released in the last frame
     */
    public int android_gamepad_button_check_released(int keyCode) {
        if (this.presses.containsKey(keyCode)) {
            PressState ps = presses.get(keyCode);
            if (ps.getState() == PressStateEnum.JUST_RELEASED)
                return 1;
        }
        return 0;
    }

    public String dumpState() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.device.getName());
        sb.append("\n");

        int[] axes = new int[]{
                GamepadConstants.gp_axislh, GamepadConstants.gp_axislv,
                GamepadConstants.gp_axisrh, GamepadConstants.gp_axisrv
        };

        int[] buttons = new int[]{
                GamepadConstants.gp_face1, GamepadConstants.gp_face2, GamepadConstants.gp_face3, GamepadConstants.gp_face4,
                GamepadConstants.gp_shoulderl, GamepadConstants.gp_shoulderlb, GamepadConstants.gp_shoulderr, GamepadConstants.gp_shoulderrb,
                GamepadConstants.gp_select, GamepadConstants.gp_start, GamepadConstants.gp_stickl,
                GamepadConstants.gp_stickr, GamepadConstants.gp_padu, GamepadConstants.gp_padd,
                GamepadConstants.gp_padl, GamepadConstants.gp_padr
        };

        for (int i = 0; i < axes.length ; i++) {
            // Axis values are in hundredths, so a stored 50 prints as 0.5 and -100 prints as -1.0.
            float axisValue = android_gamepad_axis_value(axes[i]) / 100.0f;
            sb.append("Axis: " + axes[i] + " " + Float.toString(axisValue) + "\n");
        }

        for (int i = 0; i < buttons.length; i++) {
            sb.append(buttons[i]);
            if (this.presses.containsKey(buttons[i])) {
                PressState ps = this.presses.get(buttons[i]);
                switch (ps.getState()) {
                    case JUST_PRESSED:
                        sb.append("  - just pressed");
                        break;
                    case PRESSED:
                        sb.append("  - pressed");
                        break;
                    case JUST_RELEASED:
                        sb.append("  - just released");
                        break;
                    case RELEASED:
                        sb.append("  - released");
                        break;
                    default:
                }
            } else {
                // A button with no entry is either one never touched or one pruned by
                // android_step_end after being released.
                sb.append("  - not tracked");
            }
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * The default event handlers return false, which reports the event as not handled. Subclasses
     * that consume events override them.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // do nothing by default
        return false;
    }

    public boolean onGenericMotionEvent (MotionEvent event) {
        // do nothing by default
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // do nothing if this is key down
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent e) {
        // do nothing if this is key up
        return false;
    }

    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Return the hardware device (InputDevice).
     */
    public InputDevice getDevice() {
        return this.device;
    }

    /**
     * This should be called on each new frame before the main drawing loop.
     * Does nothing by default.
     */
    public int android_step_begin() {
        return 0;
    }

    /**
     * This should be called at the end of each loop frame after all draw events.
     * Should update key states (e.g. transform "just pressed" to "pressed").
     */
    public int android_step_end() {
        // convert the keys pressed for this frame to action ("just pressed")
        for (Map.Entry<Integer, Boolean> currentPress : this.currentPresses.entrySet()) {
            // currentPresses is never cleared here. The last value recorded for each key is
            // applied again on every frame until a new event replaces it.
            if (currentPress.getValue()) {
                this.pressKey(currentPress.getKey());
            } else {
                this.releaseKey(currentPress.getKey());
            }
        }
        // Every 20 calls, entries in the RELEASED state are dropped so that presses does not keep
        // every key ever used. Between those calls, released keys stay in the map.
        this.frameTimer++;
        boolean prune = (this.frameTimer >= 20);
        // Iterates over a copied key array so that removing from presses inside the loop does not
        // break the iteration.
        Object[] keys = this.presses.keySet().toArray();
        for (Object key: keys) {
            Integer keyInt = (Integer) key;
            PressState ps = this.presses.get(keyInt);
            // The step's changes are settled by update() before newFrame() rolls the state into
            // the next frame. Pruning then sees the state the next frame will start with.
            ps.update();
            ps.newFrame();
            if (prune) {
                PressStateEnum state = ps.getState();
                if (state == PressStateEnum.RELEASED) {
                    this.presses.remove(keyInt);
                }
            }
        }
        if (prune) {
            this.frameTimer = 0;
        }
        return 0;
    }

    /**
     * A first press creates a state that starts pressed. An existing entry is told about the press
     * for this frame.
     */
    protected void pressKey(int keyCode) {
        PressState ps;
        if (this.presses.containsKey(keyCode)) {
            ps = this.presses.get(keyCode);
            ps.pressInCurrentFrame();
        }
        else {
            ps = new PressState(true);
        }
        this.presses.put(keyCode, ps);
    }

    /**
     * A release for an untracked key still creates an entry that starts released. It is dropped at
     * the next 20-frame prune.
     */
    protected void releaseKey(int keyCode) {
        PressState ps;
        if (this.presses.containsKey(keyCode)) {
            ps = this.presses.get(keyCode);
            ps.releaseInCurrentFrame();
        }
        else {
            ps = new PressState(false);
        }
        this.presses.put(keyCode, ps);
    }

    /**
     * Find a key that was just pressed.
     *
     * @return 0 if no key was just pressed, keyCode of the key otherwise
     */
    public double android_get_last_pressed_key() {
        // HashMap order is unspecified, so when several keys are just pressed, which one is
        // returned is not defined. A result of 0.0 means none was found.
        Object[] keys = this.presses.keySet().toArray();
        for (Object key: keys) {
            Integer keyInt = (Integer) key;
            PressState ps = this.presses.get(keyInt);
            if (ps.getState() == PressStateEnum.JUST_PRESSED)
                return keyInt;
        }
        return 0.0;
    }
}
