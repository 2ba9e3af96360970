package fr.lanvavex.alex.gmsbtinputs;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.listeners.InputListenerAbstract;
import fr.lanvavex.alex.gmsbtinputs.listeners.gamepad.GamepadListener;
import fr.lanvavex.alex.gmsbtinputs.listeners.gamepad.IcadeListener;
import fr.lanvavex.alex.gmsbtinputs.listeners.gamepad.NvidiaShieldListener;
import fr.lanvavex.alex.gmsbtinputs.listeners.gamepad.OuyaListener;
import fr.lanvavex.alex.gmsbtinputs.listeners.keyboard.DummyKeyboardListener;
import fr.lanvavex.alex.gmsbtinputs.listeners.keyboard.KeyboardListener;
import fr.lanvavex.alex.gmsbtinputs.listeners.keyboard.KeyboardListenerInterface;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Routes input to one listener per gamepad found by refreshDevices, and key events of the
 * keyboard device to the keyboard listener. listeners[i] always belongs to
 * the device id gamepadsIds[i], and refreshDevices replaces both arrays together.
 */
public class Inputs {

    /**
     * Un seul objet dummyKeyboardListener partagé par tous les objets Inputs, utilisé quand aucun clavier n'est trouvé.
     */
    protected static DummyKeyboardListener dummyKeyboardListener;

    /**
     * Retourne l'objet dummyKeyboardListener partagé, en le créant au premier appel
     *
     * @return DummyKeyboardListener
     */
    protected static DummyKeyboardListener getDummyKeyboardListener() {
        // Created on first use; every later refresh reuses the same instance.
        if (dummyKeyboardListener == null) {
            dummyKeyboardListener = new DummyKeyboardListener();
        }
        return dummyKeyboardListener;
    }

    /**
     * Liste des écouteurs d'entrées des manettes
     */
    protected InputListenerAbstract[] listeners;

    /**
     * Liste des Ids correspondant aux différentes manettes connectées à l'Application
     */
    protected Integer[] gamepadsIds;

    /**
     * Écouteur du clavier
     */
    protected KeyboardListenerInterface keyBoardListener = null;

    /**
     * Starts with no gamepads and no keyboard. Until refreshDevices runs, step, dump and event
     * calls do nothing, and keyboard checks return 0.
     */
    public Inputs() {
        super();
        /*On crée le tableau des écouteurs d'entrées et des Ids de manettes*/
        listeners = new InputListenerAbstract[0];
        gamepadsIds = new Integer[0];
        keyBoardListener = null;
    }

    /**
     * Recense les périphériques d'entrée : clavier ou manettes
     */
    public void refreshDevices() {
        ArrayList<Integer> gamepadIdsList = new ArrayList<Integer>();
        ArrayList<InputListenerAbstract> listenersList = new ArrayList<InputListenerAbstract>();
        // Reset to the shared dummy first, so after a refresh the keyboard listener is never null,
        // even when no keyboard is found.
        keyBoardListener = getDummyKeyboardListener();
        int[] deviceIds = InputDevice.getDeviceIds();
        InputDevice device;
        /*On parcourt tous les périphériques : les manettes sont ajoutées à la liste,
        un périphérique clavier devient l'écouteur du clavier*/
        for (int i = 0; i < deviceIds.length; i++) {
            device = InputDevice.getDevice(deviceIds[i]);
            int sources = device.getSources();
            // Devices reporting no keyboard type are skipped, even joysticks. A device counts as a
            // gamepad when all bits of SOURCE_JOYSTICK or of SOURCE_GAMEPAD are set. Otherwise it
            // may become the keyboard, and the last qualifying device wins.
            if (device.getKeyboardType() != InputDevice.KEYBOARD_TYPE_NONE) { // Le périphérique a des touches
                //Si le périphérique ne correspond pas à une manette
                if (((sources & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) &&
                        ((sources & InputDevice.SOURCE_GAMEPAD) != InputDevice.SOURCE_GAMEPAD)) {
                    //Si l'Id du périphérique est valide et que le nom ne contient pas 'Virtual'
                    if (device.getId() != -1 && !device.getName().contains("Virtual")) {
                        //On ajoute le périphérique trouvé comme étant un listener de clavier
                        keyBoardListener = new KeyboardListener(device);
                    }
                } else {
                    //Sinon on ajoute à la liste actuelle de manettes, une nouvelle manette
                    gamepadIdsList.add(device.getId());
                    // Added in the same step as its id, so both lists keep the same order.
                    listenersList.add(new GamepadListener(device));
                }
            }
        }
        // The copy fills every slot: two gamepads give arrays of length 2, with listeners[1]
        // serving gamepadsIds[1].
        listeners = new InputListenerAbstract[listenersList.size()];
        gamepadsIds = new Integer[gamepadIdsList.size()];
        for (int i = 0; i < listeners.length; i++) {
            listeners[i] = listenersList.get(i);
            gamepadsIds[i] = gamepadIdsList.get(i);
        }
    }

    /**
     * The android_ methods take and return doubles. Indexes and codes are truncated with (int), so
     * 1.9 addresses slot 1. The returned 0 carries no status.
     */
    public int android_refresh_devices() {
        refreshDevices();
        return 0;
    }

    public int android_step_begin() {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].android_step_begin();
        }
        if (keyBoardListener != null) {
            keyBoardListener.android_step_begin();
        }
        return 0;
    }

    public int android_step_end() {
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].android_step_end();
        }
        if (keyBoardListener != null) {
            keyBoardListener.android_step_end();
        }
        return 0;
    }

    /**
     * Output is a header line, then for each gamepad "#<device id>:" followed by its listener's
     * dump, in refresh order.
     */
    public String android_dump_state() {
        StringBuffer string = new StringBuffer("Status: \n");
        for (int i = 0; i < listeners.length; i++) {
            string.append("#");
            string.append(gamepadsIds[i]);
            string.append(":\n");
            string.append(listeners[i].dumpState());
        }
        return string.toString();
    }

    /**
     * Returns 0 only before the first refresh. After that, the dummy or a real keyboard listener
     * answers.
     */
    public double android_keyboard_check(double k) {
        if (keyBoardListener != null) {
            return keyBoardListener.android_keyboard_check((int) k);
        }
        return 0;
    }

    public double android_keyboard_check_pressed(double k) {
        if (keyBoardListener != null) {
            return keyBoardListener.android_keyboard_check_pressed((int) k);
        }
        return 0;
    }

    public double android_keyboard_check_released(double k) {
        if (keyBoardListener != null) {
            return keyBoardListener.android_keyboard_check_released((int) k);
        }
        return 0;
    }

    /**
     * slot is an index, not the device id stored in gamepadsIds. Slots at or beyond the gamepad
     * count return 0 instead of reaching the array.
     */
    public double android_is_gamepad(double slot) {
        if ((int) slot >= listeners.length) {
            return 0;
        }
        return listeners[(int) slot].android_is_gamepad();
    }

    public String android_gamepad_get_description(double slot) {
        return listeners[(int) slot].android_gamepad_get_description();
    }

    public double android_gamepad_axis_count(double slot) {
        return listeners[(int) slot].android_gamepad_axis_count();
    }

    public double android_gamepad_axis_value(double slot, double axisnumber) {
        return listeners[(int) slot].android_gamepad_axis_value((int) axisnumber);
    }

    public double android_gamepad_button_check(double slot, double button) {
        return listeners[(int) slot].android_gamepad_button_check((int) button);
    }

    public double android_gamepad_button_check_pressed(double slot, double button) {
        return listeners[(int) slot].android_gamepad_button_check_pressed((int) button);
    }

    public double android_gamepad_button_check_released(double slot, double button) {
        return listeners[(int) slot].android_gamepad_button_check_released((int) button);
    }

    public double android_get_last_pressed_key(double slot) {
        return listeners[(int)slot].android_get_last_pressed_key();
    }

    /**
     * Modes outside 0 to 3 are ignored. A fractional mode within range is truncated, so 2.5
     * selects OUYA. The new listener is built from the old one and stored in the same slot, so the
     * slot keeps its device id.
     */
    public double android_gamepad_set_mode(double slot, double mode) {
        if(mode<0 || mode>android_gamepad_get_mode_max_value())
            return 0;
        InputListenerAbstract oldListener = listeners[(int)slot];
        InputListenerAbstract listener;
        switch ((int)mode) {
            case 1:
                listener = new IcadeListener(oldListener);
                break;
            case 2:
                listener = new OuyaListener(oldListener);
                break;
            case 3:
                listener = new NvidiaShieldListener(oldListener);
                break;
            default:
                listener = new GamepadListener(oldListener);
        }
        listeners[(int)slot] = listener;
        return 0;
    }

    /**
     * Any listener type not listed reports 0, matching the standard listener that set_mode falls
     * back to.
     */
    public double android_gamepad_get_mode(double slot) {
        InputListenerAbstract listener = listeners[(int)slot];
        if(listener instanceof GamepadListener)
            return 0.0;
        if(listener instanceof IcadeListener)
            return 1.0;
        if(listener instanceof OuyaListener)
            return 2.0;
        if(listener instanceof NvidiaShieldListener)
            return 3.0;
        return 0.0;
    }

    /**
     * Must equal the highest case handled in set_mode and get_mode_description.
     */
    public double android_gamepad_get_mode_max_value() {
        return 3;
    }

    public String android_gamepad_get_mode_description(double modeId) {
        switch ((int)modeId) {
            case 0:
                return "Standard";
            case 1:
                return "iCade";
            case 2:
                return "OUYA";
            case 3:
                return "nVidia Shield";
            default:
                return "Unknown";
        }
    }

    /**
     * The lifecycle and UI callbacks below do nothing. Those returning boolean answer false and
     * onCreateDialog returns null, so nothing is reported as handled or created.
     */
    public void onStart() {

    }

    public void onRestart() {

    }

    // Lorsqu'une activité n'est plus visible par l'utilisateur
    public void onStop() {

    }

    // Lorsque l'application est détruite
    public void onDestroy() {

    }

    // Lorsqu'une application n'est pas au premier plan
    public void onPause() {

    }

    // Juste avant que l'application soit au premier plan
    public void onResume() {

    }

    // Lorsque la configuration du périphérique change (la langue, la rotation)
    public void onConfigurationChanged(Configuration newConfig) {

    }

    // Résultat d'une demande de permissions
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    // Lorsqu'une activité est appelée en retour
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    // Lorsqu'une touche du clavier est appuyée longuement
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    // Lorsqu'une fenêtre prend le focus
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    // Lorsqu'une zone fixe de menu est créée, souvent dans la barre d'action
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    // Lorsqu'une option du menu est sélectionnée
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    // Création d'une boîte de dialogue par l'activité
    public Dialog onCreateDialog(int id) {
        return null;
    }

    // Lorsqu'un bouton est appuyé : transmis à la manette correspondante
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The position of the event's device id among the gamepads also selects its listener.
        // Events from other devices, keyboards included, return false here.
        int slot = Arrays.asList(gamepadsIds).indexOf(event.getDeviceId());
        if (slot > -1) {
            return listeners[slot].onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }

    // Lorsqu'un bouton est relâché : transmis à la manette correspondante
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int slot = Arrays.asList(gamepadsIds).indexOf(event.getDeviceId());
        if (slot > -1) {
            return listeners[slot].onKeyUp(keyCode, event);
        } else {
            return false;
        }
    }

    // Lorsqu'un écran tactile est en contact (pas uniquement au premier toucher)
    public boolean onTouchEvent(MotionEvent event) {
        int slot = Arrays.asList(gamepadsIds).indexOf(event.getDeviceId());
        if (slot > -1) {
            return listeners[slot].onTouchEvent(event);
        } else {
            return false;
        }
    }

    // Lorsqu'un axe change (notamment les joysticks)
    public boolean onGenericMotionEvent(MotionEvent event) {
        int slot = Arrays.asList(gamepadsIds).indexOf(event.getDeviceId());
        if (slot > -1) {
            return listeners[slot].onGenericMotionEvent(event);
        } else {
            return false;
        }
    }

    // Transmet un évènement de mouvement à la manette correspondante
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        int slot = Arrays.asList(gamepadsIds).indexOf(event.getDeviceId());
        if (slot > -1) {
            return listeners[slot].dispatchGenericMotionEvent(event);
        } else {
            return false;
        }
    }

    // Transmet un évènement de touche à la manette ou au clavier correspondant
    public boolean dispatchKeyEvent(KeyEvent event) {
        int slot = Arrays.asList(gamepadsIds).indexOf(event.getDeviceId());
        if (slot > -1) {
            return listeners[slot].dispatchKeyEvent(event);
        } else if (keyBoardListener != null && keyBoardListener.getDevice() != null
                && keyBoardListener.getDevice().getId() == event.getDeviceId()) {
            return keyBoardListener.dispatchKeyEvent(event);
        } else {
            return false;
        }
    }

}
