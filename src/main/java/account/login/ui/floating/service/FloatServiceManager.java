package account.login.ui.floating.service;

import android.content.Context;

import account.login.ui.menu.model.MenuInfo;
import app.cache.model.LoginParams;
import app.push.banner.AccountMessage;
import app.util2.ThreadPool;
import sdk.menu.request.MenuListFetcher;

/** Menu data of the float window: the last fetched menu. */
public class FloatServiceManager {
    private static final FloatServiceManager INSTANCE = new FloatServiceManager();
    private Context context;
    private LoginParams params;
    private volatile MenuInfo menu;
    /**
     * Raised by stop(), so a fetch that began before it drops its answer.
     */
    private volatile int generation;

    public static FloatServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, LoginParams params) {
        // Must be called before refresh, which reads these fields on the pool thread.
        this.context = context;
        this.params = params;
    }

    /** Fetches the menu off the main thread; runs done on the pool thread when the answer is in. */
    public void refresh(final Runnable done) {
        // The generation is taken when the fetch is asked for, not when it runs.
        final int asked = generation;
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                MenuInfo info = new MenuListFetcher(context, params).fetchMenuList();
                // A fetch that began before the last stop() is discarded, and done is not run.
                if (asked == generation) {
                    menu = info;
                    if (done != null) {
                        done.run();
                    }
                }
            }
        });
    }

    public void refresh() {
        refresh(null);
    }

    public MenuInfo getMenu() {
        return menu;
    }

    public void onMessage(AccountMessage message) {
    }

    /** Drops the kept data; a fetch still running is ignored. */
    public void stop() {
        generation++;
        // getMenu() returns null until the next fetch completes.
        menu = null;
    }
}
