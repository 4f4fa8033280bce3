// Stand-in for the hot-patch runtime's proxy: with no redirect installed the method body runs;
// with one, the redirect is asked whether it takes the call and, if so, its dispatch result is returned.
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {

    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        String methodName = (current == null ? "" : current.getClass().getName()) + ":" + isStatic + ":" + methodNumber;
        if (redirect.isSupport(methodName, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodName, args);
        }
        return result;
    }
}
