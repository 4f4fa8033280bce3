/*
 * Holds int status codes: 0 for normal, and 1001, 1002 and 1003 for warning, limited and
 * forbidden.
 */
package anti.model;

public class AntiStatus {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_WARNING = 1001;
    public static final int STATUS_LIMITED = 1002;
    public static final int STATUS_FORBIDDEN = 1003;
}
