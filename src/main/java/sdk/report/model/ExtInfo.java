package sdk.report.model;

/**
 * The nested "ext" object of a report.
 */
public class ExtInfo {
    /**
     * Plain holder with no checks; every field starts as null.
     */
    public String packageName;
    public String timestamp;
    public String extraInfo;
    public String trackingFlag;
    public String deviceJson;
    public String extra;
}
