/*
 * Four press states; each JUST_ value lasts a single PressState update.
 */
package fr.lanvavex.alex.gmsbtinputs.core;

public enum PressStateEnum {
    PRESSED, RELEASED, JUST_PRESSED, JUST_RELEASED;
}
