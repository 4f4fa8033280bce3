package com.mirotro.cmlib.util;

import android.app.Activity;

/**
 * Runtime-permission results. The app requests no permission itself, so a result that arrives
 * here belongs to no request of this class and is ignored.
 */
public class PermissionsUtils {

    private static final PermissionsUtils instance = new PermissionsUtils();

    public interface IPermissionsResult {
        void passPermissions();

        void forbitPermissions();
    }

    public static PermissionsUtils getInstance() {
        return instance;
    }

    /**
     * Does nothing: every result is dropped, and neither IPermissionsResult callback is called
     * from here.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
