/*
 * Turns the letter keys sent by a controller that reports its buttons as a keyboard into GameMaker
 * d-pad and button states; it reports no axes. Each button sends one letter when pushed and a
 * different letter when let go, both as key-down events. dispatchKeyEvent therefore looks only at
 * down actions and decides between press and release by the letter. Results go into the inherited
 * currentPresses map and take effect at the next android_step_end.
 */
package fr.lanvavex.alex.gmsbtinputs.listeners.gamepad;

import android.view.InputDevice;
import android.view.KeyEvent;

import fr.lanvavex.alex.gmsbtinputs.core.GamepadConstants;
import fr.lanvavex.alex.gmsbtinputs.listeners.InputListenerAbstract;

public class IcadeListener extends InputListenerAbstract {
    public IcadeListener(InputDevice device) {
        super(device);
    }

    /**
     * Keeps the previous listener's device but starts from empty press maps.
     */
    public IcadeListener(InputListenerAbstract previousListener) {
        super(previousListener);
    }

    @Override
    public int android_is_gamepad() {
        return 1;
    }

    @Override
    public String android_gamepad_get_description() {
        return this.device.getName();
    }

    @Override
    public int android_gamepad_axis_count() {
        // The device reports everything as keys, so it has no axes and every axis value is 0.
        return 0;
    }

    @Override
    public int android_gamepad_axis_value(int axis) {
        return 0;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Prints every incoming key event to standard output, including ones it does not map.
        System.out.println(event.toString());
        // Key-up events are ignored entirely, because the release of a button arrives as its own
        // key-down letter.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int gmKeyCode = -1;
            // Set when the letter is a button's release code rather than its push code.
            boolean isRelease = false;
            // each button sends one letter key when pushed and another one when released
            switch (event.getKeyCode()) {
                // Push/release letter pairs: A/Q left, D/C right, W/E up, X/Z down, H/R face1, U/F
                // face2, Y/T face3, J/N face4, I/M left shoulder, K/P right shoulder, O/G left
                // stick, L/V right stick; B and S are not handled.
                case KeyEvent.KEYCODE_A:
                    gmKeyCode = GamepadConstants.gp_padl;
                    break;
                case KeyEvent.KEYCODE_C:
                    gmKeyCode = GamepadConstants.gp_padr;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_D:
                    gmKeyCode = GamepadConstants.gp_padr;
                    break;
                case KeyEvent.KEYCODE_E:
                    gmKeyCode = GamepadConstants.gp_padu;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_F:
                    gmKeyCode = GamepadConstants.gp_face2;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_G:
                    gmKeyCode = GamepadConstants.gp_stickl;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_H:
                    gmKeyCode = GamepadConstants.gp_face1;
                    break;
                case KeyEvent.KEYCODE_I:
                    gmKeyCode = GamepadConstants.gp_shoulderl;
                    break;
                case KeyEvent.KEYCODE_J:
                    gmKeyCode = GamepadConstants.gp_face4;
                    break;
                case KeyEvent.KEYCODE_K:
                    gmKeyCode = GamepadConstants.gp_shoulderr;
                    break;
                case KeyEvent.KEYCODE_L:
                    gmKeyCode = GamepadConstants.gp_stickr;
                    break;
                case KeyEvent.KEYCODE_M:
                    gmKeyCode = GamepadConstants.gp_shoulderl;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_N:
                    gmKeyCode = GamepadConstants.gp_face4;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_O:
                    gmKeyCode = GamepadConstants.gp_stickl;
                    break;
                case KeyEvent.KEYCODE_P:
                    gmKeyCode = GamepadConstants.gp_shoulderr;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_Q:
                    gmKeyCode = GamepadConstants.gp_padl;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_R:
                    gmKeyCode = GamepadConstants.gp_face1;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_T:
                    gmKeyCode = GamepadConstants.gp_face3;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_U:
                    gmKeyCode = GamepadConstants.gp_face2;
                    break;
                case KeyEvent.KEYCODE_V:
                    gmKeyCode = GamepadConstants.gp_stickr;
                    isRelease = true;
                    break;
                case KeyEvent.KEYCODE_W:
                    gmKeyCode = GamepadConstants.gp_padu;
                    break;
                case KeyEvent.KEYCODE_X:
                    gmKeyCode = GamepadConstants.gp_padd;
                    break;
                case KeyEvent.KEYCODE_Y:
                    gmKeyCode = GamepadConstants.gp_face3;
                    break;
                case KeyEvent.KEYCODE_Z:
                    gmKeyCode = GamepadConstants.gp_padd;
                    isRelease = true;
                    break;
                // Unmapped letters and non-letter keys leave gmKeyCode at -1 and change nothing.
                default:
            }

            if (gmKeyCode != -1) {
                // A release letter stores false and a push letter stores true; the base class
                // turns these into press-state changes at android_step_end.
                if (isRelease) {
                    this.currentPresses.put(gmKeyCode, false);
                }
                else {
                    this.currentPresses.put(gmKeyCode, true);
                }
            }
        }

        // Every key event is reported as handled, even the ignored key-ups and unmapped keys.
        return true;
    }
}
