/*
 * Pins the timing and threshold rules that the feature tests rely on, using the same helpers. A
 * change counts only when a step sees it, and released buttons stay tracked until a periodic
 * prune. The two hat axes use different thresholds, and unmapped keys are swallowed without
 * effect. Each test compares check strings, or the whole state dump before and after.
 */
package fr.lanvavex.alex.gmsbtinputs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.core.GamepadConstants;

import org.junit.Test;

/** The rules the features rest on: frames, pruning, hat thresholds, unmapped keys. */
public class RulesTest extends RunnerTestBase {

    @Test
    public void aPressAndReleaseInOneStepIsLost() {
        addPad(PAD, "Pad");
        game.android_refresh_devices();

        down(KeyEvent.KEYCODE_BUTTON_A, PAD);
        // Down and up both land before the step, so the step sees the button already up and never
        // reports the press.
        up(KeyEvent.KEYCODE_BUTTON_A, PAD);
        step();
        assertEquals("0,0,0", button(GamepadConstants.gp_face1));
    }

    @Test
    public void releasedKeysArePrunedEveryTwentySteps() {
        addPad(PAD, "Pad");
        game.android_refresh_devices();
        // Start of face1's line in the state dump.
        String a = GamepadConstants.gp_face1 + "  - ";

        down(KeyEvent.KEYCODE_BUTTON_A, PAD);
        // Step 1: just pressed.
        step();
        up(KeyEvent.KEYCODE_BUTTON_A, PAD);
        // steps 2 to 19: just released, then released
        for (int i = 2; i <= 19; i++) {
            step();
        }
        assertTrue(game.android_dump_state().contains(a + "released\n"));
        // Step 20 drops face1 from tracking, so the dump now reads not tracked; after 19 steps it
        // was still listed as released.
        step();
        assertTrue(game.android_dump_state().contains(a + "not tracked\n"));
    }

    @Test
    public void verticalHatNeedsMoreThanHalfWhereHorizontalNeedsAny() {
        addPad(PAD, "Pad", MotionEvent.AXIS_HAT_X, -1, 1, MotionEvent.AXIS_HAT_Y, -1, 1);
        game.android_refresh_devices();

        // Hat X at 0.2 is enough for pad right, but hat Y at 0.5 is not enough for pad down, which
        // needs more than 0.5, as the 0.6 below shows.
        activity.dispatchGenericMotionEvent(motion(PAD, MotionEvent.AXIS_HAT_X, 0.2f, MotionEvent.AXIS_HAT_Y, 0.5f));
        step();
        assertEquals("1,1,0", button(GamepadConstants.gp_padr));
        assertEquals("0,0,0", button(GamepadConstants.gp_padd));
        activity.dispatchGenericMotionEvent(motion(PAD, MotionEvent.AXIS_HAT_X, 0f, MotionEvent.AXIS_HAT_Y, 0.6f));
        step();
        assertEquals("0,0,1", button(GamepadConstants.gp_padr));
        assertEquals("1,1,0", button(GamepadConstants.gp_padd));
        // between 1 and 50 the vertical hat leaves pad down as it was
        activity.dispatchGenericMotionEvent(motion(PAD, MotionEvent.AXIS_HAT_Y, 0.3f));
        step();
        assertEquals("1,0,0", button(GamepadConstants.gp_padd));
    }

    @Test
    public void unmappedKeysAreConsumedAndChangeNothing() {
        addPad(PAD, "Pad");
        addKeyboard(KEYBOARD, "Keys");
        game.android_refresh_devices();
        // The dump before any event, compared below to show that nothing changed.
        String before = game.android_dump_state();

        // In standard mode DPAD_UP has no mapping, unlike in OUYA mode, yet the event is still
        // consumed (true).
        assertTrue(down(KeyEvent.KEYCODE_DPAD_UP, PAD));
        assertTrue(down(KeyEvent.KEYCODE_AT, KEYBOARD));
        step();
        assertEquals(before, game.android_dump_state());
        assertEquals(0.0, game.android_get_last_pressed_key(0), 0);
        // the raw key code is not recorded as a vk_ code either
        assertEquals("0,0,0", keyboard(KeyEvent.KEYCODE_AT));
        // iCade: a letter outside the pairs, and key-ups
        game.android_gamepad_set_mode(0, 1);
        assertTrue(down(KeyEvent.KEYCODE_B, PAD));
        // The key up of a pair letter is consumed too, but changes nothing.
        assertTrue(up(KeyEvent.KEYCODE_H, PAD));
        step();
        assertEquals(before, game.android_dump_state());
    }
}
