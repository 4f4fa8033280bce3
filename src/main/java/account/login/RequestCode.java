/*
 * Holds eighteen consecutive int codes, 8100 through 8117, one per constant with no gaps.
 */
package account.login;

public class RequestCode {
    /**
     * As compile-time constants these are inlined into callers, so changing a value needs every
     * user recompiled; keep the values distinct so that a dispatch on the code stays unambiguous.
     */
    public static final int REQUEST_8100 = 8100; 
    
    public static final int REQUEST_8101 = 8101;
    
    public static final int REQUEST_8102 = 8102;
    public static final int REQUEST_8103 = 8103;
    public static final int REQUEST_8104 = 8104;
    public static final int REQUEST_8105 = 8105;
    public static final int REQUEST_8106 = 8106;
    public static final int REQUEST_8107 = 8107;
    public static final int REQUEST_8108 = 8108;
    public static final int REQUEST_8109 = 8109;
    public static final int REQUEST_8110 = 8110;    
    public static final int REQUEST_8111 = 8111;
    public static final int REQUEST_8112 = 8112;
    public static final int REQUEST_8113 = 8113;
    public static final int REQUEST_8114 = 8114;

    public static final int REQUEST_8115 = 8115;

    public static final int REQUEST_8116 = 8116;

    public static final int REQUEST_8117 = 8117;

    public RequestCode() {
    }
}
