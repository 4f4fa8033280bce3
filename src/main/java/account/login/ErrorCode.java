/*
 * Holds int result codes as compile-time constants; most values appear under two or more names (an
 * _A and _B pair, or up to _D), so a code compared by value cannot tell which name it came from.
 * Because the constants are inlined into callers, changing a value requires recompiling every
 * class that reads it.
 */
package account.login;

public class ErrorCode {
    /**
     * ERROR_0_A and ERROR_0_B are both 0, and they are the only zero-valued codes here.
     */
    public static final int ERROR_0_A = 0;

    public static final int ERROR_0_B = 0;

    /**
     * A switch can use only one name per value as a case label; listing both ERROR_M50_A and
     * ERROR_M50_B there is a duplicate-label compile error.
     */
    public static final int ERROR_M50_A = -50;
    public static final int ERROR_M50_B = -50;
    public static final int ERROR_M51_A = -51;
    public static final int ERROR_M51_B = -51;
    public static final int ERROR_M8_A = -8;
    public static final int ERROR_M8_B = -8;
    public static final int ERROR_M20_A = -20;
    public static final int ERROR_M20_B = -20;
    public static final int ERROR_M23004_A = -23004;
    public static final int ERROR_M23004_B = -23004;
    public static final int ERROR_M4004_A = -4004;
    public static final int ERROR_M4004_B = -4004;

    public static final int ERROR_M102_A = -102;
    public static final int ERROR_M102_B = -102;

    /**
     * Four names, _A through _D, share -103, and ERROR_30002_A sits between them with an unrelated
     * positive value.
     */
    public static final int ERROR_M103_A = -103;
    public static final int ERROR_M103_B = -103;
    public static final int ERROR_30002_A = 30002;
    public static final int ERROR_M103_C = -103;
    public static final int ERROR_M103_D = -103;
    public static final int ERROR_M11_A = -11;
    public static final int ERROR_M11_B = -11;

    /**
     * -104 has four names and -12 has two, interleaved, so the order in the file carries no
     * meaning.
     */
    public static final int ERROR_M104_A = -104;
    public static final int ERROR_M12_A = -12;
    public static final int ERROR_M104_B = -104;
    public static final int ERROR_M104_C = -104;
    public static final int ERROR_M12_B = -12;
    public static final int ERROR_M104_D = -104;
    public static final int ERROR_M16_A = -16;
    public static final int ERROR_M9_A = -9;
    public static final int ERROR_10001_A = 10001;
    public static final int ERROR_M17_A = -17;
    public static final int ERROR_M9_B = -9;

    public static final int ERROR_M105_A = -105;
    public static final int ERROR_M15_A = -15;
    public static final int ERROR_M6004_A = -6004;
    public static final int ERROR_M6004_B = -6004;
    public static final int ERROR_M105_B = -105;
    public static final int ERROR_M10_A = -10;
    public static final int ERROR_M10_B = -10;
    public static final int ERROR_M6_A = -6;
    public static final int ERROR_M6_B = -6;

    public static final int ERROR_M106_A = -106;
    public static final int ERROR_M106_B = -106;

    public static final int ERROR_M107_A = -107;
    public static final int ERROR_40001_A = 40001;
    public static final int ERROR_M107_B = -107;
    public static final int ERROR_40002_A = 40002;

    public static final int ERROR_M108_A = -108;
    public static final int ERROR_40003_A = 40003;

    public static final int ERROR_M109_A = -109;
    public static final int ERROR_40004_A = 40004;

    public static final int ERROR_M116_A = -116;

    public static final int ERROR_M20000_A = -20000;
    public static final int ERROR_M20000_B = -20000;

    public static final int ERROR_M20001_A = -20001;
    public static final int ERROR_M20001_B = -20001;

    public static final int ERROR_M20002_A = -20002;
    public static final int ERROR_M20002_B = -20002;

    /**
     * From here the -18003 to -18006 pairs run beside the -20003 to -20006 pairs, and the two
     * series step together by one.
     */
    public static final int ERROR_M18003_A = -18003;
    public static final int ERROR_M20003_A = -20003;
    public static final int ERROR_M18003_B = -18003;
    public static final int ERROR_M20003_B = -20003;

    public static final int ERROR_M18004_A = -18004;
    public static final int ERROR_M20004_A = -20004;
    public static final int ERROR_M18004_B = -18004;
    public static final int ERROR_M20004_B = -20004;

    public static final int ERROR_M18005_A = -18005;
    public static final int ERROR_M20005_A = -20005;
    public static final int ERROR_M18005_B = -18005;
    public static final int ERROR_M20005_B = -20005;

    public static final int ERROR_M18006_A = -18006;
    public static final int ERROR_M20006_A = -20006;
    public static final int ERROR_M18006_B = -18006;
    public static final int ERROR_M20006_B = -20006;

    /**
     * ERROR_M18008_A and ERROR_M120_A each have a single name, unlike their neighbours.
     */
    public static final int ERROR_M18008_A = -18008;
    public static final int ERROR_M120_A = -120;
    public static final int ERROR_M20010_A = -20010;
    public static final int ERROR_M20010_B = -20010;

    public static final int ERROR_M20011_A = -20011;
    public static final int ERROR_M20011_B = -20011;

    /**
     * Positive codes such as 600001 and 50002 to 50004 mix with negative ones, so the sign alone
     * does not separate the groups.
     */
    public static final int ERROR_600001_A = 600001;

    public static final int ERROR_50002_A = 50002;

    public static final int ERROR_50003_A = 50003;

    public static final int ERROR_50004_A = 50004;

    public static final int ERROR_M13001_A = -13001;
    public static final int ERROR_M13001_B = -13001;

    /**
     * 118 and 119 are positive, while -121 to -124 below are negative codes with single names.
     */
    public static final int ERROR_118_A = 118;

    public static final int ERROR_119_A = 119;

    public static final int ERROR_M19032_A = -19032;
    public static final int ERROR_M19032_B = -19032;

    public static final int ERROR_M121_A = -121;

    public static final int ERROR_M122_A = -122;

    public static final int ERROR_M123_A = -123;

    public static final int ERROR_M124_A = -124;

    public static final int ERROR_30001_A = 30001;

    public static final int ERROR_M20012_A = 20012;
    public static final int ERROR_M20012_B = 20012;

}
