package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import app.list.FolderAdapter;

/**
 * The folder list's listener for grid cards; FolderAdapter reads the activity from it.
 */
public class FolderClickHandler implements FolderAdapter.FolderClickListener {
    public final folderlistactivity activity;

    public FolderClickHandler(folderlistactivity activity) {
        this.activity = activity;
    }
}
