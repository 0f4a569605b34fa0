/*
 * Dialog button handler for the video player that only cancels the dialog; it ignores the activity
 * passed to its constructor.
 */
package app.dialog;

import android.content.DialogInterface;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videoplayer_activity;

public class VideoPlayerCancelListener implements DialogInterface.OnClickListener {
    public VideoPlayerCancelListener(videoplayer_activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
