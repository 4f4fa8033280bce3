/*
 * Drives the SDK's login flow end to end inside Robolectric, with a local SdkBackendServer on port
 * 0 set up through useAsProxy taking the requests. init clears SdkManager's static state and
 * starts the SDK, and agree then runs the consent step until its last request arrives. Tests build
 * a game activity, call login, and step through the pages the SDK starts with nextPage, tap and
 * signIn. Each of these spins the main looper through waitFor, because pool threads post their
 * results back to it. The login callback writes into code and account, where Integer.MIN_VALUE in
 * code means no answer yet, so waiting on code is how a test knows the login ended.
 */
package account.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import account.login.ui.floating.window.FloatWindowManager;
import app.cache.model.MiAccountInfo;
import app.network.http.DebugFlags;
import standin.SdkBackendServer;
import standin.SdkEndpoints;

/** Test host of the SDK jobs: back-end stand-in, test switch, the SDK started as the app starts it, its pages. */
final class SdkTestHost {
    final Application app = RuntimeEnvironment.getApplication();
    final SdkBackendServer server = SdkBackendServer.start(0).useAsProxy();
    final List<String> pages = new ArrayList<>();
    /**
     * One-element array so the login lambda can write it; Integer.MIN_VALUE is the no-answer
     * marker that login resets and the waits look for being replaced.
     */
    final int[] code = {Integer.MIN_VALUE};
    MiAccountInfo account;
    ActivityController<Activity> game;

    /**
     * init must run before agree, because agree calls SdkManager.getInstance(), which init has
     * just rebuilt.
     */
    SdkTestHost start() throws Exception {
        return init().agree();
    }

    /** The application's SDK start, with no SDK left from a former test. */
    SdkTestHost init() throws Exception {
        // Clears the three static fields by reflection so each test starts a new SdkManager rather
        // than reusing one a former test left in the same JVM; renaming any of them makes
        // getDeclaredField throw NoSuchFieldException.
        for (String name : new String[]{"instance", "appInfo", "crashNotice"}) {
            Field field = SdkManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Reset together with the static fields so a login flag set by a former test does not
        // carry over.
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

    /** The consent dialog's agree, run to its last request. */
    SdkTestHost agree() throws InterruptedException {
        // Counts are taken before the call, so the wait below reacts only to requests this agree
        // sends and not to earlier ones in the server's log.
        int faults = server.received("/sdk/fault").size();
        int notices = server.received("/sdk/notice/list").size();
        SdkManager.getInstance().onUserAgreed(app);
        // Done when a new notice list request arrives, or, when SdkEndpoints.fault is set, when a
        // new fault report arrives instead.
        waitFor(() -> server.received("/sdk/notice/list").size() > notices
                || SdkEndpoints.fault != null && server.received("/sdk/fault").size() > faults);
        return this;
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (pool threads post to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 15-second cap ends the loop without failing; the caller's next assertion is what
        // reports a timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        // One last idle so that whatever was posted as the condition turned true also runs.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Activity game() {
        game = Robolectric.buildActivity(Activity.class).setup();
        return game.get();
    }

    /** Calls login as StartActivity does. */
    void login(Activity activity) {
        // Reset before each login so that a wait on code sees only this login's answer.
        code[0] = Integer.MIN_VALUE;
        SdkManager.getInstance().login(activity, (c, info) -> {
            code[0] = c;
            account = info;
        });
    }

    /** A whole login: the account page, the method page ("MI"), the sign-in dialog with a name. */
    int loginAs(Activity activity, String name) throws Exception {
        login(activity);
        // The first page is the account page, opened and left as is; the second is the method
        // page, where the view tagged MI is tapped.
        nextPage();
        tap(nextPage(), "MI");
        signIn(name);
        waitFor(() -> code[0] != Integer.MIN_VALUE);
        return code[0];
    }

    /** Opens the next activity the SDK started, noted by its page key or class. */
    Activity nextPage() throws Exception {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait;
        // getNextStartedActivity removes each intent it returns, so every call moves one page on.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        String key = next[0].getStringExtra("classKey");
        // Pages are noted by the classKey extra when the SDK set one, and otherwise by short class
        // name, so tests can check the order of pages shown.
        pages.add(key != null ? key : next[0].getComponent().getShortClassName());
        // Builds the started class with its own intent, so the page's onCreate sees the extras the
        // SDK sent.
        return Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
    }

    static void tap(Activity page, String tag) {
        // findViewWithTag returns null when no view has the tag, so a missing tag fails here with
        // a NullPointerException.
        page.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    /** Answers the sign-in dialog with an account name (null = Cancel). */
    static void signIn(String name) throws InterruptedException {
        // Waits until the latest dialog is a showing AlertDialog that holds an EditText, since the
        // dialog can appear only after a post to the main looper.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof EditText) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (name != null) {
            ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(name);
        }
        // A null name presses Cancel; any other name presses the positive button after filling the
        // field, and idle then runs what the click posts.
        dialog.getButton(name == null ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View findText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Depth-first, parent before children, first match wins; a view that is not a ViewGroup and
     * does not match gives null.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
