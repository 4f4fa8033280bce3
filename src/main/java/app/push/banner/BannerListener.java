/*
 * Two callbacks, each given a banner's message payload: dismissal and shown.
 */
package app.push.banner;

public interface BannerListener {
    void onBannerDismissed(AccountMessage.Payload payload);

    void onBannerShown(AccountMessage.Payload payload);
}
