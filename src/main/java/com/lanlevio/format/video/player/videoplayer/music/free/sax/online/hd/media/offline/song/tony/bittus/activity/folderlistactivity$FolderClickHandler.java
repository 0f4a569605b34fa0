package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import app.list.FolderAdapter;

/**
 * The folder list's listener for grid cards; FolderAdapter reads the activity from this$0.
 */
public class folderlistactivity$FolderClickHandler implements FolderAdapter.FolderClickListener {
    public final folderlistactivity this$0;

    public folderlistactivity$FolderClickHandler(folderlistactivity activity) {
        this.this$0 = activity;
    }
}
