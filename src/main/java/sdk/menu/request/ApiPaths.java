package sdk.menu.request;

/**
 * Key of the p= protocol of the SDK requests. Its value is not in the tree: a placeholder of the
 * 16 bytes the cipher needs, which the back-end stand-in shares.
 */
public final class ApiPaths {
    /**
     * SecureRequest encrypts with these bytes, so the back end must use the same key.
     */
    public static final String KEY = "KEY_PLACEHOLDER_";
}
