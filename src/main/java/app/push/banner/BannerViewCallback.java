package app.push.banner;

/**
 * Callbacks for a banner view's lifecycle: message bound, shown, hidden, removed.
 */
public interface BannerViewCallback {
    void onMessageBound(AccountMessage accountMessage);

    void onViewHidden();

    void onViewRemoved();

    void onViewShown();
}
