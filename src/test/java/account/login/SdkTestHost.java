package account.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.cache.model.MiAccountInfo;
import account.login.ui.floating.window.FloatWindowManager;
import app.network.http.DebugFlags;
import standin.SdkBackendServer;
import standin.SdkEndpoints;

/** Test host of the SDK jobs: the back-end stand-in, the test switch, a started SDK and the pages it opens. */
final class SdkTestHost {
    final Application app = RuntimeEnvironment.getApplication();
    final SdkBackendServer server = SdkBackendServer.start(0).useAsProxy();
    final List<String> pages = new ArrayList<>();
    final int[] code = {Integer.MIN_VALUE};
    MiAccountInfo account;

    /** Starts the SDK as the application and the consent dialog do (D1, D2), with no SDK left from a former test. */
    SdkTestHost start() throws Exception {
        return init().agree();
    }

    /** The application's SDK start (D1). */
    SdkTestHost init() throws Exception {
        for (String name : new String[]{"instance", "appInfo", "crashNotice"}) {
            Field field = SdkManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        SdkManager.loggingIn = false;
        FloatWindowManager.getInstance().release();
        DebugFlags.enableTest(app);
        SdkManager.init(app, null, new ListCallback() {
            public void onStart() {
            }

            public void onItems(List<String> list, int code) {
            }
        });
        return this;
    }

    /** The consent dialog's agree: the privacy-agreed start (D2), run to its last request. */
    SdkTestHost agree() throws InterruptedException {
        int faults = server.received("/sdk/fault").size();
        int notices = server.received("/sdk/notice/list").size();
        SdkManager.getInstance().onUserAgreed(app);
        waitFor(() -> server.received("/sdk/notice/list").size() > notices
                || SdkEndpoints.fault != null && server.received("/sdk/fault").size() > faults);
        return this;
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (pool threads post to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    org.robolectric.android.controller.ActivityController<Activity> game;

    /** The game's activity, resumed as the SDK's pages close over it. */
    Activity game() {
        game = Robolectric.buildActivity(Activity.class).setup();
        return game.get();
    }

    /** Calls login as StartActivity does; the callback keeps the code and the account. */
    void login(Activity activity) {
        code[0] = Integer.MIN_VALUE;
        SdkManager.getInstance().login(activity, (c, info) -> {
            code[0] = c;
            account = info;
        });
    }

    /** A whole login through the pages with a new account name; the callback's code comes back. */
    int loginAs(Activity activity, String name) throws InterruptedException {
        login(activity);
        nextPage();
        tap(nextPage(), "MI");
        signIn(name);
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    /** Opens the next activity the SDK started and names it by its page key. */
    Activity nextPage() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (next[0] == null) {
            return null;
        }
        String key = next[0].getStringExtra("classKey");
        pages.add(key != null ? key : next[0].getComponent().getShortClassName());
        try {
            return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void tap(Activity page, String tag) {
        page.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    /** Answers the sign-in stand-in's dialog with an account name (null = Cancel). */
    static void signIn(String name) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.edit) == null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (name == null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            EditText field = findEdit(dialog.getWindow().getDecorView());
            field.setText(name);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        pagesIdle();
    }

    private static EditText findEdit(View view) {
        return (EditText) find(view, v -> v instanceof EditText);
    }

    /** The first view under root showing the text. */
    static View findText(View root, String text) {
        return find(root, v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()));
    }

    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void pagesIdle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
