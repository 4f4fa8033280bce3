/*
 * Shows one message banner at a time over the current activity's content frame and removes it
 * again, running both steps through a handler on the main looper. attachActivity records the
 * frame, and setContext supplies the context used to build the view and open links. showMessage
 * queues a show; handling it builds or reuses the banner view, binds the payload, reports the
 * impression and, for a positive display time, schedules a dismissal. A dismissal from the timer,
 * from dismissBanner or from the banner's own listener detaches the view and drops it, so the next
 * show builds a new one. Each method first offers the call to PatchProxy and returns early when
 * the proxy reports it handled.
 */
package app.push.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import account.login.SdkManager;
import gamesdk.client.core.base.account.message.stats.BannerStats;
import account.login.ui.floating.toolbar.BannerView;
import gamesdk.client.core.base.account.message.view.BannerViews;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class BannerManager {
    /**
     * Passed to each PatchProxy.proxy check in the outer class; a supported result skips the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance.
     */
    private static BannerManager instance;
    /**
     * Current banner; null until the first show and again after each dismissal.
     */
    private BannerMessageView bannerView;
    /**
     * The attached activity's content frame; showBanner does nothing while this is null.
     */
    private FrameLayout contentView;
    private Context context;
    private View decorView;
    /**
     * Runs show and dismiss on the main thread, whatever thread calls showMessage or
     * dismissBanner.
     */
    private MessageHandler handler = new MessageHandler(Looper.getMainLooper());
    /**
     * Handed to each newly built banner view; both callbacks end by queuing a dismissal.
     */
    private BannerListener listener = new BannerListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBannerShown(AccountMessage.Payload payload) {
            // Opens the payload's link, reports a click, then queues a dismissal; with an empty
            // link nothing happens and the banner stays.
            if (PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 1525, new Class[]{AccountMessage.Payload.class}, Void.TYPE).isSupported) {
                return;
            }
            // An exception from opening the link or reporting is printed and swallowed, which also
            // skips the dismissal.
            try {
                String link = payload.getLink();
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                BannerView.openUrl(BannerManager.this.context, link, "");
                BannerStats.reportClick(payload.getMessageId());
                BannerManager.this.handler.sendEmptyMessage(1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBannerDismissed(AccountMessage.Payload payload) {
            if (PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 1524, new Class[]{AccountMessage.Payload.class}, Void.TYPE).isSupported) {
                return;
            }
            // The removal is only queued, so it runs on a later pass of the main loop, after the
            // close is reported.
            BannerManager.this.handler.sendEmptyMessage(1001);
            BannerStats.reportClose(payload.getMessageId());
        }
    };

    public void setContext(Context context) {
        this.context = context;
    }

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        // When the proxy handles the call, its result is returned in place of the singleton.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1515, new Class[0], BannerManager.class);
        if (proxy.isSupported) {
            return (BannerManager) proxy.result;
        }
        // The second null check inside the lock keeps two racing callers from each building an
        // instance.
        if (instance == null) {
            synchronized (BannerManager.class) {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }

    public class MessageHandler extends Handler {
        /**
         * handleMessage and the outer class use the literals 1001 and 1000 directly, so these
         * values must not change.
         */
        public static final int MSG_DISMISS = 1001;
        public static final int MSG_SHOW = 1000;
        public static ChangeQuickRedirect changeQuickRedirect;

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1527, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            int i = msg.what;
            // Only 1000 shows and 1001 removes; any other code is ignored.
            if (i != 1000) {
                if (i != 1001) {
                    return;
                }
                BannerManager.this.removeBannerView();
                return;
            }
            Object obj = msg.obj;
            // A show message without a payload object is dropped.
            if (obj == null || !(obj instanceof AccountMessage.Payload)) {
                return;
            }
            AccountMessage.Payload payload = (AccountMessage.Payload) obj;
            BannerManager.this.showBanner(payload);
            int displaySeconds = payload.getDisplaySeconds();
            // a positive display time schedules an automatic dismissal
            if (displaySeconds > 0) {
                // Clearing a pending dismissal first lets each newer show restart the timer; for
                // example, 5 display seconds removes the banner 5000 ms after this show.
                removeMessages(1001);
                sendEmptyMessageDelayed(1001, displaySeconds * 1000);
            }
        }
    }

    public void attachActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1516, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaches the banner from the old activity's frame before the new frame is looked up.
        if (this.contentView != null && this.bannerView != null) {
            BannerViews.removeFromParent(this.bannerView);
        }
        this.decorView = activity.getWindow().getDecorView();
        // The view found under this id must be a FrameLayout, or the cast throws.
        this.contentView = (FrameLayout) this.decorView.findViewById(16908290);
        // The banner comes back only if one exists and SdkManager allows banners; otherwise it
        // stays detached.
        if (this.bannerView == null || !SdkManager.canShowBanner()) {
            return;
        }
        restoreBannerView();
    }

    public void showMessage(AccountMessage.Payload payload) {
        if (PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 1518, new Class[]{AccountMessage.Payload.class}, Void.TYPE).isSupported || payload == null) {
            return;
        }
        // An undelivered show request is dropped, so only the newest payload is shown.
        this.handler.removeMessages(1000);
        this.handler.obtainMessage(1000, payload).sendToTarget();
    }

    /**
     * Needs attachActivity to have set contentView; the re-add is posted to the frame's queue, not
     * done inline.
     */
    public void restoreBannerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.contentView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1526, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // bannerView is read when the runnable runs, so a dismissal in between leaves
                // nothing to add.
                if (BannerManager.this.bannerView != null) {
                    BannerViews.removeFromParent(BannerManager.this.bannerView);
                    BannerManager.this.contentView.addView(BannerManager.this.bannerView);
                }
            }
        });
    }

    public void dismissBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Messages run in order, so a show queued earlier still runs before this removal.
        this.handler.sendEmptyMessage(1001);
    }

    private void showBanner(AccountMessage.Payload payload) {
        // Without an attached frame the payload is dropped, though handleMessage still schedules
        // the timed dismissal.
        if (PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 1520, new Class[]{AccountMessage.Payload.class}, Void.TYPE).isSupported || this.contentView == null) {
            return;
        }
        // A view is built only when none exists, which is the case after every dismissal; the
        // context must be set beforehand.
        if (this.bannerView == null) {
            this.bannerView = new BannerMessageView(this.context);
            this.bannerView.setMiMsgListener(this.listener);
        }
        // Detaching first keeps addView from throwing when the view already has a parent.
        BannerViews.removeFromParent(this.bannerView);
        this.contentView.addView(this.bannerView);
        this.bannerView.setMessagInfo(payload);
        // The impression is reported on every show, including a re-show on the same view.
        BannerStats.reportShown(payload.getMessageId());
    }

    private void removeBannerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing the field leaves a later attachActivity or restore nothing to bring back.
        BannerViews.removeFromParent(this.bannerView);
        this.bannerView = null;
    }
}
