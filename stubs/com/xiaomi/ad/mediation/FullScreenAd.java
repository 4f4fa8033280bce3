// Stand-in for the ad-mediation SDK (not present here): shared base of the full-screen
// interstitial and the reward video, not part of the SDK's API. Each show posts the ad's callbacks,
// in order, to the listener set at that time; without a listener it is silent; an ad can be shown
// again.
package com.xiaomi.ad.mediation;

import java.util.function.Consumer;

public abstract class FullScreenAd<L> {
    private L listener;

    public void setInteractionListener(L listener) {
        this.listener = listener;
    }

    @SafeVarargs
    protected final void play(Consumer<L>... callbacks) {
        L l = listener;
        if (l == null) {
            return;
        }
        for (Consumer<L> callback : callbacks) {
            StandIn.post(() -> callback.accept(l), 0);
        }
    }
}
