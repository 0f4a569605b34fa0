/*
 * Plays a list of videos. onCreate reads the serialized Video list from the "list" extra, maps
 * each path to a MediaItem and starts one ExoPlayer at the "position" index. That same player
 * drives both the PlayerView and the playlist adapter under it, so both show the same current
 * item. Back opens a confirm dialog, its OK listener gets this activity, and onDialogConfirmed
 * ends the screen. onDestroy then releases the player.
 */
package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.VideoPlayerCancelListener;
import app.dialog.VideoPlayerOkListener;
import app.list.PlaylistAdapter;
import app.model.Video;
import com.bxplayer.hdsupported.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the videos of extra "list" from extra "position", with the list as a playlist under the
 * player. Back asks whether to leave.
 */
public class videoplayer_activity extends AppCompatActivity {
    public ExoPlayer player;

    /**
     * Ends the screen. The lifecycle then reaches onDestroy, which releases the player.
     */
    public static void onDialogConfirmed(videoplayer_activity activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer_activity);
        List<Video> videos = (List<Video>) getIntent().getSerializableExtra("list");
        List<MediaItem> items = new ArrayList<>();
        for (Video video : videos) {
            items.add(MediaItem.fromUri(video.path));
        }
        player = new ExoPlayer.Builder(this).build();
        // The start index is the "position" extra, or 0 when it is absent, and playback starts 0
        // ms into that item. Position 2 of three videos starts on the third.
        player.setMediaItems(items, getIntent().getIntExtra("position", 0), 0L);
        player.prepare();
        // play sets playWhenReady, so playback begins as soon as preparation completes, with no
        // tap needed.
        player.play();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);

        RecyclerView playlist = findViewById(R.id.playlist);
        playlist.setLayoutManager(new LinearLayoutManager(this));
        playlist.setAdapter(new PlaylistAdapter(this, videos, player));
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage("Stop playing and leave?")
                .setPositiveButton("OK", new VideoPlayerOkListener(this))
                .setNegativeButton("Cancel", new VideoPlayerCancelListener(this))
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player is built in onCreate, so here it is set. It is released after super.onDestroy,
        // when the screen is already going.
        player.release();
    }
}
