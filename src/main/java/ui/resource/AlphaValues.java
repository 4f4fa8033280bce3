/*
 * ARGB color ints: the ALPHA_ constants are black with only the alpha byte set, the ALPHA_INVERSE_
 * constants are white with the given alpha, and there is one opaque orange.
 */
package ui.resource;

public class AlphaValues {
    /**
     * Alpha byte over 255 gives the opacity, e.g. 0x80 = 128, about 50%.
     */
    public static final int ALPHA_0 = 0x00000000;
    public static final int ALPHA_3 = 0x08000000;
    public static final int ALPHA_5 = 0x0d000000;
    public static final int ALPHA_6 = 0x0f000000;
    public static final int ALPHA_10 = 0x19000000;
    public static final int ALPHA_15 = 0x26000000;
    public static final int ALPHA_20 = 0x33000000;
    public static final int ALPHA_30 = 0x4c000000;
    public static final int ALPHA_40 = 0x66000000;
    public static final int ALPHA_50 = 0x80000000;
    public static final int ALPHA_60 = 0x99000000;
    public static final int ALPHA_70 = 0xb3000000;
    public static final int ALPHA_80 = 0xcc000000;
    public static final int ALPHA_85 = 0xda000000;
    public static final int ALPHA_90 = 0xe6000000;
    public static final int ALPHA_100 = 0xff000000;

    /**
     * Low 24 bits ffffff make these white, e.g. 0x66 = 102, about 40% opacity.
     */
    public static final int ALPHA_INVERSE_10 = 0x19ffffff;
    public static final int ALPHA_INVERSE_15 = 0x26ffffff;
    public static final int ALPHA_INVERSE_20 = 0x30ffffff;
    public static final int ALPHA_INVERSE_30 = 0x4dffffff;
    public static final int ALPHA_INVERSE_40 = 0x66ffffff;
    public static final int ALPHA_INVERSE_70 = 0x99ffffff;
    public static final int ALPHA_INVERSE_80 = 0xb2ffffff;
    public static final int ALPHA_INVERSE_90 = 0xbfffffff;
    public static final int ALPHA_INVERSE_85 = 0xccffffff;
    /**
     * 0x7fffffff is also Integer.MAX_VALUE; alpha 0x7f = 127, about half.
     */
    public static final int ALPHA_INVERSE_MAX= 0x7fffffff;

    /**
     * The suffix is the alpha byte in hex, e.g. d9 = 217.
     */
    public static final int ALPHA_INVERSE_D9 = 0xd9ffffff;
    public static final int ALPHA_INVERSE_E5 = 0xe5ffffff;
    /**
     * Alpha ff, fully opaque.
     */
    public static final int COLOR_ORANGE = 0xffe6691e;
}
