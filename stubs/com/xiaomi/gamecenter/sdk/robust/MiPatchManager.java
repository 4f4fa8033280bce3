/** Stand-in for the hot-patch service: there is no patch, so a start is reported and a failed end. */
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;

public class MiPatchManager {
    public void init(Context context, MiPatchInfoProvider provider, MiPatchCallback callback) {
        callback.onMiPatchStart();
        callback.onMiPatchEnd(false, "no patch");
    }
}
