package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored theme index (0 to 14, styles t1 to t15) and the folder list's view type
 * ("main_view_type": true for the grid), which the folder list writes through prefs.
 */
public class ThemePrefs {
    public final SharedPreferences prefs;

    public ThemePrefs(Context context) {
        this.prefs = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
    }

    public static ThemePrefs getInstance(Context context) {
        return new ThemePrefs(context);
    }

    /** 11 unless one was stored: the theme that the night switch stores for off. */
    public int getThemeIndex() {
        return prefs.getInt("theme_index", 11);
    }

    public void setThemeIndex(int index) {
        prefs.edit().putInt("theme_index", index).commit();
    }

    public boolean isGridView() {
        return prefs.getBoolean("main_view_type", true);
    }
}
