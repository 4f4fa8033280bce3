/** Stand-in interface of the hot-patch service: facts about the app asking for a patch. */
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface MiPatchInfoProvider {
    String getVersionCode();

    String getAppId();

    boolean isTestEnvironment();

    String getExtra();

    HashMap<String, String> getProperties();
}
