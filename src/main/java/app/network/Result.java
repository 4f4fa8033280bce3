/*
 * Carries either a parsed value or an Error, and both private constructors make success and
 * failure the only way to build one. isSuccess needs a non-null value and no error, so
 * success(null) reports failure while getError still returns null. BaseRequest builds these in
 * buildResult and reads them on the worker thread.
 */
package app.network;

import com.xiaomi.ad.common.network.Error;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class Result<T> {
    /**
     * Used by the PatchProxy checks in success and failure, which return the proxy's result when
     * it reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final T value;
    private final Error error;

    private Result(T value) {
        this.value = value;
        this.error = null;
    }

    private Result(Error error) {
        this.value = null;
        this.error = error;
    }

    public static <T> Result<T> success(T value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 98, new Class[]{Object.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        return new Result<>(value);
    }

    public static <T> Result<T> failure(Error error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, null, changeQuickRedirect, true, 99, new Class[]{Error.class}, Result.class);
        if (proxy.isSupported) {
            return (Result) proxy.result;
        }
        return new Result<>(error);
    }

    public T getValue() {
        return value;
    }

    public Error getError() {
        return error;
    }

    public boolean isSuccess() {
        return value != null && error == null;
    }
}
