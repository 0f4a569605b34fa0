package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity;

import app.list.FolderAdapter;

/**
 * The folder list's listener for list rows; FolderAdapter reads the activity from it.
 */
public class VideoClickHandler implements FolderAdapter.VideoClickListener {
    public final folderlistactivity activity;

    public VideoClickHandler(folderlistactivity activity) {
        this.activity = activity;
    }
}
