/*
 * Shared setup for the Robolectric tests. Before each test it builds RunnerActivity through
 * setup(), which takes it through create, start and resume, and keeps its Inputs as game. Helpers
 * register fake input devices with the shadowed InputManager and build key and motion events that
 * carry a device id. They feed those events through the activity's dispatch chain and read back
 * slot 0 or a keyboard key as a "check,pressed,released" string. Tests add devices first, then
 * call android_refresh_devices.
 */
package fr.lanvavex.alex.gmsbtinputs;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;

import runner.RunnerActivity;

/** Starts the runner stand-in and makes devices and events the way Android hands them over. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunnerTestBase {
    /**
     * Device ids used by most tests; the other ids in the tests are kept apart from these.
     */
    protected static final int PAD = 7;
    protected static final int KEYBOARD = 9;

    protected RunnerActivity activity;
    protected Inputs game;

    @Before
    public void startRunner() {
        activity = Robolectric.buildActivity(RunnerActivity.class).setup().get();
        game = activity.inputs;
    }

    /** Adds a device; axes are given as axis, min, max triples. */
    protected static void addDevice(int id, String name, int sources, int keyboardType, float... axes) {
        InputDeviceBuilder builder = InputDeviceBuilder.newBuilder().setId(id).setName(name)
                .setSources(sources).setKeyboardType(keyboardType);
        // Reads axes three at a time, so its length must be a multiple of three.
        for (int i = 0; i < axes.length; i += 3) {
            // Each range is tagged SOURCE_JOYSTICK with zero flat, fuzz and resolution; for
            // example, AXIS_X, -1, 1 gives the range -1.0 to 1.0 seen in the state dump.
            builder.addMotionRange((int) axes[i], InputDevice.SOURCE_JOYSTICK, axes[i + 1], axes[i + 2], 0f, 0f, 0f);
        }
        InputManager im = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
        // Registered with the shadow InputManager, where the extension's device lookup can find
        // it.
        shadowOf(im).addInputDevice(builder.build());
    }

    protected static void addPad(int id, String name, float... axes) {
        // Gamepad and joystick sources, with a non-alphabetic keyboard.
        addDevice(id, name, InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK,
                InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC, axes);
    }

    protected static void addKeyboard(int id, String name) {
        addDevice(id, name, InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC);
    }

    protected static KeyEvent key(int action, int code, int deviceId) {
        // Times, repeat count, meta state, scan code and flags are all 0. Every event, keyboard
        // ones included, carries SOURCE_GAMEPAD, so only deviceId tells the devices apart.
        return new KeyEvent(0, 0, action, code, 0, 0, deviceId, 0, 0, InputDevice.SOURCE_GAMEPAD);
    }

    /** A key event handed to the activity; returns its answer. */
    protected boolean down(int code, int deviceId) {
        // Goes through RunnerActivity, so true may also come from the Activity's own handling when
        // the extension answers false.
        return activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, code, deviceId));
    }

    protected boolean up(int code, int deviceId) {
        return activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, code, deviceId));
    }

    /** A motion event; values are given as axis, value pairs. */
    protected static MotionEvent motion(int deviceId, float... values) {
        MotionEvent.PointerProperties props = new MotionEvent.PointerProperties();
        props.id = 0;
        props.toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        for (int i = 0; i < values.length; i += 2) {
            // Axes that are not listed stay 0 in the coords.
            coords.setAxisValue((int) values[i], values[i + 1]);
        }
        // One pointer, ACTION_MOVE and SOURCE_JOYSTICK, with the given device id.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{props}, new MotionEvent.PointerCoords[]{coords},
                0, 0, 1f, 1f, deviceId, 0, InputDevice.SOURCE_JOYSTICK, 0);
    }

    /** The three button checks of slot 0, as check, pressed, released. */
    protected String button(int button) {
        // The checks return doubles; the int casts give "1" and "0" rather than "1.0".
        return (int) game.android_gamepad_button_check(0, button) + ","
                + (int) game.android_gamepad_button_check_pressed(0, button) + ","
                + (int) game.android_gamepad_button_check_released(0, button);
    }

    protected String keyboard(int vk) {
        return (int) game.android_keyboard_check(vk) + ","
                + (int) game.android_keyboard_check_pressed(vk) + ","
                + (int) game.android_keyboard_check_released(vk);
    }

    /** One game step. */
    protected void step() {
        // Begin and end with nothing between them, so events meant for a step must be sent before
        // calling step().
        game.android_step_begin();
        game.android_step_end();
    }
}
