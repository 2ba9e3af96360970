/*
 * Translates Android joystick motion events and gamepad button key events into GameMaker-style
 * axis values and button states for one input device. dispatchGenericMotionEvent scales each axis
 * the device reports into the range -100 to 100. Stick axes go into the axes map that
 * android_gamepad_axis_value reads, while the hat axes become d-pad presses. dispatchKeyEvent maps
 * the face, shoulder, stick, start and select buttons. Button changes are only written into the
 * inherited currentPresses map, and they reach the press states the check methods read when
 * android_step_end runs.
 */
package fr.lanvavex.alex.gmsbtinputs.listeners.gamepad;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.core.GamepadConstants;
import fr.lanvavex.alex.gmsbtinputs.listeners.InputListenerAbstract;

import java.util.HashMap;
import java.util.List;

public class GamepadListener extends InputListenerAbstract {
    /**
     * List of the axes of this device
     */
    protected List<InputDevice.MotionRange> motionRanges;

    /**
     * Map of axes tracked by the listener
     */
    protected HashMap<Integer, Integer> axes;

    public GamepadListener(InputDevice device) {
        super(device);
        // Motion ranges are read once here, so the set of axes visited on each motion event stays
        // fixed for this listener.
        this.motionRanges = device.getMotionRanges();
        // Keyed by GameMaker axis constants, not Android axis ids; each value stays until a later
        // motion event overwrites it.
        this.axes = new HashMap<>();
    }

    /**
     * Reuses the previous listener's device, but the base constructor starts with empty press
     * maps, so no button state carries over.
     */
    public GamepadListener(InputListenerAbstract previousListener) {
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
        // Counts every motion range the device reports, including hat and any other axes, not just
        // the four stick axes kept in axes.
        return motionRanges.size();
    }

    @Override
    public int android_gamepad_axis_value(int axis) {
        if (axes.containsKey(axis)) {
            return axes.get(axis);
        } else {
            // An axis never seen in a motion event, or one outside the four stick axes, reads as
            // 0, the centre.
            return 0;
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // Every reported axis is re-read from each event, so one event refreshes all stick values
        // and hat states at once.
        for (InputDevice.MotionRange mr : motionRanges) {
            int axisId = mr.getAxis();
            float value = event.getAxisValue(axisId);
            float min = mr.getMin();
            // Scales linearly so that min gives -100 and min+range gives 100; e.g. with min -1,
            // range 2 and value 0.5: (0.5+1)/2 = 0.75, then 2*0.75-1 = 0.5, then 50.
            int gmAxisValue = Math.round(100 * (-1+2*((value - min)/mr.getRange())));
            switch (axisId) {
                case MotionEvent.AXIS_X:
                    axes.put(GamepadConstants.gp_axislh, gmAxisValue);
                    // continue moves on to the next motion range of the outer loop, not just out
                    // of the switch.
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
                    // A centred hat clears both left and right; any negative value presses left
                    // only and any positive value presses right only, so the two are never both
                    // held.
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
                    // Unlike the horizontal hat, the vertical one needs a scaled value beyond ±50
                    // to press up or down; a nonzero value from -50 to 50 changes neither key.
                    if (gmAxisValue < -50) {
                        this.currentPresses.put(GamepadConstants.gp_padu, true);
                        this.currentPresses.put(GamepadConstants.gp_padd, false);
                    }
                    if (gmAxisValue > 50) {
                        this.currentPresses.put(GamepadConstants.gp_padu, false);
                        this.currentPresses.put(GamepadConstants.gp_padd, true);
                    }
                    continue;
                // Other axes, such as triggers, are ignored by this listener.
                default:
            }
        }

        // Reports every motion event as handled, whether or not any of its axes were mapped.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // -1 marks a key code with no GameMaker mapping, which is then ignored.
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
            case KeyEvent.KEYCODE_BUTTON_L1:
                gmKeyCode = GamepadConstants.gp_shoulderl;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                gmKeyCode = GamepadConstants.gp_shoulderr;
                break;
            case KeyEvent.KEYCODE_BUTTON_L2:
                gmKeyCode = GamepadConstants.gp_shoulderlb;
                break;
            case KeyEvent.KEYCODE_BUTTON_R2:
                gmKeyCode = GamepadConstants.gp_shoulderrb;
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
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                gmKeyCode = GamepadConstants.gp_select;
                break;
            default:
                //do nothing;
                break;
        }

        if (gmKeyCode != -1) {
            // Only down and up actions change state; the latest write before android_step_end
            // wins, so a down then an up within one frame leaves just false for that button.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                this.currentPresses.put(gmKeyCode, true);
            }
            else if (event.getAction() == KeyEvent.ACTION_UP) {
                this.currentPresses.put(gmKeyCode, false);
            }
        }
        // Returns true even for unmapped keys, so every key event counts as handled.
        return true;
    }


    @Override
    public String dumpState() {
        // Appends to the base dump one line per stick or hat axis the device reports, giving its
        // raw minimum, maximum and flat value.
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
                    // Hat axes have no GameMaker constant here, so the Android axis id is printed
                    // instead.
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
