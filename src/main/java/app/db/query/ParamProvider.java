package app.db.query;

/**
 * Answers the device values a report carries ("ver", "imei", "carrier", "gmac", "ua").
 */
public interface ParamProvider {
    /**
     * The key is one of the five names listed above.
     */
    String getParam(String key);
}
