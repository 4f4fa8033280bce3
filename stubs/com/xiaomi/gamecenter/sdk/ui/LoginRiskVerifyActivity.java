/**
 * Stand-in for the sign-in provider's login risk check screen. The check itself is the
 * provider's service, so this screen answers at once "not verified": the request goes back
 * with its result code unchanged (never 118, the verified code).
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

public class LoginRiskVerifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("action_bundle");
        ActionTransfor.TransferData request = null;
        if (bundle != null) {
            bundle.setClassLoader(getClassLoader());
            request = bundle.getParcelable("action_request");
        }
        finish();
        if (request != null) {
            ActionTransfor.deliverResult(request);
        }
    }
}
