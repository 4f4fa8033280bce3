/*
 * Holds integer error codes as compile-time constants, grouped by their leading digits into
 * 102xxx, 103xxx, 104xxx, 105xxx and 106xxx ranges, plus a zero code; the class has no behavior
 * and only supplies names for the values.
 */
package model.error;

public class ErrorCodes {
    /**
     * The only code outside the six-digit ranges.
     */
    public static final int ERROR_0 = 0;

    public static final int ERROR_102001 = 102001;
    public static final int ERROR_102002 = 102002;
    public static final int ERROR_102003 = 102003;
    public static final int ERROR_102004 = 102004;
    public static final int ERROR_102005 = 102005;
    public static final int ERROR_102006 = 102006;
    public static final int ERROR_102007 = 102007;
    public static final int ERROR_102008 = 102008;
    public static final int ERROR_102009 = 102009;
    public static final int ERROR_102010 = 102010;
    public static final int ERROR_102011 = 102011;

    /**
     * Unlike the other ranges, this one starts at 000 rather than 001, running 103000 through
     * 103022.
     */
    public static final int ERROR_103000 = 103000;
    public static final int ERROR_103001 = 103001;
    public static final int ERROR_103002 = 103002;
    public static final int ERROR_103003 = 103003;
    public static final int ERROR_103004 = 103004;
    public static final int ERROR_103005 = 103005;
    public static final int ERROR_103006 = 103006;
    public static final int ERROR_103007 = 103007;
    public static final int ERROR_103008 = 103008;
    public static final int ERROR_103009 = 103009;
    public static final int ERROR_103010 = 103010;
    public static final int ERROR_103011 = 103011;
    public static final int ERROR_103012 = 103012;
    public static final int ERROR_103013 = 103013;
    public static final int ERROR_103014 = 103014;
    public static final int ERROR_103015 = 103015;
    public static final int ERROR_103016 = 103016;
    public static final int ERROR_103017 = 103017;
    public static final int ERROR_103018 = 103018;
    public static final int ERROR_103019 = 103019;
    public static final int ERROR_103020 = 103020;
    public static final int ERROR_103021 = 103021;
    public static final int ERROR_103022 = 103022;

    /**
     * Each of the last three ranges is contiguous from 001: 104001-104004, 105001-105002 and
     * 106001-106002.
     */
    public static final int ERROR_104001 = 104001;
    public static final int ERROR_104002 = 104002;
    public static final int ERROR_104003 = 104003;
    public static final int ERROR_104004 = 104004;

    public static final int ERROR_105001 = 105001;
    public static final int ERROR_105002 = 105002;

    public static final int ERROR_106001 = 106001;
    public static final int ERROR_106002 = 106002;

    // Second names with the same values as ERROR_103018 and ERROR_103019
    public static final int ERROR_103018_ALT = 103018;
    /**
     * Because these repeat existing values, a switch cannot list both a code and its _ALT twin as
     * case labels, and comparing a value against either name matches the same codes.
     */
    public static final int ERROR_103019_ALT = 103019;
}
