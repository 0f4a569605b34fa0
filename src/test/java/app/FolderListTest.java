/*
 * Drives the folder list and theme screens through the shared host setup. It covers folders built
 * per bucket, the grid and list toggle, refresh and swipe reload, and folder taps with and without
 * an interstitial. It also covers drawer and toolbar links, back with the drawer open or closed,
 * the night switch, the storage permission flow and the theme picker. Most tests open the screen
 * through open(), which grants storage and adds the three videos before setup so the first load
 * sees them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.list.FolderAdapter;
import com.bxplayer.hdsupported.R;
import com.google.android.gms.ads.InterstitialAd;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.folderlistactivity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.theme_activity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videolist_activity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.prefs.ThemePrefs;

import host.MediaStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

public class FolderListTest extends AppTestBase {

    /**
     * Grants storage and adds the videos before setup, so the screen's first query finds them.
     * idle then runs the tasks posted while the screen was created.
     */
    private ActivityController<folderlistactivity> open() {
        grantStorage();
        addVideos();
        ActivityController<folderlistactivity> controller = Robolectric.buildActivity(folderlistactivity.class).setup();
        idle();
        return controller;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the toolbar background's colour. The background has to be a ColorDrawable for this
     * cast to work.
     */
    private static int barColour(folderlistactivity screen) {
        return ((ColorDrawable) screen.findViewById(R.id.toolbar2).getBackground()).getColor();
    }

    @Test
    public void foldersAreOnePerBucketWithTheirNewestVideoAndCountInTwoColumns() {
        folderlistactivity screen = open().get();
        // FolderAdapter.folders is static and is read directly. Three videos in two buckets give
        // two folders.
        assertEquals(2, FolderAdapter.folders.size());
        // Movies comes first. Its thumbnail is Birthday, the newer of its two videos (1700001000
        // against 1700000000).
        assertEquals("/sdcard/Movies/Birthday.mp4", FolderAdapter.folders.get(0).thumbUrl);
        assertEquals(2, ((GridLayoutManager) screen.recyclerView.getLayoutManager()).getSpanCount());
        View movies = screen.recyclerView.getChildAt(0);
        assertEquals("Movies", text(movies, R.id.name));
        // On grid cards the count sits in the view with id duration: 2 for Movies and 1 for
        // Camera.
        assertEquals("2", text(movies, R.id.duration));
        assertEquals("Camera", text(screen.recyclerView.getChildAt(1), R.id.name));
        assertEquals("1", text(screen.recyclerView.getChildAt(1), R.id.duration));
    }

    @Test
    public void toolbarToggleSwitchesGridAndListAndRefreshAndSwipeReload() {
        folderlistactivity screen = open().get();
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar2)).getMenu();
        // The toggle's icon shows the mode a tap switches to, so the grid shows the list icon.
        assertEquals(R.drawable.list, shadowOf(menu.findItem(R.id.grid).getIcon()).getCreatedFromResId());
        menu.performIdentifierAction(R.id.grid, 0);
        idle();
        // The toggle writes the view type, so the stored flag becomes false and the layout manager
        // is no longer a grid.
        assertFalse(ThemePrefs.getInstance(app).isGridView());
        assertFalse(screen.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // On list rows the count moves to the view with id count.
        assertEquals("2", text(screen.recyclerView.getChildAt(0), R.id.count));
        assertEquals(R.drawable.grid, shadowOf(menu.findItem(R.id.grid).getIcon()).getCreatedFromResId());
        menu.performIdentifierAction(R.id.grid, 0);
        // A second tap restores the grid both in the prefs and on screen, and here no idle is
        // needed.
        assertTrue(ThemePrefs.getInstance(app).isGridView());
        assertTrue(screen.recyclerView.getLayoutManager() instanceof GridLayoutManager);

        // Download is a new bucket, so the refresh item gives three folders. Music then adds a
        // fourth through the swipe.
        MediaStoreProvider.addVideo(app.getContentResolver(), "/sdcard/Download/Talk.mp4", 1700002000, 1000, 10);
        menu.performIdentifierAction(R.id.refresh, 0);
        assertEquals(3, FolderAdapter.folders.size());
        MediaStoreProvider.addVideo(app.getContentResolver(), "/sdcard/Music/Song.mp4", 1700003000, 1000, 10);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipeToRefresh);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertEquals(4, FolderAdapter.folders.size());
        assertFalse(swipe.isRefreshing());
    }

    /**
     * Takes the next started intent, so each call checks exactly one new start, here for the
     * folder at the given index.
     */
    private void assertOpened(int folder) {
        Intent intent = nextStarted();
        assertEquals(videolist_activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(FolderAdapter.folders.get(folder).id, intent.getStringExtra("id"));
        assertEquals(FolderAdapter.folders.get(folder).name, intent.getStringExtra("name"));
    }

    @Test
    public void tappingAFolderOpensItsVideosAtOnceWithoutAnAdInEitherMode() {
        // With no ad fill, a tap must open the folder at once. The toggle in between repeats the
        // check on a list row.
        InterstitialAd.noFill = true;
        folderlistactivity screen = open().get();
        screen.recyclerView.getChildAt(1).performClick();
        assertOpened(1);
        ((Toolbar) screen.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(R.id.grid, 0);
        idle();
        screen.recyclerView.getChildAt(0).performClick();
        assertOpened(0);
    }

    @Test
    public void tappingAFolderShowsTheLoadedAdThenOpensItsVideos() {
        folderlistactivity screen = open().get();
        // The ad loaded during setup, since the shared setup enables fill.
        assertTrue(screen.interstitialAd.isLoaded());
        screen.recyclerView.getChildAt(1).performClick();
        // The tap starts nothing by itself. The folder opens only after idle runs the ad's flow,
        // and an ad is loaded again afterwards.
        assertNull(nextStarted());
        idle();
        assertOpened(1);
        assertTrue(screen.interstitialAd.isLoaded());
    }

    /**
     * Registers a browser entry for a VIEW intent with this url, so resolving that intent finds an
     * activity.
     */
    private void canOpen(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void drawerAndToolbarItemsStartTheirScreens() {
        folderlistactivity screen = open().get();
        Menu drawer = screen.navigationView.getMenu();
        drawer.performIdentifierAction(R.id.nav_theme, 0);
        assertEquals(theme_activity.class.getName(), nextStarted().getComponent().getClassName());
        String text = "Hey check out this Video Player App on Play Store at: https://play.google.com/store/apps/details?id=com.bxplayer.hdsupported";
        drawer.performIdentifierAction(R.id.nav_share, 0);
        // The drawer's share item and the toolbar's share item send the same text.
        assertEquals(text, nextStarted().getStringExtra(Intent.EXTRA_TEXT));
        ((Toolbar) screen.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(R.id.share, 0);
        assertEquals(text, nextStarted().getStringExtra(Intent.EXTRA_TEXT));

        drawer.performIdentifierAction(R.id.nav_policy, 0);
        // With nothing able to open the policy url, the item starts nothing. Once a browser
        // resolves it, the url is started.
        assertNull(nextStarted());
        canOpen("https://policy.example/privacy");
        drawer.performIdentifierAction(R.id.nav_policy, 0);
        assertEquals("https://policy.example/privacy", nextStarted().getDataString());

        // From here an intent that resolves to no activity throws when started, as it would on a
        // device.
        shadowOf(app).checkActivities(true);
        canOpen("https://play.google.com/store/apps/details?id=com.bxplayer.hdsupported");
        // With only the web link resolvable, rate us opens the store page. Once the market link
        // also resolves, that link is opened instead.
        drawer.performIdentifierAction(R.id.rateus, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.bxplayer.hdsupported", nextStarted().getDataString());
        canOpen("market://details?id=com.bxplayer.hdsupported");
        drawer.performIdentifierAction(R.id.rateus, 0);
        assertEquals("market://details?id=com.bxplayer.hdsupported", nextStarted().getDataString());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenEndsTheApp() {
        folderlistactivity screen = open().get();
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Opening without animation changes the drawer state at once, so the next back sees it
        // open.
        drawer.openDrawer(Gravity.START, false);
        screen.onBackPressed();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(screen.isFinishing());
        drawer.closeDrawer(Gravity.START, false);
        screen.onBackPressed();
        // With the drawer closed, back kills the process, as ShadowProcess records, and also
        // finishes the screen.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nightSwitchStoresItsThemeAndTheScreenComesBackInIt() {
        ActivityController<folderlistactivity> controller = open();
        folderlistactivity day = controller.get();
        int[] colors = day.getResources().getIntArray(R.array.colors);
        // The default theme index is 11, so the bar starts with colors[11].
        assertEquals(colors[11], barColour(day));
        Switch night = (Switch) day.navigationView.getMenu().findItem(R.id.night).getActionView();
        assertFalse(night.isChecked());
        night.setChecked(true);
        idle();
        // Night on stores 13 and recreates the screen. controller.get then returns the new
        // instance.
        assertEquals(13, ThemePrefs.getInstance(app).getThemeIndex());
        folderlistactivity dark = controller.get();
        assertNotSame(day, dark);
        assertEquals(colors[13], barColour(dark));
        TypedValue primary = new TypedValue();
        dark.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The recreated screen's colorPrimary resolves to the same colour, so the stored index
        // chooses the theme as well as the bar colour.
        assertEquals(colors[13], primary.data);
        ((Switch) dark.navigationView.getMenu().findItem(R.id.night).getActionView()).setChecked(false);
        idle();
        // Turning night off stores 11 again, and the recreated screen uses colors[11].
        assertEquals(11, ThemePrefs.getInstance(app).getThemeIndex());
        assertEquals(colors[11], barColour(controller.get()));
    }

    @Test
    public void withoutStorageItAsksAndADenialOffersTheAppSettings() {
        // Nothing is granted here, so setup requests storage, and write is the first permission
        // asked for.
        folderlistactivity screen = Robolectric.buildActivity(folderlistactivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Request code 1 with both permissions denied brings up "Need Permissions". Its positive
        // button opens this package's details page in Settings.
        screen.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.bxplayer.hdsupported", settings.getDataString());

        // With a rationale flagged, a new screen shows a new dialog with the same title during
        // setup itself, with no result needed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Robolectric.buildActivity(folderlistactivity.class).setup();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Need Permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void themeScreenChecksTheStoredColourAndATapStoresAnother() {
        // Index 4 is stored before setup, so the picker marks the fifth tile.
        ThemePrefs.getInstance(app).setThemeIndex(4);
        ActivityController<theme_activity> controller = Robolectric.buildActivity(theme_activity.class).setup();
        idle();
        theme_activity first = controller.get();
        RecyclerView colours = first.findViewById(R.id.rec);
        // Shows 15 colours in three columns. The check mark is visible on tile 4 and invisible on
        // tile 2.
        assertEquals(15, colours.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) colours.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, colours.getChildAt(4).findViewById(R.id.checked).getVisibility());
        assertEquals(View.INVISIBLE, colours.getChildAt(2).findViewById(R.id.checked).getVisibility());
        colours.getChildAt(2).performClick();
        idle();
        // Tapping tile 2 stores index 2 and recreates the screen, whose toolbar then takes
        // colors[2].
        assertEquals(2, ThemePrefs.getInstance(app).getThemeIndex());
        theme_activity second = controller.get();
        assertNotSame(first, second);
        int[] colors = second.getResources().getIntArray(R.array.colors);
        assertEquals(colors[2], ((ColorDrawable) second.findViewById(R.id.toolbar).getBackground()).getColor());
        // Home finishes the theme screen.
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
    }
}
