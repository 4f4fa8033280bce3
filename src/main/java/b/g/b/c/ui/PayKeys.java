/*
 * Holds string names used as intent extra keys and class-key values; ActionLauncher puts the class
 * key under classKeyName. The fields are static and not final.
 */
package b.g.b.c.ui;

public final class PayKeys {
    public static String classKeyName = "classKey";
    public static String downloadServiceKey = "logindownloadservice";
    public static String loginAccountKey = "loginaccount";
    public static String loginSelectAccountKey = "loginselectaccount";
    public static String loginSelectMethodKey = "loginselectmethod";
}
