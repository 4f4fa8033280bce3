package app;

// Values the runtime-log upload attaches to each entry; null ones are left out.
public class GlobalConfig {

    public static String clientInfo;
    public static String monitorKey;
    /**
     * This field is private and has no setter, so only this class can assign it.
     */
    private static String accountDid;

    private GlobalConfig() {
    }

    public static String getAccountDid() {
        return accountDid;
    }
}
