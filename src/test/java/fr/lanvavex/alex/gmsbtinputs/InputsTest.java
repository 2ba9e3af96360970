package fr.lanvavex.alex.gmsbtinputs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.core.GamepadConstants;
import fr.lanvavex.alex.gmsbtinputs.core.KeyboardConstants;

import org.junit.Test;

/** One test for each feature of Inputs, played the way a game plays the extension. */
public class InputsTest extends RunnerTestBase {

    @Test
    public void discoveryGivesEachGamepadASlotInDeviceOrder() {
        addPad(3, "First pad");
        addKeyboard(4, "Keys");
        addKeyboard(5, "Virtual keys");
        // Device 6 has a joystick source but no gamepad source and no keyboard type; the asserts
        // below show it gets no slot, since slot 1 goes to device 8.
        addDevice(6, "No keys", InputDevice.SOURCE_JOYSTICK, InputDevice.KEYBOARD_TYPE_NONE);
        addPad(8, "Second pad");
        game.android_refresh_devices();

        assertEquals(1.0, game.android_is_gamepad(0), 0);
        assertEquals("First pad", game.android_gamepad_get_description(0));
        assertEquals(1.0, game.android_is_gamepad(1), 0);
        assertEquals("Second pad", game.android_gamepad_get_description(1));
        // Only two pads exist, so slot 2 answers 0 rather than failing.
        assertEquals(0.0, game.android_is_gamepad(2), 0);
        // "Keys" is the keyboard; the virtual one is not
        assertTrue(down(KeyEvent.KEYCODE_A, 4));
        // Sent to game directly, so false is the extension's own answer and not the Activity's
        // fallback.
        assertFalse(game.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 5)));
    }

    @Test
    public void buttonsGoThroughJustPressedHeldJustReleased() {
        addPad(PAD, "Pad");
        game.android_refresh_devices();
        int a = GamepadConstants.gp_face1;

        // down returns the activity's answer, which is true here because the extension consumed
        // the event.
        assertTrue(down(KeyEvent.KEYCODE_BUTTON_A, PAD));
        step();
        // The event only records the press; the first step turns it into held and just pressed
        // (1,1,0), and the next step clears just pressed (1,0,0).
        assertEquals("1,1,0", button(a));
        step();
        assertEquals("1,0,0", button(a));
        up(KeyEvent.KEYCODE_BUTTON_A, PAD);
        step();
        // The release likewise shows only at the step after the key up, and only for that one
        // step.
        assertEquals("0,0,1", button(a));
        step();
        assertEquals("0,0,0", button(a));
    }

    @Test
    public void axesGiveSticksInHundredthsAndTheHatAsPad() {
        // Four axes are declared as axis, min, max triples, which gives the axis count of 4
        // checked below.
        addPad(PAD, "Pad", MotionEvent.AXIS_X, -1, 1, MotionEvent.AXIS_Y, -1, 1,
                MotionEvent.AXIS_HAT_X, -1, 1, MotionEvent.AXIS_HAT_Y, -1, 1);
        game.android_refresh_devices();

        assertEquals(4.0, game.android_gamepad_axis_count(0), 0);
        assertTrue(activity.dispatchGenericMotionEvent(motion(PAD, MotionEvent.AXIS_X, 0.5f,
                MotionEvent.AXIS_Y, -1f, MotionEvent.AXIS_HAT_X, -1f, MotionEvent.AXIS_HAT_Y, 1f)));
        step();
        // 0.5 becomes 50 and -1 becomes -100: stick values are read in hundredths of full travel.
        assertEquals(50.0, game.android_gamepad_axis_value(0, GamepadConstants.gp_axislh), 0);
        assertEquals(-100.0, game.android_gamepad_axis_value(0, GamepadConstants.gp_axislv), 0);
        // Hat X at -1 presses pad left and hat Y at +1 presses pad down, so positive hat Y points
        // down; pad right stays untouched.
        assertEquals("1,1,0", button(GamepadConstants.gp_padl));
        assertEquals("1,1,0", button(GamepadConstants.gp_padd));
        assertEquals("0,0,0", button(GamepadConstants.gp_padr));
    }

    @Test
    public void modesAreSetReadAndDescribed() {
        addPad(PAD, "Pad");
        game.android_refresh_devices();

        // Four modes, numbered 0 to 3, and a new slot starts in mode 0.
        assertEquals(3.0, game.android_gamepad_get_mode_max_value(), 0);
        assertEquals(0.0, game.android_gamepad_get_mode(0), 0);
        String[] names = {"Standard", "iCade", "OUYA", "nVidia Shield"};
        for (int mode = 0; mode < names.length; mode++) {
            game.android_gamepad_set_mode(0, mode);
            assertEquals(mode, game.android_gamepad_get_mode(0), 0);
            assertEquals(names[mode], game.android_gamepad_get_mode_description(mode));
        }
        assertEquals("Unknown", game.android_gamepad_get_mode_description(4));
        // Both 4 and -1 are out of range; the slot still reports 3, the last valid mode set in the
        // loop, so out-of-range values are ignored.
        game.android_gamepad_set_mode(0, 4);
        game.android_gamepad_set_mode(0, -1);
        assertEquals(3.0, game.android_gamepad_get_mode(0), 0);
        // the slot keeps its device
        assertEquals("Pad", game.android_gamepad_get_description(0));
        // The dump lists the slot under its device id, here #7.
        assertTrue(game.android_dump_state().contains("#" + PAD + ":"));
        // Even in mode 3 the A button still maps to face1.
        assertTrue(down(KeyEvent.KEYCODE_BUTTON_A, PAD));
        step();
        assertEquals("1,1,0", button(GamepadConstants.gp_face1));
    }

    @Test
    public void icadeLetterPairPressesThenReleases() {
        addPad(PAD, "iCade");
        game.android_refresh_devices();
        // Mode 1 is iCade, where a button comes as letters sent on key down.
        game.android_gamepad_set_mode(0, 1);

        assertTrue(down(KeyEvent.KEYCODE_H, PAD));
        step();
        assertEquals("1,1,0", button(GamepadConstants.gp_face1));
        // R arrives as a key down yet releases face1, so in this mode a release is a second
        // letter, not a key up.
        down(KeyEvent.KEYCODE_R, PAD);
        step();
        assertEquals("0,0,1", button(GamepadConstants.gp_face1));
    }

    @Test
    public void ouyaHasPadKeysAndTriggersPastHalfTravel() {
        addPad(PAD, "OUYA", MotionEvent.AXIS_LTRIGGER, 0, 1, MotionEvent.AXIS_RTRIGGER, 0, 1);
        game.android_refresh_devices();
        // Mode 2 is OUYA.
        game.android_gamepad_set_mode(0, 2);

        down(KeyEvent.KEYCODE_DPAD_UP, PAD);
        assertTrue(activity.dispatchGenericMotionEvent(motion(PAD,
                MotionEvent.AXIS_LTRIGGER, 0.75f, MotionEvent.AXIS_RTRIGGER, 0.5f)));
        step();
        assertEquals("1,1,0", button(GamepadConstants.gp_padu));
        assertEquals("1,1,0", button(GamepadConstants.gp_shoulderlb));
        assertEquals("0,0,0", button(GamepadConstants.gp_shoulderrb));
    }

    @Test
    public void shieldBackIsSelectAndTriggersComeFromAxes() {
        addPad(PAD, "Shield", MotionEvent.AXIS_LTRIGGER, 0, 1, MotionEvent.AXIS_RTRIGGER, 0, 1);
        game.android_refresh_devices();
        // Mode 3 is nVidia Shield.
        game.android_gamepad_set_mode(0, 3);

        down(KeyEvent.KEYCODE_BACK, PAD);
        // The L2 key is sent but shoulderlb stays up: in this mode the triggers follow only the
        // trigger axes, as rtrigger at 1 pressing shoulderrb shows.
        down(KeyEvent.KEYCODE_BUTTON_L2, PAD);
        activity.dispatchGenericMotionEvent(motion(PAD, MotionEvent.AXIS_RTRIGGER, 1f));
        step();
        assertEquals("1,1,0", button(GamepadConstants.gp_select));
        assertEquals("1,1,0", button(GamepadConstants.gp_shoulderrb));
        assertEquals("0,0,0", button(GamepadConstants.gp_shoulderlb));
    }

    @Test
    public void keyboardChecksFollowTheKeyboardDevice() {
        int a = KeyboardConstants.vk_A;
        // Before any keyboard is registered, the checks already answer 0,0,0 instead of failing.
        assertEquals("0,0,0", keyboard(a));
        addKeyboard(KEYBOARD, "Keys");
        game.android_refresh_devices();

        assertTrue(down(KeyEvent.KEYCODE_A, KEYBOARD));
        step();
        assertEquals("1,1,0", keyboard(a));
        step();
        assertEquals("1,0,0", keyboard(a));
        up(KeyEvent.KEYCODE_A, KEYBOARD);
        step();
        assertEquals("0,0,1", keyboard(a));
    }

    @Test
    public void withoutKeyboardTheDummyAnswersZero() {
        addPad(PAD, "Pad");
        game.android_refresh_devices();

        // Device 9 was never added, so no keyboard is followed and the extension refuses the
        // event.
        assertFalse(game.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, KEYBOARD)));
        step();
        assertEquals("0,0,0", keyboard(KeyboardConstants.vk_A));
    }

    @Test
    public void lastPressedKeyIsTheJustPressedButton() {
        addPad(PAD, "Pad");
        game.android_refresh_devices();

        assertEquals(0.0, game.android_get_last_pressed_key(0), 0);
        down(KeyEvent.KEYCODE_BUTTON_B, PAD);
        step();
        // Last pressed key reports face2 only for the step in which B is just pressed, and 0 again
        // on the next one.
        assertEquals(GamepadConstants.gp_face2, game.android_get_last_pressed_key(0), 0);
        step();
        assertEquals(0.0, game.android_get_last_pressed_key(0), 0);
    }

    @Test
    public void stateDumpListsEachGamepad() {
        addPad(PAD, "Pad", MotionEvent.AXIS_X, -1, 1);
        game.android_refresh_devices();
        down(KeyEvent.KEYCODE_BUTTON_A, PAD);
        // The stick at -0.5 is dumped as the raw -0.5, not in hundredths.
        activity.dispatchGenericMotionEvent(motion(PAD, MotionEvent.AXIS_X, -0.5f));
        step();

        String dump = game.android_dump_state();
        // The dump starts with a Status line, then a #id header and the device name, each on its
        // own line.
        assertTrue(dump, dump.startsWith("Status: \n#" + PAD + ":\nPad\n"));
        assertTrue(dump, dump.contains("Axis: " + GamepadConstants.gp_axislh + " -0.5\n"));
        assertTrue(dump, dump.contains(GamepadConstants.gp_face1 + "  - just pressed\n"));
        // face2 was never pressed, so the dump marks it as not tracked rather than released.
        assertTrue(dump, dump.contains(GamepadConstants.gp_face2 + "  - not tracked\n"));
        // The range line echoes the min and max given to addPad.
        assertTrue(dump, dump.contains("Axis range " + GamepadConstants.gp_axislh + " : from -1.0 to 1.0"));
    }

    @Test
    public void eventsFromOtherDevicesAnswerFalse() {
        addPad(PAD, "Pad");
        addKeyboard(KEYBOARD, "Keys");
        game.android_refresh_devices();
        // 42 matches no registered device.
        int other = 42;
        KeyEvent down = key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, other);
        MotionEvent move = motion(other, MotionEvent.AXIS_X, 1f);

        // Each entry point is called on game directly, so each false is the extension's own
        // answer.
        assertFalse(game.dispatchKeyEvent(down));
        assertFalse(game.dispatchGenericMotionEvent(move));
        assertFalse(game.onKeyDown(down.getKeyCode(), down));
        assertFalse(game.onKeyUp(down.getKeyCode(), down));
        assertFalse(game.onTouchEvent(move));
        assertFalse(game.onGenericMotionEvent(move));
        // the pad's own events reach its listener
        assertTrue(game.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, PAD)));
        assertTrue(game.dispatchGenericMotionEvent(motion(PAD, MotionEvent.AXIS_X, 1f)));
    }
}
