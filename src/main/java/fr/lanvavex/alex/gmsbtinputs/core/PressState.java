/*
 * Tracks one button across frames: events during a frame set curFrameState, and each update turns
 * it into state, so a press reads JUST_PRESSED for one update, then PRESSED.
 */
package fr.lanvavex.alex.gmsbtinputs.core;

public class PressState {

    protected PressStateEnum state;
    protected PressStateEnum curFrameState;

    /**
     * state always starts RELEASED, so with pressed true the first update yields JUST_PRESSED.
     */
    public PressState(boolean pressed) {
        curFrameState = pressed ? PressStateEnum.PRESSED : PressStateEnum.RELEASED;
        state = PressStateEnum.RELEASED;
    }

    /**
     * A held button must be pressed again after this call, or the next update reports
     * JUST_RELEASED.
     */
    public void newFrame() {
        curFrameState = PressStateEnum.RELEASED;
    }

    public void pressInCurrentFrame() {
        curFrameState = PressStateEnum.PRESSED;
    }

    public void releaseInCurrentFrame() {
        curFrameState = PressStateEnum.RELEASED;
    }

    /**
     * Example: pressed over three updates then released gives JUST_PRESSED, PRESSED, PRESSED, then
     * JUST_RELEASED, then RELEASED.
     */
    public void update() {
        if (curFrameState == PressStateEnum.PRESSED) {
            switch (state) {
                case PRESSED:
                case JUST_PRESSED:
                    state = PressStateEnum.PRESSED;
                    break;
                case RELEASED:
                case JUST_RELEASED:
                    state = PressStateEnum.JUST_PRESSED;
                    break;
            }
        } else if (curFrameState == PressStateEnum.RELEASED) {
            switch (state) {
                case PRESSED:
                case JUST_PRESSED:
                    state = PressStateEnum.JUST_RELEASED;
                    break;
                case RELEASED:
                case JUST_RELEASED:
                    state = PressStateEnum.RELEASED;
                    break;
            }
        }
    }

    public PressStateEnum getState() {
        return state;
    }

}
