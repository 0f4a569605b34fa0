/*
 * Lists one folder's videos. onCreate queries MediaStore for the rows whose bucket id equals the
 * "id" extra, newest modification first, and turns each row into a Video with a formatted size and
 * date. It hands the list to a VideoAdapter whose layout follows the stored view type. The search
 * box is wired in onCreateOptionsMenu and passes every query change to that adapter's filter, so
 * the adapter must already exist when the menu is first used, which holds because onCreate runs
 * before the options menu is built.
 */
package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.VideoAdapter;
import app.model.Video;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.prefs.ThemePrefs;
import com.bxplayer.hdsupported.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The videos of one folder (extras "id", its MediaStore bucket id, and "name"), as rows or, in
 * grid mode, tiles in two columns; the search box in the action bar filters them by name.
 */
public class videolist_activity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    public VideoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_activity);
        setTitle(getIntent().getStringExtra("name"));

        ArrayList<Video> videos = new ArrayList<>();
        // The bucket id goes in as a selection argument bound to the "?" placeholder.
        // DATE_MODIFIED DESC puts the newest video first, so in Movies Birthday (1700001000) comes
        // before Holiday (1700000000).
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{getIntent().getStringExtra("id")},
                MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        // moveToNext returns false at once for a folder with no rows, which leaves the list empty
        // and gives the adapter nothing to show.
        while (cursor.moveToNext()) {
            Video video = new Video();
            video.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            video.name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            video.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            // Formatter turns the byte count into locale-dependent display text, so the size field
            // holds a label and no longer a number.
            video.size = Formatter.formatFileSize(this, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
            // MediaStore keeps the modification time in seconds.
            video.dateModified = DateFormat.getDateInstance().format(new Date(1000 * cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))));
            video.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            videos.add(video);
        }
        // The cursor is closed only after the loop, because every column read has to come before
        // this line.
        cursor.close();

        // The stored view type defaults to grid when nothing is stored. Grid gets two columns, and
        // the adapter's last argument is true only for the list layout.
        boolean isGrid = ThemePrefs.getInstance(this).isGridView();
        RecyclerView recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(isGrid ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        // The adapter also receives the screen width in pixels.
        adapter = new VideoAdapter(this, videos, getResources().getDisplayMetrics().widthPixels, !isGrid);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's own handling, since filtering
        // already follows each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Android's Filter runs the filtering on a worker thread and publishes the result to the
        // list later, so rows change after this call returns.
        adapter.getFilter().filter(query);
        return true;
    }
}
