/*
 * Drives the splash and tap-to-start screens under Robolectric and checks what each one starts,
 * shows and finishes. Each test builds an activity with setup(), then runs the main looper with
 * waitFor, idle or idleFor until posted ad callbacks, timers or list fetches have landed. It then
 * reads nextStarted() to see where the screen went. InterstitialAd.noFill switches the ad outcome:
 * while it is set, every posted load reports onAdFailedToLoad. The promoted-app list comes from
 * whatever HTTP server the adserver.url system property points at.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bxplayer.hdsupported.R;
import com.google.android.gms.ads.InterstitialAd;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.Splash_Screen;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.TapToStartActivity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.folderlistactivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StartScreenTest extends AppTestBase {

    @Test
    public void splashWaitsThenShowsTheAdAndOpensTheStartScreenWhenItCloses() throws Exception {
        grantStorage();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // The container turns visible only once the posted onAdLoaded has run, so it is awaited
        // rather than asserted straight after setup. Nothing has been started at that point.
        waitFor(() -> splash.adContainer.getVisibility() == View.VISIBLE);
        assertNull(nextStarted());
        // Two seconds of clock let the splash's delay run. The loaded ad's show() then posts
        // onAdOpened and onAdClosed, and the close both hides the container and starts
        // TapToStartActivity.
        idleFor(2000);
        assertEquals(View.GONE, splash.adContainer.getVisibility());
        assertEquals(TapToStartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensTheStartScreenAtOnceWhenTheAdFailsToLoad() throws Exception {
        grantStorage();
        // With noFill set, the posted load reports onAdFailedToLoad(3). The test waits only for
        // isFinishing, with no idleFor, so the splash must move on from that callback alone.
        InterstitialAd.noFill = true;
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals(TapToStartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, splash.adContainer.getVisibility());
    }

    @Test
    public void splashAsksForBothStoragePermissions() {
        // Without grantStorage the splash requests the permissions during setup and starts no
        // timer. The request order, write then read, is what the result arrays line up with.
        Splash_Screen denied = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(denied.timer);
        // One denied result out of the two is enough to finish the splash.
        denied.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        Splash_Screen granted = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Both granted starts the timer without finishing. The timer is cancelled so that it does
        // not run after this part of the test.
        granted.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(granted.timer);
        assertFalse(granted.isFinishing());
        granted.timer.cancel();

        // API level 21 takes the same path.
        grantStorage();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is set by reflection and restored in finally,
        // keeping the change inside this block. With storage already granted, setup alone starts
        // the timer.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            Splash_Screen older = Robolectric.buildActivity(Splash_Screen.class).setup().get();
            assertNotNull(older.timer);
            older.timer.cancel();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Builds the start screen and waits until the recycler view has laid out at least one row,
     * that is, until the fetched app list has been bound.
     */
    private TapToStartActivity startScreen() throws Exception {
        TapToStartActivity screen = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.localad_recyclerview);
        waitFor(() -> list.getChildCount() > 0);
        return screen;
    }

    @Test
    public void startScreenListsTheServedAppsAndATapOpensTheStorePage() throws Exception {
        RecyclerView list = startScreen().findViewById(R.id.localad_recyclerview);
        // The default data file serves three apps, so row 1 is the second of them.
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Music Player", ((TextView) row.findViewById(R.id.appname)).getText().toString());
        // Icons arrive by separate GETs of the files next to the data file, so each drawable is
        // awaited on its own after the name is already set.
        waitFor(() -> ((ImageView) row.findViewById(R.id.appicon)).getDrawable() != null);
        // With three apps the Terms of Service form is not the latest dialog; the twelve-app test
        // shows when it does appear.
        assertNotEquals("Terms of Service", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        row.performClick();
        // A row tap opens the Play Store details page for that app's package.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.musicplayer", nextStarted().getDataString());
    }

    @Test
    public void startScreenToastsWhenTheFetchFails() throws Exception {
        // The ad server answers 404 to any path other than its POST path, so this URL makes the
        // fetch fail.
        System.setProperty("adserver.url", server.base + "/missing");
        TapToStartActivity screen = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("onStartAdError", ShadowToast.getTextOfLatestToast());
        // With no apps fetched, the privacy button has no policy to open and does nothing.
        screen.privacyButton.performClick();
        idle();
        assertNull(nextStarted());

        // A second server on a free port answers 200 with success 0. This shows that a well-formed
        // reply with a zero success flag ends in the same error toast as a failed request.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"success\":0}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        System.setProperty("adserver.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        Robolectric.buildActivity(TapToStartActivity.class).setup();
        // Two toasts in total: the earlier 404 toast plus this one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        refusing.stop(0);
        assertEquals("onStartAdError", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startScreenShowsThePrivacyFormForTwelveAppsAndDecliningFinishes() throws Exception {
        // The data file is a JSON array of three apps. Stripping its brackets and joining four
        // copies, "[a,b,c]" to "[a,b,c,a,b,c,a,b,c,a,b,c]", gives twelve apps, which are served in
        // place of the default list.
        String apps = new String(Files.readAllBytes(Paths.get("stubs/host/adserver/apps.json"))).trim();
        String three = apps.substring(1, apps.length() - 1);
        Path twelve = Files.createTempFile("apps", ".json");
        Files.write(twelve, ("[" + String.join(",", Collections.nCopies(4, three)) + "]").getBytes());
        serve(twelve);
        TapToStartActivity screen = startScreen();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terms of Service", shadowOf(form).getTitle());
        // The message is the policy lines joined by blank lines, plus the subtitle, so a substring
        // check finds one line.
        assertTrue(shadowOf(form).getMessage().toString().contains("3. By requests from public and governmental authorities."));
        // Decline runs the dialog's onCancel, and the screen finishes once the looper has run.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Clicks the four buttons in turn and reads the intent each one started. The idle after each
     * click lets a loaded interstitial post its open and close first, so the action runs before it
     * is checked.
     */
    private void assertButtonsAct(TapToStartActivity screen) {
        screen.startButton.performClick();
        idle();
        Intent start = nextStarted();
        assertEquals(folderlistactivity.class.getName(), start.getComponent().getClassName());
        // Only the CLEAR_TOP bit is compared, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen.rateButton.performClick();
        idle();
        assertEquals("http://play.google.com/store/apps/details?id=com.bxplayer.hdsupported", nextStarted().getDataString());
        screen.shareButton.performClick();
        idle();
        // Share goes through a chooser, which carries the wrapped send intent in EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("HD Video Player", share.getStringExtra(Intent.EXTRA_SUBJECT));
        screen.privacyButton.performClick();
        idle();
        assertEquals("https://example.com/photoeditor/privacy", nextStarted().getDataString());
    }

    @Test
    public void startButtonsActAtOnceWithoutAnAd() throws Exception {
        // No ad loads here, so each button acts on its click without an ad in between.
        InterstitialAd.noFill = true;
        TapToStartActivity screen = startScreen();
        assertFalse(screen.interstitialAd.isLoaded());
        assertButtonsAct(screen);
    }

    @Test
    public void startButtonsShowTheLoadedAdAndActWhenItCloses() throws Exception {
        TapToStartActivity screen = startScreen();
        assertTrue(screen.interstitialAd.isLoaded());
        assertButtonsAct(screen);
        // show() clears the loaded flag, so a true isLoaded after the clicks means the screen
        // loads a new ad after a close.
        assertTrue(screen.interstitialAd.isLoaded());
    }

    @Test
    public void startScreenShowsLoadingForTwoSecondsAndTheNativeAdAndBackEndsTheApp() {
        // Setup shows a loading dialog. The idle lets the posted native ad reach the template
        // view, which turns visible, and the dialog goes only after two seconds of clock.
        TapToStartActivity screen = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.my_template).getVisibility());
        idleFor(2000);
        assertFalse(loading.isShowing());
        // Back on this screen kills the process, which Robolectric's ShadowProcess records against
        // this pid.
        screen.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
