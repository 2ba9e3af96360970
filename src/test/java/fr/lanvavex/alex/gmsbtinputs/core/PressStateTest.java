/*
 * Walks one PressState through its cycle: each update moves it one state. A press or release made
 * in the current frame shows at the next update. newFrame drops a pending press, so the update
 * after it releases.
 */
package fr.lanvavex.alex.gmsbtinputs.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PressStateTest {

    @Test
    public void eachUpdateMovesOneStepAndNewFrameDropsThePendingPress() {
        // Built with true, yet RELEASED until the first update.
        PressState ps = new PressState(true);
        assertEquals(PressStateEnum.RELEASED, ps.getState());
        ps.update();
        assertEquals(PressStateEnum.JUST_PRESSED, ps.getState());
        ps.update();
        assertEquals(PressStateEnum.PRESSED, ps.getState());
        ps.newFrame();
        ps.update();
        assertEquals(PressStateEnum.JUST_RELEASED, ps.getState());
        ps.pressInCurrentFrame();
        ps.update();
        assertEquals(PressStateEnum.JUST_PRESSED, ps.getState());
        ps.releaseInCurrentFrame();
        ps.update();
        assertEquals(PressStateEnum.JUST_RELEASED, ps.getState());
        ps.update();
        assertEquals(PressStateEnum.RELEASED, ps.getState());
    }
}
