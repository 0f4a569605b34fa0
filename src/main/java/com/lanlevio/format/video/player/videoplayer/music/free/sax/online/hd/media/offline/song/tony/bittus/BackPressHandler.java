package com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus;

import android.os.Process;

/**
 * The app's exit step: back on the start screen, or on the folder list with its drawer closed,
 * ends the app's process.
 */
public class BackPressHandler {
    public static void handle() {
        Process.killProcess(Process.myPid());
    }
}
