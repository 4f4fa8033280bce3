package com.peltetor.adlib.ads;

/**
 * The splash page is over (ad dismissed, ad error, timeout or return after stop); the caller goes
 * on with its own flow.
 */
public interface SplashAdCustomListener {
    /**
     * Every ending path of the splash reports here; there is no separate error callback.
     */
    void onAdDismiss();
}
