// Stand-in for the hot-patch runtime's redirect type: an installed patch that may take over a method.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {

    boolean isSupport(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
