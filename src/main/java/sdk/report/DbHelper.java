package sdk.report;

/**
 * Holds the shared report key; nothing in this build sets it, so it stays null.
 */
public class DbHelper {
    public static final DbHelper instance = new DbHelper();

    /**
     * Public and mutable; every caller of getInstance shares this single value.
     */
    public String key;

    public static DbHelper getInstance() {
        return instance;
    }
}
