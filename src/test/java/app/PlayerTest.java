/*
 * Tests the player screen with three made-up videos. play builds the intent list, starts the
 * activity at a position and idles. releasePlayer tears the controller down after each test, so
 * onDestroy releases the ExoPlayer. One test checks the media items, the start index, autoplay and
 * that tapping a playlist row moves to that item's start. The other checks that back asks first
 * and only OK finishes.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Video;
import com.bxplayer.hdsupported.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videoplayer_activity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PlayerTest extends AppTestBase {
    private ActivityController<videoplayer_activity> controller;

    private videoplayer_activity play(int position) {
        ArrayList<Video> list = new ArrayList<>();
        for (String name : new String[]{"One.mp4", "Two.mp4", "Three.mp4"}) {
            Video video = new Video();
            video.name = name;
            video.path = "/sdcard/Movies/" + name;
            // Durations grow by 65000 ms per item: 65000, 130000 and 195000. So Two shows "2:10",
            // since 130 s is 2 min 10 s.
            video.duration = 65000 * (list.size() + 1);
            list.add(video);
        }
        // ArrayList and Video are both Serializable, so putExtra stores the list in its serialized
        // form.
        Intent intent = new Intent(app, videoplayer_activity.class).putExtra("list", list).putExtra("position", position);
        controller = Robolectric.buildActivity(videoplayer_activity.class, intent).setup();
        idle();
        return controller.get();
    }

    @After
    public void releasePlayer() {
        // Pause, stop and destroy follow the lifecycle order, and destroy runs onDestroy, which
        // releases the player.
        controller.pause().stop().destroy();
    }

    @Test
    public void playsTheListFromThePositionAndThePlaylistMovesToATappedVideo() {
        ExoPlayer player = play(2).player;
        assertEquals(3, player.getMediaItemCount());
        assertEquals("/sdcard/Movies/Three.mp4", player.getMediaItemAt(2).localConfiguration.uri.toString());
        // The player starts at position 2, so the current index is 2, and play() has set
        // playWhenReady.
        assertEquals(2, player.getCurrentMediaItemIndex());
        assertTrue(player.getPlayWhenReady());
        RecyclerView playlist = controller.get().findViewById(R.id.playlist);
        assertEquals(3, playlist.getAdapter().getItemCount());
        View second = playlist.getChildAt(1);
        assertEquals("Two.mp4", ((TextView) second.findViewById(R.id.name)).getText().toString());
        assertEquals("2:10", ((TextView) second.findViewById(R.id.duration)).getText().toString());
        // A click on the first row moves the shared player to item 0 at position 0.
        playlist.getChildAt(0).performClick();
        assertEquals(0, player.getCurrentMediaItemIndex());
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void backAsksAndOnlyOkClosesThePlayer() {
        videoplayer_activity screen = play(0);
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog: the screen stays and playWhenReady is still true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        assertTrue(screen.player.getPlayWhenReady());
        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}
