/**
 * Stand-in for the game-center SDK's page loading bar: a horizontal bar from 0 to 100.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.widget.ProgressBar;

public class MiProgressView extends ProgressBar {

    public MiProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
