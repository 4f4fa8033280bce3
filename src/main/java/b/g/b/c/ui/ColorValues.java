/*
 * Holds a fixed palette of ARGB color integers as compile-time constants for UI code to share.
 */
package b.g.b.c.ui;

public class ColorValues {
    /**
     * Each value is packed ARGB; a top byte of 0xff makes a color fully opaque, so these can go
     * straight to Android color setters.
     */
    public static final int DARK_GRAY = 0xff333333;
    public static final int MID_GRAY_7F = 0xff7f7f7f;
    public static final int LIGHT_GRAY = 0xffcccccc;
    public static final int MID_GRAY = 0xff777777;
    public static final int CHARCOAL = 0xff2f2f2f;
    public static final int LIGHT_BACKGROUND = 0xffededed;
    public static final int MID_TEXT = 0xff898989;
    public static final int ORANGE_ACCENT = 0xffff7200;
    public static final int SILVER = 0xffb0b0b0;
    public static final int BLUE = 0xff007df1;
    public static final int LIGHT_GREEN = 0xff80e44d;
    public static final int GREEN = 0xff339900;
    public static final int GREEN_ACCENT = 0xff3eaa09;
    /**
     * Holds the same value as GREEN_ACCENT, but as a separate constant, so editing one leaves the
     * other unchanged.
     */
    public static final int GREEN_ACCENT_ALT = 0xff3eaa09;
    public static final int SKY_BLUE = 0xff2ea5e5;
    /**
     * Its top byte of 0x66 gives partial alpha, unlike the opaque constants around it.
     */
    public static final int TRANSLUCENT_BLACK = 0x66000000;
    public static final int BLACK = 0xff000000;
    public static final int SOFT_BLUE = 0xff738ffe;
    public static final int PALE_ORANGE = 0xffffa726;
    public static final int ROYAL_BLUE = 0xff455ede;
    public static final int DARK_ORANGE = 0xfff57c00;
}
