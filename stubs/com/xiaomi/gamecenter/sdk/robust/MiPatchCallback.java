/** Stand-in interface of the hot-patch service: progress reports of a patch run. */
package com.xiaomi.gamecenter.sdk.robust;

public interface MiPatchCallback {
    void log(String tag, String message);

    void onMiPatchStart();

    void onMiPatchEnd(boolean success, String message);

    void onMiPatchLocalStart();

    void onMiPatchLocalEnd(boolean success, String message);

    void onMiPatchRemoteStart();

    void onMiPatchRemoteEnd(boolean success, String message);

    void onPatchRequestStart();

    void onPatchRequestEnd(boolean success, String message);

    void onPatchDownloadStart();

    void onPatchDownloadEnd(boolean success, String message);

    void onPatchFileStart();

    void onPatchFileEnd(boolean success, String message);
}
