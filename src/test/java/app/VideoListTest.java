/*
 * Checks the folder video list against a MediaStore table that is filled before each test. It
 * covers how rows look for each stored view type, search filtering, tap to play, multi-select, the
 * row menu and deletes. Each test reaches the screen as a user does: it taps the first folder in
 * the folder list and builds videolist_activity from the intent that tap started, so the screen
 * gets the same extras. Deletes are checked both in the adapter's shown rows and in the provider
 * table. Dialogs and popup menus are driven through Robolectric shadows, and the interstitial
 * outcome is set with InterstitialAd.noFill.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.VideoAdapter;
import app.model.Video;
import host.MediaStoreProvider;
import com.bxplayer.hdsupported.R;
import com.google.android.gms.ads.InterstitialAd;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.folderlistactivity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videolist_activity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videoplayer_activity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.prefs.ThemePrefs;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class VideoListTest extends AppTestBase {
    /**
     * Set by openMovies, which a test may call again to rebuild the screen after changing a
     * setting.
     */
    private videolist_activity screen;
    private RecyclerView rows;

    @Before
    public void addFolders() {
        grantStorage();
        addVideos();
    }

    /** Opens the Movies folder (Birthday, then the older Holiday) as the folder list does. */
    private void openMovies() {
        folderlistactivity folders = Robolectric.buildActivity(folderlistactivity.class).setup().get();
        idle();
        folders.recyclerView.getChildAt(0).performClick();
        idle();
        // Building from the started intent hands the list screen the folder that was tapped.
        screen = Robolectric.buildActivity(videolist_activity.class, nextStarted()).setup().get();
        idle();
        rows = screen.findViewById(R.id.rec);
    }

    /**
     * Reads a view's text in a laid-out row; the row is a child index of the recycler view, not an
     * adapter position.
     */
    private String text(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private int countInMediaStore(String path) {
        // Counts provider rows with exactly this _data path. The provider queries its one table
        // whatever the URI, so a zero shows the delete reached it. Try-with-resources closes the
        // cursor.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.DATA + " = ?", new String[]{path}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void theFolderVideosShowAsRowsOrTilesByTheStoredViewType() {
        openMovies();
        assertEquals("Movies", screen.getTitle().toString());
        // The default view type is a two-column grid, whose tiles have no size view.
        assertEquals(2, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        assertEquals(2, rows.getChildCount());
        assertNull(rows.getChildAt(0).findViewById(R.id.size));

        // Storing false for main_view_type switches to a plain list. commit writes at once, and
        // the screen is rebuilt so that it reads the new value.
        ThemePrefs.getInstance(app).prefs.edit().putBoolean("main_view_type", false).commit();
        openMovies();
        assertFalse(rows.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, rows.getChildCount());
        assertEquals("Birthday.mp4", text(0, R.id.name));
        // The expected size and date go through the same Formatter and DateFormat as the screen,
        // so they follow the test locale. addVideo stores seconds, while the Date takes
        // milliseconds.
        assertEquals("10:00", text(0, R.id.duration));
        assertEquals("Size: " + Formatter.formatFileSize(app, 4096), text(0, R.id.size));
        assertEquals("Modified: " + DateFormat.getDateInstance().format(new Date(1700001000000L)), text(0, R.id.date));
        assertEquals("Holiday.mp4", text(1, R.id.name));
        assertEquals("1:05", text(1, R.id.duration));
    }

    @Test
    public void theSearchBoxKeepsTheVideosWhoseNameHoldsTheQuery() throws Exception {
        openMovies();
        EditText search = screen.findViewById(R.id.search_src_text);
        // Upper-case HOLI still matches Holiday.mp4, so matching ignores case. The filter lands
        // after a looper pass, so the count is awaited.
        search.setText("HOLI");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // displayedVideos is the adapter's static list of the rows now shown.
        assertEquals("Holiday.mp4", VideoAdapter.displayedVideos.get(0).name);
        search.setText("");
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void deletingWhileFilteredTakesTheVideosOutOfTheFullListToo() throws Exception {
        InterstitialAd.noFill = true;
        // A third video in the same folder whose name also holds HOLI, so the filter keeps two
        // rows. Its parent /sdcard/Movies gives it the same bucket as the others.
        MediaStoreProvider.addVideo(app.getContentResolver(), "/sdcard/Movies/Holiday Trip.mp4", 1700000100, 1000, 10);
        openMovies();
        screen.onQueryTextChange("HOLI");
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Row 0 of the filtered list is Holiday Trip, as the count check after the delete
        // confirms.
        rows.getChildAt(0).performLongClick();
        screen.adapter.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, countInMediaStore("/sdcard/Movies/Holiday Trip.mp4"));
        // The filtered view drops the deleted row at once.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Holiday.mp4", text(0, R.id.name));

        // Deletes Holiday through the row menu while still filtered. Clearing the query must not
        // bring either deleted video back, which leaves only Birthday.
        rowMenu(0, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        screen.onQueryTextChange("");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        idle();
        assertEquals("Birthday.mp4", text(0, R.id.name));
    }

    /**
     * Checks the player intent: the start position, and the names in the serialized list in order.
     * The list is the shown list, not only the tapped video.
     */
    private void assertPlays(int position, String... names) {
        Intent play = nextStarted();
        assertEquals(videoplayer_activity.class.getName(), play.getComponent().getClassName());
        assertEquals(position, play.getIntExtra("position", -1));
        List<Video> list = (List<Video>) play.getSerializableExtra("list");
        assertEquals(names.length, list.size());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], list.get(i).name);
        }
    }

    @Test
    public void aTapPlaysTheShownListFromThatVideo() {
        InterstitialAd.noFill = true;
        openMovies();
        // Row 1 is Holiday, so the player starts at position 1 of the two-video list.
        rows.getChildAt(1).performClick();
        assertPlays(1, "Birthday.mp4", "Holiday.mp4");
    }

    @Test
    public void aTapShowsTheLoadedAdThenPlays() {
        openMovies();
        assertTrue(screen.adapter.interstitialAd.isLoaded());
        // With the ad loaded, the tap only shows it; nothing starts until idle runs the posted
        // close, which then starts the player.
        rows.getChildAt(1).performClick();
        assertNull(nextStarted());
        idle();
        assertPlays(1, "Birthday.mp4", "Holiday.mp4");
    }

    @Test
    public void aLongPressSelectsAndTheSelectionPlaysOrIsDeleted() {
        InterstitialAd.noFill = true;
        openMovies();
        VideoAdapter adapter = screen.adapter;
        // A long press starts the action mode with the pressed row selected. The idle lets every
        // row rebind and show its checkbox.
        rows.getChildAt(1).performLongClick();
        assertEquals("1 selected", adapter.actionMode.getTitle().toString());
        idle();
        CheckBox unpicked = rows.getChildAt(0).findViewById(R.id.delete);
        assertEquals(View.VISIBLE, unpicked.getVisibility());
        assertFalse(unpicked.isChecked());
        assertTrue(((CheckBox) rows.getChildAt(1).findViewById(R.id.delete)).isChecked());
        // In action mode a tap toggles selection instead of playing.
        rows.getChildAt(0).performClick();
        assertEquals("2 selected", adapter.actionMode.getTitle().toString());
        // Playing the selection starts at position 0 with the selected videos in list order. It
        // also ends the action mode, after which the adapter holds a null actionMode.
        adapter.actionMode.getMenu().performIdentifierAction(R.id.play, 0);
        assertPlays(0, "Birthday.mp4", "Holiday.mp4");
        assertNull(adapter.actionMode);

        rows.getChildAt(0).performLongClick();
        // The two taps on row 1 select and then unselect it, which leaves only Birthday selected.
        rows.getChildAt(1).performClick();
        rows.getChildAt(1).performClick();
        assertEquals("1 selected", adapter.actionMode.getTitle().toString());
        adapter.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the selected Birthday leaves the provider; Holiday stays.
        assertEquals(0, countInMediaStore("/sdcard/Movies/Birthday.mp4"));
        assertEquals(1, countInMediaStore("/sdcard/Movies/Holiday.mp4"));
        assertEquals(1, adapter.getItemCount());
        assertEquals("Holiday.mp4", text(0, R.id.name));
        assertNull(adapter.actionMode);

        rows.getChildAt(0).performLongClick();
        // Unselecting the last selected row ends the action mode.
        rows.getChildAt(0).performClick();
        assertNull(adapter.actionMode);
    }

    /**
     * Clicks the row's overflow view, then calls the latest popup's item listener with the item
     * found by id, which acts as a tap on that item.
     */
    private void rowMenu(int row, int item) {
        rows.getChildAt(row).findViewById(R.id.extra).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void theRowMenuSharesTheVideoOrDeletesItAfterAsking() {
        openMovies();
        rowMenu(1, R.id.share);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Holiday is the first video added, MediaStore row 1.
        assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Only the read-grant bit is compared; the text extra is the file name.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("Holiday.mp4", share.getStringExtra(Intent.EXTRA_TEXT));

        // The first delete is declined and leaves the provider untouched. The second is accepted
        // and removes the video from both the provider and the shown rows.
        rowMenu(1, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, countInMediaStore("/sdcard/Movies/Holiday.mp4"));
        rowMenu(1, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, countInMediaStore("/sdcard/Movies/Holiday.mp4"));
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(1, rows.getChildCount());
    }
}
