package com.renrelin.ds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.network.http.DebugFlags;
import standin.SdkBackendServer;

/**
 * README "Run": starts the program with Robolectric as its Android host (not part of the Test
 * command). It starts the back-end stand-in, turns the code's own test switch on, launches the
 * manifest's launcher activity, follows the activities the program starts, and prints each screen.
 * Taps come from -Dtaps=a,b,...: the text of a view or dialog button; "input:xyz" types into the
 * first visible text field; "BACK" presses the back key; "js:name" calls that androidObj method
 * the way the page script does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RunApp.RunApplication.class)
public class RunApp {

    /** The app's Application with the code's own test switch on before it starts. */
    public static class RunApplication extends GameApplication {
        @Override
        public void onCreate() {
            DebugFlags.enableTest(this);
            super.onCreate();
        }
    }

    /**
     * One server is shared by the whole class, and run() stops it once every tap has been handled.
     */
    private static final SdkBackendServer SERVER = SdkBackendServer.start(0).useAsProxy();
    /**
     * Controllers in the order their activities were started. start() appends to this list, and
     * advance() removes entries whose activity is finishing or destroyed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by identity, so each Request object is printed once, even when two requests are equal
     * by equals().
     */
    private final Set<SdkBackendServer.Request> printed = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The toast text already printed. A later toast with the same text is treated as already seen
     * and is not printed.
     */
    private String lastToast;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        // Three seconds of app time let startup work and any activities it opens settle before the
        // first dump.
        advance(3000);
        print("start");
        String taps = System.getProperty("taps", "");
        // The default empty property yields one empty entry, and empty entries are skipped, so
        // "OK,,BACK" runs two taps.
        for (String tap : taps.split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // Nothing is left to tap once every activity has closed, and tap() reads the top
            // activity.
            if (top() == null) {
                System.out.println("\n>>> tap " + tap + "  (no activity left)");
                break;
            }
            // The tap is trimmed for matching but printed as given.
            System.out.println("\n>>> tap " + tap + (tap(tap.trim()) ? "" : "  (not found)"));
            advance(4000);
            print("after " + tap);
        }
        SERVER.stop();
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) throws Exception {
        // An intent with no component, such as an implicit intent, is only printed and the stack
        // stays unchanged.
        if (intent.getComponent() == null) {
            System.out.println("  [started outside the app] " + intent);
            return;
        }
        System.out.println("  (opens " + intent.getComponent().getShortClassName() + ")");
        // The class must be on the test classpath. asSubclass throws if it is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // Follows Android's order: the old activity is paused, the new one is created and resumed,
        // and then the old one is stopped.
        if (prev != null) {
            prev.pause();
        }
        // setup() runs create, start, postCreate, resume and visible.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (prev != null) {
            prev.stop();
        }
    }

    /** Runs the main looper and the background threads for ms of app time, following activities. */
    private void advance(long ms) throws Exception {
        // Works in steps of 100 ms, so a value that is not a multiple of 100 rounds up; for
        // example, 150 ms runs two steps.
        for (long t = 0; t < ms; t += 100) {
            // Moves the main looper's clock forward 100 ms and runs every task that falls due by
            // then.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            Intent next;
            // Drains every intent recorded by startActivity, and each started activity becomes the
            // new top in turn.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
            }
            boolean topClosed = false;
            // Walks from the top down, so removing index i leaves the indices still to visit
            // unchanged.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    System.out.println("  (closes " + c.get().getClass().getSimpleName() + ")");
                    // Computed before the removal, which shortens the list.
                    boolean isTop = i == stack.size() - 1;
                    // An activity that is already destroyed needs no further calls. The top one is
                    // still resumed, so it is paused and stopped first; lower ones were already
                    // stopped by start().
                    if (!c.get().isDestroyed()) {
                        (isTop ? c.pause().stop() : c).destroy();
                    }
                    stack.remove(i);
                    topClosed |= isTop;
                }
            }
            // The new top had been stopped by start(), so it goes through restart (onRestart,
            // onStart) and then resume.
            if (topClosed && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    private void print(String step) {
        System.out.println("\n=== screen " + step);
        Activity a = top();
        System.out.println("activity: " + (a == null ? "none (program ended)" : a.getClass().getName()));
        if (a != null) {
            dump(a.getWindow().getDecorView(), "");
        }
        // The shown-dialog list keeps dismissed dialogs as well, so isShowing() filters them out.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                System.out.println("dialog: " + d.getClass().getSimpleName());
                dump(d.getWindow().getDecorView(), "");
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
            lastToast = toast;
        }
        for (List<SdkBackendServer.Request> list : SERVER.received().values()) {
            for (SdkBackendServer.Request r : list) {
                if (printed.add(r)) {
                    // Shows the body text when there is one, otherwise the query prefixed with
                    // "?", otherwise nothing.
                    String body = r.body.length > 0 ? r.text() : r.query == null ? "" : "?" + r.query;
                    // Anything longer than 120 characters is cut; for example, a 200-character
                    // body prints its first 120 characters followed by "…".
                    System.out.println("stand-in received: " + r.method + " " + r.path + " " + (body.length() > 120 ? body.substring(0, 120) + "…" : body));
                }
            }
        }
    }

    /** Prints the visible views with text, an id or a page; a view inside a named container names it. */
    private void dump(View v, String in) {
        // An invisible or gone view hides its whole subtree as well.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Ids that have no resource entry make getResourceEntryName throw, and those views print
        // with no id.
        if (v.getId() > 0) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
                // a generated id
            }
        }
        // A WebView is a ViewGroup, but it is printed as a single leaf that shows its page.
        if (v instanceof ViewGroup && !(v instanceof WebView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children are labelled with their container's id unless that id is absent,
                // belongs to the action bar or ends in "Panel"; in those cases the outer label
                // passes through. For example, a child of #loginForm prints "(in #loginForm)",
                // while a child of #mainPanel keeps the label from further out.
                dump(g.getChildAt(i), id.isEmpty() || id.startsWith("#action_bar") || id.endsWith("Panel") ? in : "in " + id);
            }
            return;
        }
        String text = text(v);
        if (v instanceof WebView) {
            ShadowWebView w = shadowOf((WebView) v);
            // Shows the last loaded URL, whether an androidObj bridge is registered, and the last
            // script evaluated.
            text = "url=" + w.getLastLoadedUrl() + (w.getJavascriptInterface("androidObj") != null ? " +androidObj" : "")
                    + (w.getLastEvaluatedJavascript() != null ? " lastJs=" + w.getLastEvaluatedJavascript() : "");
        }
        if (!text.isEmpty() || !id.isEmpty()) {
            System.out.println("  " + v.getClass().getSimpleName() + id + (text.isEmpty() ? "" : " \"" + text + "\"") + (in.isEmpty() ? "" : " (" + in + ")"));
        }
    }

    private static String text(View v) {
        // An EditText is a TextView, so one with text returns its text. An empty one falls through
        // to its content description.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return ((TextView) v).getText().toString();
        }
        // Only fields, images and clickable views fall back to their content description.
        if (v instanceof EditText || v instanceof ImageView || v.isClickable()) {
            CharSequence cd = v.getContentDescription();
            return cd == null ? "" : cd.toString();
        }
        return "";
    }

    private boolean tap(String tap) throws Exception {
        Activity a = top();
        // Sends a down and an up event, the way a hardware back key does.
        if (tap.equals("BACK")) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return true;
        }
        if (tap.startsWith("js:")) {
            return callPage(a, tap.substring(3));
        }
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Goes from the end of the list so the most recently shown dialog is searched first.
        // Dialogs come before the activity because they cover it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(a.getWindow().getDecorView());
        for (View root : roots) {
            // Fills the first visible EditText found in the first root that has one. setText types
            // no key events.
            if (tap.startsWith("input:")) {
                EditText e = find(root, EditText.class, null);
                if (e != null) {
                    e.setText(tap.substring(6));
                    return true;
                }
            } else {
                View v = find(root, View.class, tap);
                if (v != null) {
                    return click(v, tap);
                }
            }
        }
        // False makes run() print "(not found)".
        return false;
    }

    /** Clicks the view; a link inside a text is clicked through its span. */
    private static boolean click(View v, String tap) {
        // performClick on the TextView would not reach a link span, so the span whose covered text
        // contains the tap is clicked directly.
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().contains(tap)) {
                    span.onClick(v);
                    return true;
                }
            }
        }
        // Returns false when the view has no click listener, so a view that is found but not
        // clickable also prints "(not found)".
        return v.performClick();
    }

    /** The first visible view of the class showing the text (null: any); else a text holding a link with it. */
    private static <T extends View> T find(View v, Class<T> cls, String tap) {
        T found = find(v, cls, tap, false);
        return found != null || tap == null ? found : find(v, cls, tap, true);
    }

    private static <T extends View> T find(View v, Class<T> cls, String tap, boolean link) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching goes through text(), so a content description also counts. The link pass only
        // requires Spanned text that contains the tap.
        if (cls.isInstance(v) && (tap == null || (link ? v instanceof TextView && ((TextView) v).getText() instanceof Spanned
                && text(v).contains(tap) : text(v).equals(tap)))) {
            return cls.cast(v);
        }
        // Depth-first in child order, with a parent checked before its children, and the first
        // match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls, tap, link);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a method of the page's androidObj on a script thread, as the page's button does. */
    private static boolean callPage(Activity a, String name) throws Exception {
        // Only the top activity's window is searched, not dialogs.
        WebView w = find(a.getWindow().getDecorView(), WebView.class, null);
        Object bridge = w == null ? null : shadowOf(w).getJavascriptInterface("androidObj");
        if (bridge == null) {
            return false;
        }
        // The first public method with the name, inherited ones included, is called. Among
        // overloads, which one comes first depends on the order getMethods() returns.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                Object[] args = new Object[m.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    // Boolean parameters get true and every other parameter gets the string
                    // "game", so the method's other parameters must accept a String.
                    args[i] = m.getParameterTypes()[i] == boolean.class ? Boolean.TRUE : "game";
                }
                Thread t = new Thread(() -> {
                    try {
                        m.invoke(bridge, args);
                    } catch (Exception e) {
                        // This exception ends only the JavaBridge thread. join() still returns,
                        // and the tap is reported as done.
                        throw new RuntimeException(e);
                    }
                }, "JavaBridge");
                t.start();
                // Waits for the method to return. Work it posts to the main looper runs in the
                // following advance().
                t.join();
                return true;
            }
        }
        return false;
    }
}
