// Stand-in for the ad-mediation SDK (not present here): shared internals of the stand-in classes,
// not part of the SDK's API. Every load fills, whatever the unit id, unless the JVM property
// adstandin.nofill=true is set; callbacks are always posted to the main looper, never run inside
// the call that causes them.
package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn {

    private StandIn() {
    }

    public static void post(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /**
     * Posts a load's answer: onError with a no-fill error in no-fill mode, else onFill.
     */
    public static void load(Consumer<MMAdError> onError, Runnable onFill) {
        boolean noFill = Boolean.getBoolean("adstandin.nofill");
        post(() -> {
            if (noFill) {
                onError.accept(new MMAdError(-1, "no fill"));
            } else {
                onFill.run();
            }
        }, 0);
    }

    /**
     * Puts the placeholder ad (a solid box with the word "AD") into the container that the config
     * names, viewWidth x viewHeight px when given, else filling it, and makes the container visible.
     */
    public static View show(MMAdConfig config) {
        ViewGroup container = config.container;
        if (container == null) {
            return null;
        }
        TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(20);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        container.addView(ad, new ViewGroup.LayoutParams(
                config.viewWidth > 0 ? config.viewWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        return ad;
    }

    public static void remove(View ad) {
        if (ad != null && ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
