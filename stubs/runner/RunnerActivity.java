/*
 * Stand-in for GameMaker's Android runner, which can't be had here. It does the runner's part and
 * no more: it creates one Inputs, keeps it where the game code reaches it, and hands the extension
 * every Activity callback that Inputs declares. Where the extension answers false, the Activity's
 * own handling goes on.
 */
package runner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import fr.lanvavex.alex.gmsbtinputs.Inputs;

/**
 * This stub only forwards Activity callbacks to the extension and runs no game: it sets no content
 * view and starts no game loop, whereas GameMaker's runner displays and drives the game itself.
 */
public class RunnerActivity extends Activity {

    /** The extension, as the game's android_* calls reach it. */
    public Inputs inputs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputs = new Inputs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        inputs.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        inputs.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inputs.onResume();
    }

    @Override
    protected void onPause() {
        inputs.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        inputs.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        inputs.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        inputs.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        inputs.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputs.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        inputs.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return inputs.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return inputs.onCreateOptionsMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return inputs.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = inputs.onCreateDialog(id);
        return dialog != null ? dialog : super.onCreateDialog(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return inputs.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return inputs.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return inputs.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return inputs.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return inputs.dispatchGenericMotionEvent(event) || super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return inputs.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
