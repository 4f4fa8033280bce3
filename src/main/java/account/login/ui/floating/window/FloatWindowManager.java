/*
 * Manages one menu icon TextView that moves between activities. attachActivity, show, hide, the
 * badge setters and release each post to a main-looper Handler, so calls from any thread apply in
 * order on the UI thread. The icon is created hidden on first attach, pinned top-end in the
 * content frame, and made visible only when show finds a login, no open page and the toolbar
 * enabled. A tap refreshes the menu through FloatServiceManager, whose pool-thread callback posts
 * back here to show a MenuAdapter dialog; each row opens its URL through BannerView.
 */
package account.login.ui.floating.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import account.login.SdkManager;
import account.login.ui.floating.service.FloatServiceManager;
import account.login.ui.floating.toolbar.BannerView;
import account.login.ui.menu.model.MenuInfo;
import app.cache.model.LoginParams;
import app.ui.entry.model.MenuItem;
import brarozo.menu.adapter.MenuAdapter;
import sdk.game.core.app.ui.widget.toolbar.ToolbarManager;

/**
 * The float icon shown in the resumed activity while logged in; a tap fetches the menu and lists
 * it through MenuAdapter. All view work runs on the main looper.
 */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The activity last attached, used for the toast and the dialog and cleared by release.
     */
    private Activity activity;
    private TextView icon;
    /**
     * Set by onPageOpened, it keeps show from revealing the icon until onPageClosed.
     */
    private boolean pageOpen;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void attachActivity(final Activity target) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The icon is created once and reused across activities until release drops it.
                if (icon == null) {
                    createIcon(target);
                }
                ViewGroup content = target.findViewById(android.R.id.content);
                // When the icon is already in this frame, or the activity has no content frame,
                // only the activity reference is updated.
                if (content == null || icon.getParent() == content) {
                    activity = target;
                    return;
                }
                // A view may have only one parent, so it is detached from the previous activity
                // before addView.
                if (icon.getParent() != null) {
                    ((ViewGroup) icon.getParent()).removeView(icon);
                }
                // 48 dp in pixels, for example 144 px at density 3.0.
                int size = (int) (48 * target.getResources().getDisplayMetrics().density);
                content.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
                activity = target;
            }
        });
    }

    private void createIcon(Activity target) {
        // Built on the application context, so the icon does not hold the first activity.
        icon = new TextView(target.getApplicationContext());
        icon.setText("菜单");
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(0xFFFFFFFF);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFF2EA2E6);
        icon.setBackground(shape);
        // Starts hidden; only show makes it visible.
        icon.setVisibility(View.GONE);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });
    }

    /** Visible only while logged in, attached and the toolbar is not switched off. */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Every condition is checked when the runnable runs on the main thread, not when
                // show is called.
                if (icon != null && activity != null && SdkManager.isLoggingIn() && !pageOpen
                        && ToolbarManager.getInstance().isDisplayToolbar()) {
                    icon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void hide() {
        // hide and dismiss both only hide the icon, which stays attached.
        setVisibility(View.GONE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    private void setVisibility(final int visibility) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (icon != null) {
                    icon.setVisibility(visibility);
                }
            }
        });
    }

    public void release() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After release, the next attachActivity creates a fresh icon, so any badge text
                // is lost.
                if (icon != null && icon.getParent() != null) {
                    ((ViewGroup) icon.getParent()).removeView(icon);
                }
                icon = null;
                activity = null;
            }
        });
    }

    public void enableBadge() {
        setBadge(true);
    }

    public void disableBadge() {
        setBadge(false);
    }

    private void setBadge(final boolean on) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (icon != null) {
                    // The badge is a bullet appended to the label.
                    icon.setText(on ? "菜单•" : "菜单");
                }
            }
        });
    }

    public void onPageOpened() {
        // The icon stays hidden until onPageClosed clears this flag and calls show.
        pageOpen = true;
        hide();
    }

    public void onPageClosed() {
        pageOpen = false;
        show();
    }

    public boolean isShowing() {
        // Reads the view directly, so a show or hide still queued on the handler is not yet
        // reflected.
        return icon != null && icon.getVisibility() == View.VISIBLE;
    }

    private void openMenu() {
        // The callback runs on a pool thread, so it posts back to the main handler before touching
        // views; after FloatServiceManager.stop, the callback is not run.
        FloatServiceManager.getInstance().refresh(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMenu(FloatServiceManager.getInstance().getMenu());
                    }
                });
            }
        });
    }

    private void showMenu(MenuInfo menu) {
        // Null after release, or before any attach.
        if (activity == null) {
            return;
        }
        // A failed fetch also gives a null menu, so it ends in the same toast.
        if (menu == null || menu.entries.isEmpty()) {
            Toast.makeText(activity, "暂无菜单", Toast.LENGTH_SHORT).show();
            return;
        }
        final MenuAdapter adapter = new MenuAdapter(activity, new LoginParams(SdkManager.appInfo));
        MenuItem[] items = new MenuItem[menu.entries.size()];
        for (int i = 0; i < items.length; i++) {
            JSONObject entry = menu.entries.get(i);
            // Entries without a name or url give empty strings, and the items keep the order of
            // menu.entries.
            items[i] = new MenuItem(entry.optString("name"), entry.optString("url"));
        }
        adapter.addItems(items);
        new AlertDialog.Builder(activity).setTitle("菜单").setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position in the adapter.
                MenuItem item = adapter.getMenuItem(which);
                BannerView.openUrl(activity, item.url, item.name);
            }
        }).show();
    }
}
