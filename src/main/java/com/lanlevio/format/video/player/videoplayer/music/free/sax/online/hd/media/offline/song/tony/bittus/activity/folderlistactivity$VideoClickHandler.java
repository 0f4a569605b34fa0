package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import app.list.FolderAdapter;

/**
 * The folder list's listener for list rows; FolderAdapter reads the activity from this$0.
 */
public class folderlistactivity$VideoClickHandler implements FolderAdapter.VideoClickListener {
    public final folderlistactivity this$0;

    public folderlistactivity$VideoClickHandler(folderlistactivity activity) {
        this.this$0 = activity;
    }
}
