/*
 * Converts a controller's motion and key events into GameMaker axis values and button states,
 * printing each event to standard output as it goes. dispatchGenericMotionEvent scales each
 * reported axis to -100..100 and stores the four stick axes in the axes map read by
 * android_gamepad_axis_value. It turns the hat axes into d-pad presses and the analogue triggers
 * into the lower shoulder buttons. dispatchKeyEvent maps the face, upper shoulder, stick and start
 * buttons, with the Back key used for select. All button changes go to the inherited
 * currentPresses map and are applied by android_step_end.
 */
package fr.lanvavex.alex.gmsbtinputs.listeners.gamepad;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.core.GamepadConstants;
import fr.lanvavex.alex.gmsbtinputs.listeners.InputListenerAbstract;

import java.util.HashMap;
import java.util.List;

public class NvidiaShieldListener extends InputListenerAbstract {
    /**
     * List of the axes of this device
     */
    protected List<InputDevice.MotionRange> motionRanges;

    /**
     * Map of axes tracked by the listener
     */
    protected HashMap<Integer, Integer> axes;

    public NvidiaShieldListener(InputDevice device) {
        super(device);
        // The axis list is fetched once, so later motion events are read against this fixed set of
        // ranges.
        this.motionRanges = device.getMotionRanges();
        // Keys are GameMaker axis constants; an entry keeps its last value until the next motion
        // event rewrites it.
        this.axes = new HashMap<>();
    }

    /**
     * Takes over only the device of the previous listener; the base constructor gives fresh, empty
     * press maps.
     */
    public NvidiaShieldListener(InputListenerAbstract previousListener) {
        super(previousListener);
        this.motionRanges = this.device.getMotionRanges();
        this.axes = new HashMap<>();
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
        // Includes hat and trigger ranges, so this can exceed the four axes the axes map stores.
        return motionRanges.size();
    }

    @Override
    public int android_gamepad_axis_value(int axis) {
        if (axes.containsKey(axis)) {
            return axes.get(axis);
        } else {
            // Axes that were never updated, or that are not stick axes, read as centred.
            return 0;
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        System.out.println("Motion event!");
        for (InputDevice.MotionRange mr : motionRanges) {
            int axisId = mr.getAxis();
            float value = event.getAxisValue(axisId);
            float min = mr.getMin();
            // Linear map with min at -100 and max at 100; for a stick with min -1 and range 2,
            // value -0.25 gives 0.75/2 = 0.375, then 2*0.375-1 = -0.25, then -25.
            int gmAxisValue = Math.round(100 * (-1+2*((value - min)/mr.getRange())));
            System.out.println("" + axisId + ": " + gmAxisValue);
            switch (axisId) {
                case MotionEvent.AXIS_X:
                    axes.put(GamepadConstants.gp_axislh, gmAxisValue);
                    // continue skips to the next motion range, ending the handling of this axis.
                    continue;
                case MotionEvent.AXIS_Y:
                    axes.put(GamepadConstants.gp_axislv, gmAxisValue);
                    continue;
                case MotionEvent.AXIS_Z:
                    axes.put(GamepadConstants.gp_axisrh, gmAxisValue);
                    continue;
                case MotionEvent.AXIS_RZ:
                    axes.put(GamepadConstants.gp_axisrv, gmAxisValue);
                    continue;
                case MotionEvent.AXIS_HAT_X:
                    // Zero clears both horizontal d-pad keys, and any negative or positive value
                    // holds exactly one of them.
                    if (gmAxisValue == 0) {
                        this.currentPresses.put(GamepadConstants.gp_padl, false);
                        this.currentPresses.put(GamepadConstants.gp_padr, false);
                    }
                    if (gmAxisValue < 0) {
                        this.currentPresses.put(GamepadConstants.gp_padl, true);
                        this.currentPresses.put(GamepadConstants.gp_padr, false);
                    }
                    if (gmAxisValue > 0) {
                        this.currentPresses.put(GamepadConstants.gp_padl, false);
                        this.currentPresses.put(GamepadConstants.gp_padr, true);
                    }
                    continue;
                case MotionEvent.AXIS_HAT_Y:
                    if (gmAxisValue == 0) {
                        this.currentPresses.put(GamepadConstants.gp_padu, false);
                        this.currentPresses.put(GamepadConstants.gp_padd, false);
                    }
                    // The vertical hat uses a ±50 threshold, so a nonzero scaled value from -50 to
                    // 50 leaves up and down as they were.
                    if (gmAxisValue < -50) {
                        this.currentPresses.put(GamepadConstants.gp_padu, true);
                        this.currentPresses.put(GamepadConstants.gp_padd, false);
                    }
                    if (gmAxisValue > 50) {
                        this.currentPresses.put(GamepadConstants.gp_padu, false);
                        this.currentPresses.put(GamepadConstants.gp_padd, true);
                    }
                    continue;
                case MotionEvent.AXIS_LTRIGGER:
                    // Counts as held once the scaled value is above 0, which means past the
                    // trigger's midpoint; e.g. with min 0 and range 1, 0.5 gives 0 (not held) and
                    // 0.6 gives 20 (held).
                    if (gmAxisValue > 0) {
                        this.currentPresses.put(GamepadConstants.gp_shoulderlb, true);
                    }
                    else {
                        this.currentPresses.put(GamepadConstants.gp_shoulderlb, false);
                    }
                    continue;
                case MotionEvent.AXIS_RTRIGGER:
                    if (gmAxisValue > 0) {
                        this.currentPresses.put(GamepadConstants.gp_shoulderrb, true);
                    }
                    else {
                        this.currentPresses.put(GamepadConstants.gp_shoulderrb, false);
                    }
                    continue;
                // Other axes are read and printed but otherwise ignored.
                default:
            }
        }

        // Always reports the event as handled.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs the raw Android key code of every key event, mapped or not.
        System.out.println("Key event: " + event.getKeyCode());
        int gmKeyCode = -1;

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BUTTON_A:
                gmKeyCode = GamepadConstants.gp_face1;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                gmKeyCode = GamepadConstants.gp_face2;
                break;
            case KeyEvent.KEYCODE_BUTTON_X:
                gmKeyCode = GamepadConstants.gp_face3;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                gmKeyCode = GamepadConstants.gp_face4;
                break;
            // L2 and R2 key codes are not mapped here; the lower shoulder states come only from
            // the trigger axes.
            case KeyEvent.KEYCODE_BUTTON_L1:
                gmKeyCode = GamepadConstants.gp_shoulderl;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                gmKeyCode = GamepadConstants.gp_shoulderr;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                gmKeyCode = GamepadConstants.gp_stickl;
                break;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                gmKeyCode = GamepadConstants.gp_stickr;
                break;
            case KeyEvent.KEYCODE_BUTTON_START:
                gmKeyCode = GamepadConstants.gp_start;
                break;
            // The Back key, rather than a select button code, sets the select state.
            case KeyEvent.KEYCODE_BACK:
                gmKeyCode = GamepadConstants.gp_select;
                break;
            default:
                //do nothing;
                break;
        }

        if (gmKeyCode != -1) {
            // Only down and up actions are recorded, and a later event for the same button
            // replaces an earlier one that android_step_end has not yet applied.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.currentPresses.put(gmKeyCode, true);
            }
            else if (event.getAction() == KeyEvent.ACTION_UP) {
                this.currentPresses.put(gmKeyCode, false);
            }
        }
        // Returns true for every key event, including unmapped ones.
        return true;
    }


    @Override
    public String dumpState() {
        // Adds one line per stick or hat range to the base dump, with its raw min, max and flat
        // value; trigger ranges are skipped.
        String state = super.dumpState();
        for (InputDevice.MotionRange mr : motionRanges) {
            int axisId = mr.getAxis();
            int idToShow = 0;
            boolean show = false;
            switch (axisId) {
                case MotionEvent.AXIS_X:
                    idToShow = GamepadConstants.gp_axislh;
                    show = true;
                    break;
                case MotionEvent.AXIS_Y:
                    idToShow = GamepadConstants.gp_axislv;
                    show = true;
                    break;
                case MotionEvent.AXIS_Z:
                    idToShow = GamepadConstants.gp_axisrh;
                    show = true;
                    break;
                case MotionEvent.AXIS_RZ:
                    idToShow = GamepadConstants.gp_axisrv;
                    show = true;
                    break;
                case MotionEvent.AXIS_HAT_X:
                case MotionEvent.AXIS_HAT_Y:
                    // Hat axes print their Android axis id, since no GameMaker constant is
                    // assigned to them.
                    idToShow = axisId;
                    show = true;
                    break;
                default:
            }
            if (show) {
                state = state
                        + "Axis range " + idToShow
                        + " : from " + String.valueOf(mr.getMin()) + " to " + String.valueOf((mr.getMax()))
                        + " and center: " + String.valueOf(mr.getFlat())
                        + "\n";
            }
        }
        return state;
    }
}
