/*
 * Shared Robolectric setup for the app tests. Before each test it registers the Picasso and
 * MediaStore content providers, serves the apps JSON through an AdServer and lets interstitials
 * fill. After each test it stops the server and clears Glide, Picasso's static singleton and the
 * adapter's static selection flag, so no state passes to the next test. Helpers add fixed videos,
 * grant storage, take the next started intent and drive the paused main looper.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import app.list.VideoAdapter;
import host.AdServer;
import host.MediaStoreProvider;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host as a run sets it up: the ad server and MediaStore stand-ins, Picasso's provider. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected AdServer server;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Registered under the "media" authority, the one that MediaStore content URIs use, so the
        // app's queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The server's url ends up in the system property "adserver.url" by way of serve.
        serve(Paths.get("stubs/host/adserver/apps.json"));
        // This is a static flag that a test may set to true, so it is reset before each test.
        InterstitialAd.noFill = false;
    }

    @After
    public void tearDownHost() throws Exception {
        server.stop();
        Glide.tearDown();
        // Picasso keeps its instance in a static field. Nulling it by reflection makes the next
        // test build a new one for its own Application.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        VideoAdapter.inSelectionMode = false;
    }

    protected void serve(Path apps) throws Exception {
        // Stops any earlier server, so a test that calls serve again leaves only one running.
        if (server != null) {
            server.stop();
        }
        server = new AdServer(apps);
        System.setProperty("adserver.url", server.url());
    }

    protected void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Two folders: Movies (Holiday, then the newer Birthday) and Camera (Clip). */
    protected void addVideos() {
        // The videos are added out of date order, so any newest-first ordering has to move
        // Birthday ahead of Holiday.
        MediaStoreProvider.addVideo(app.getContentResolver(), "/sdcard/Movies/Holiday.mp4", 1700000000, 65000, 2048);
        MediaStoreProvider.addVideo(app.getContentResolver(), "/sdcard/DCIM/Camera/Clip.mp4", 1700000500, 5000, 1024);
        MediaStoreProvider.addVideo(app.getContentResolver(), "/sdcard/Movies/Birthday.mp4", 1700001000, 600000, 4096);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets real threads (HTTP, filters, timers) work while the clock moves on 20 ms a step. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 500 steps of 20 ms, roughly ten seconds of real and looper time,
        // before the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Sleeping gives background threads real time, and idleFor moves the paused main
            // looper's clock so delayed posts and their callbacks run.
            idleFor(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
