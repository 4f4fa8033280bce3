/*
 * Exercises ImageLoader's static entry points against PNGs served by a local server and reads back
 * what each ImageView ends up showing. servePng registers a red image under a path, the loads run
 * on the loader's pool and post back to the main looper, and waitFor keeps idling that looper
 * until the expected result appears. The callback turns each result into a string such as "true
 * /red.png", so outcomes and their order compare as one list, while the server's request counts
 * show whether a repeat load went to the network.
 */
package ui.image.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.image.loader.CircleBitmapDisplayer;
import standin.SdkBackendServer;

/**
 * Image loader through its facade: a PNG served on loopback, the cache, a 404, the circle displayer. The
 * displayer draws on a Canvas, which only Robolectric's native graphics carry out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started at construction on a free port; each test gets its own instance, stopped in
     * tearDown.
     */
    private final SdkBackendServer server = SdkBackendServer.start(0);
    private final List<String> results = new ArrayList<>();
    // The request keeps its callback weakly: the test holds it.
    private final ImageLoader.ImageLoadCallback callback = (ok, url) -> results.add(ok + " " + url.substring(url.lastIndexOf('/')));

    @After
    public void tearDown() {
        server.stop();
    }

    /** Serves a 64x64 red PNG on the path; returns its URL. */
    private String servePng(String path) {
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The handler answers every request on the path with the same PNG bytes and status 200.
        SdkBackendServer.register(path, r -> new SdkBackendServer.Answer(200, "image/png", png.toByteArray()));
        return "http://127.0.0.1:" + server.port() + path;
    }

    /** Runs the main looper until the condition holds (the loader's pool posts to it). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 500 rounds, a little over 5 seconds, without failing; the assertions that
        // follow catch a timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Runs the posted main-thread work so the callback and the view updates happen.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Bitmap shown(ImageView view) {
        // Throws if the view shows no bitmap, so call it only after a successful load.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void loadsOnceThenFromCacheAndA404KeepsThePlaceholder() throws Exception {
        String url = servePng("/img/red.png");
        ImageView first = new ImageView(app);
        // No size and no displayer; darker_gray is the placeholder.
        ImageLoader.loadUrlWithCallback(app, first, url, android.R.color.darker_gray, 0, 0, null, callback);
        waitFor(() -> results.size() == 1);
        ImageView second = new ImageView(app);
        // The same URL again: the single request counted below shows it came from the cache.
        ImageLoader.loadUrlWithCallback(app, second, url, android.R.color.darker_gray, 0, 0, null, callback);
        waitFor(() -> results.size() == 2);
        ImageView missing = new ImageView(app);
        // No handler is registered for none.png, so this load fails and reports false.
        ImageLoader.loadUrlWithCallback(app, missing, url.replace("red", "none"), android.R.color.darker_gray, 0, 0, null, callback);
        waitFor(() -> results.size() == 3);

        System.out.println("image loads " + results + ", first " + shown(first).getWidth() + "x" + shown(first).getHeight()
                + ", requests " + server.received("/img/red.png").size() + "+" + server.received("/img/none.png").size());
        assertEquals(Arrays.asList("true /red.png", "true /red.png", "false /none.png"), results);
        assertEquals(Color.RED, shown(first).getPixel(32, 32));
        assertEquals(Color.RED, shown(second).getPixel(32, 32));
        assertEquals(1, server.received("/img/red.png").size());
        assertEquals(1, server.received("/img/none.png").size());
        assertNull(missing.getDrawable());
        // The failed load leaves no image, with the placeholder colour set as background.
        assertEquals(app.getColor(android.R.color.darker_gray), ((ColorDrawable) missing.getBackground()).getColor());

        // The display path without a callback shows its placeholder too.
        ImageView plain = new ImageView(app);
        ImageLoader.loadUrlWithPlaceholder(app, plain, url.replace("red", "none"), android.R.color.darker_gray, null);
        waitFor(() -> plain.getBackground() != null);
        assertEquals(app.getColor(android.R.color.darker_gray), ((ColorDrawable) plain.getBackground()).getColor());
    }

    @Test
    public void circleDisplayerGivesTheRequestedSizeWithClearCorners() throws Exception {
        // The views are not laid out: the requested size decides, on the display and the callback paths alike.
        ImageView view = new ImageView(app);
        // 40 by 40 with the circle displayer and no placeholder.
        ImageLoader.loadUrl(app, view, servePng("/img/round.png"), 0, 40, 40, new CircleBitmapDisplayer());
        ImageView called = new ImageView(app);
        ImageLoader.loadUrlWithCallback(app, called, servePng("/img/disc.png"), 0, 40, 40, new CircleBitmapDisplayer(), callback);
        waitFor(() -> view.getDrawable() != null && called.getDrawable() != null);
        assertEquals(40, shown(called).getWidth());
        // The top-left pixel lies outside the circle, so it is fully transparent.
        assertEquals(0, Color.alpha(shown(called).getPixel(0, 0)));

        Bitmap round = shown(view);
        System.out.println("circle " + round.getWidth() + "x" + round.getHeight() + ", corner alpha "
                + Color.alpha(round.getPixel(0, 0)) + ", centre " + Integer.toHexString(round.getPixel(20, 20)));
        assertEquals(40, round.getWidth());
        assertEquals(40, round.getHeight());
        // The four corners of a 40-pixel square are at 0 and 39 on each axis.
        for (int[] corner : new int[][]{{0, 0}, {39, 0}, {0, 39}, {39, 39}}) {
            assertEquals(0, Color.alpha(round.getPixel(corner[0], corner[1])));
        }
        // The centre keeps the source's opaque red.
        assertEquals(Color.RED, round.getPixel(20, 20));
    }
}
