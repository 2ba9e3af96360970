/*
 * Integer codes for gamepad buttons and the four stick axes, as public static fields numbered from
 * 0x8001 to 0x8014, buttons first and axes last.
 */
package fr.lanvavex.alex.gmsbtinputs.core;

public class GamepadConstants {
    public static int gp_face1 = 0x8001;
    public static int gp_face2 = 0x8002;
    public static int gp_face3 = 0x8003;
    public static int gp_face4 = 0x8004;
    public static int gp_shoulderl = 0x8005;
    /**
     * Declared before gp_shoulderr but numbered after it: shoulderl 0x8005, shoulderr 0x8006,
     * shoulderlb 0x8007, shoulderrb 0x8008.
     */
    public static int gp_shoulderlb = 0x8007;
    public static int gp_shoulderr = 0x8006;
    public static int gp_shoulderrb = 0x8008;
    public static int gp_select = 0x8009;
    public static int gp_start = 0x800A;
    public static int gp_stickl = 0x800B;
    public static int gp_stickr = 0x800C;
    public static int gp_padu = 0x800D;
    public static int gp_padd = 0x800E;
    public static int gp_padl = 0x800F;
    public static int gp_padr = 0x8010;
    public static int gp_axislh = 0x8011;
    public static int gp_axislv = 0x8012;
    public static int gp_axisrh = 0x8013;
    public static int gp_axisrv = 0x8014;
}
