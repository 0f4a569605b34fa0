/*
 * Theme picker screen: it applies the stored theme, shows the colors from R.array.colors in a
 * 3-column grid through ColorPickerAdapter, and tints the toolbar with the current theme's entry.
 * The up arrow behaves like back, and folderlistactivity recreates itself on resume if the stored
 * index has changed.
 */
package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.list.ColorPickerAdapter;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.prefs.ThemePrefs;
import com.bxplayer.hdsupported.R;

public class theme_activity extends AppCompatActivity {

    public int[] colors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same mapping as folderlistactivity, 0 to 14 onto t1 to t15, and must run before
        // setContentView.
        switch (ThemePrefs.getInstance(theme_activity.this).getThemeIndex()) {
            case 0:
                setTheme(R.style.t1);
                break;
            case 1:
                setTheme(R.style.t2);
                break;
            case 2:
                setTheme(R.style.t3);
                break;
            case 3:
                setTheme(R.style.t4);
                break;
            case 4:
                setTheme(R.style.t5);
                break;
            case 5:
                setTheme(R.style.t6);
                break;
            case 6:
                setTheme(R.style.t7);
                break;
            case 7:
                setTheme(R.style.t8);
                break;
            case 8:
                setTheme(R.style.t9);
                break;
            case 9:
                setTheme(R.style.t10);
                break;
            case 10:
                setTheme(R.style.t11);
                break;
            case 11:
                setTheme(R.style.t12);
                break;
            case 12:
                setTheme(R.style.t13);
                break;
            case 13:
                setTheme(R.style.t14);
                break;
                case 14:
                setTheme(R.style.t15);
                break;

        }
        setContentView(R.layout.theme_activity);
        RecyclerView rec=findViewById(R.id.rec);
        rec.setHasFixedSize(true);
        rec.setLayoutManager(new GridLayoutManager(this, 3));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }



        colors = getResources().getIntArray(R.array.colors);
        // Concatenating an int array logs the array reference, not its values.
        Log.e("check43", "onCreate: "+colors );
        // The stored theme index must be within the colors array's length.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colors[ThemePrefs.getInstance(theme_activity.this).getThemeIndex()]));

        // The adapter receives this activity and the full color array.
        ColorPickerAdapter adapter = new ColorPickerAdapter(theme_activity.this, colors);
        rec.setAdapter(adapter);




    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
