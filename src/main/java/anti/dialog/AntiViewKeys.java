/*
 * Holds fourteen string keys, one per alert view. Each value starts with view_ and then repeats
 * the constant's name in lower case. There is a general dialog and marquee, stages for 20, 10 and
 * 5 minutes, and dialogs for no time and forbidden. Callers must compare against these exact
 * values.
 */
package anti.dialog;

public class AntiViewKeys {
    public static final String SHOW_ANTI_DIALOG = "view_show_anti_dialog";
    public static final String SHOW_ANTI_MARQUEE = "view_show_anti_marquee";

    /**
     * The 20 and 10 minute stages each have four keys. The 5 minute stage below has only its
     * forbidden and left dialogs, with no marquees.
     */
    public static final String SHOW_20_MIN_LEFT_MARQUEE = "view_show_20_min_left_marquee";
    public static final String SHOW_20_MIN_FORBIDDEN_MARQUEE = "view_show_20_min_forbidden_marquee";
    public static final String SHOW_20_MIN_FORBIDDEN_DIALOG = "view_show_20_min_forbidden_dialog";
    public static final String DIALOG_20_LEFT_DIALOG = "view_dialog_20_left_dialog";

    public static final String SHOW_10_MIN_LEFT_MARQUEE = "view_show_10_min_left_marquee";
    public static final String SHOW_10_MIN_FORBIDDEN_MARQUEE = "view_show_10_min_forbidden_marquee";
    public static final String SHOW_10_MIN_FORBIDDEN_DIALOG = "view_show_10_min_forbidden_dialog";
    public static final String DIALOG_10_LEFT_DIALOG = "view_dialog_10_left_dialog";

    public static final String SHOW_5_MIN_FORBIDDEN_DIALOG = "view_show_5_min_forbidden_dialog";
    public static final String DIALOG_5_LEFT_DIALOG = "view_dialog_5_left_dialog";

    public static final String DIALOG_NO_TIME_DIALOG = "view_dialog_no_time_dialog";

    public static final String DIALOG_FORBIDDEN_DIALOG = "view_dialog_forbidden_dialog";
}
