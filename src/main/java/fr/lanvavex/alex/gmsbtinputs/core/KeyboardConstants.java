/*
 * Integer key codes as public static fields, grouped by kind of key. The fields are not final, so
 * any code may reassign them at run time.
 */
package fr.lanvavex.alex.gmsbtinputs.core;

public class KeyboardConstants {
    /**
     * These two are not keys: 0 stands for no key and 1 for any key, so no real key code may take
     * either value.
     */
    public static int vk_nokey = 0;
    public static int vk_anykey = 1;

    /**
     * Declared left, right, up, down, but numbered left 37, up 38, right 39, down 40.
     */
    public static int vk_left = 37;
    public static int vk_right = 39;
    public static int vk_up = 38;
    public static int vk_down = 40;
    public static int vk_enter = 13;
    public static int vk_escape = 27;
    public static int vk_space = 32;
    public static int vk_shift = 16;
    public static int vk_control = 17;
    public static int vk_alt = 18;
    public static int vk_backspace = 8;
    public static int vk_tab = 9;
    public static int vk_home = 36;
    public static int vk_end = 35;
    public static int vk_delete = 46;
    public static int vk_insert = 45;
    public static int vk_pageup = 33;
    public static int vk_pagedown = 34;
    public static int vk_pause = 19;
    public static int vk_printscreen = 44;

    /**
     * F1 to F12 run without gaps from 112 to 123, so a function key n has code 111 + n, for
     * example F5 gives 116.
     */
    public static int vk_f1 = 112;
    public static int vk_f2 = 113;
    public static int vk_f3 = 114;
    public static int vk_f4 = 115;
    public static int vk_f5 = 116;
    public static int vk_f6 = 117;
    public static int vk_f7 = 118;
    public static int vk_f8 = 119;
    public static int vk_f9 = 120;
    public static int vk_f10 = 121;
    public static int vk_f11 = 122;
    public static int vk_f12 = 123;

    /**
     * Numpad digits run from 96 to 105, so numpad n has code 96 + n; the operator keys that follow
     * take 106, 107, 109, 110 and 111.
     */
    public static int vk_numpad0 = 96;
    public static int vk_numpad1 = 97;
    public static int vk_numpad2 = 98;
    public static int vk_numpad3 = 99;
    public static int vk_numpad4 = 100;
    public static int vk_numpad5 = 101;
    public static int vk_numpad6 = 102;
    public static int vk_numpad7 = 103;
    public static int vk_numpad8 = 104;
    public static int vk_numpad9 = 105;
    public static int vk_multiply = 106;
    public static int vk_divide = 111;
    public static int vk_add = 107;
    public static int vk_subtract = 109;
    public static int vk_decimal = 110;

    /**
     * Left and right variants alternate in numbering, left first: shift 160 and 161, control 162
     * and 163, alt 164 and 165.
     */
    public static int vk_lshift = 160;
    public static int vk_lcontrol = 162;
    public static int vk_lalt = 164;
    public static int vk_rshift = 161;
    public static int vk_rcontrol = 163;
    public static int vk_ralt = 165;

    /**
     * Letter codes equal the ASCII codes of the capital letters, 65 for A through 90 for Z.
     */
    public static int vk_A = 65;
    public static int vk_B = 66;
    public static int vk_C = 67;
    public static int vk_D = 68;
    public static int vk_E = 69;
    public static int vk_F = 70;
    public static int vk_G = 71;
    public static int vk_H = 72;
    public static int vk_I = 73;
    public static int vk_J = 74;
    public static int vk_K = 75;
    public static int vk_L = 76;
    public static int vk_M = 77;
    public static int vk_N = 78;
    public static int vk_O = 79;
    public static int vk_P = 80;
    public static int vk_Q = 81;
    public static int vk_R = 82;
    public static int vk_S = 83;
    public static int vk_T = 84;
    public static int vk_U = 85;
    public static int vk_V = 86;
    public static int vk_W = 87;
    public static int vk_X = 88;
    public static int vk_Y = 89;
    public static int vk_Z = 90;

    /**
     * Digit codes equal the ASCII codes of the characters '0' to '9', so vk_0 is 48 even though it
     * is declared last.
     */
    public static int vk_1 = 49;
    public static int vk_2 = 50;
    public static int vk_3 = 51;
    public static int vk_4 = 52;
    public static int vk_5 = 53;
    public static int vk_6 = 54;
    public static int vk_7 = 55;
    public static int vk_8 = 56;
    public static int vk_9 = 57;
    public static int vk_0 = 48;
}
