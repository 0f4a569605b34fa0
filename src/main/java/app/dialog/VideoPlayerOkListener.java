/*
 * Dialog button handler that closes the dialog and then tells the video player activity, through
 * its static onDialogConfirmed hook, that the choice was confirmed.
 */
package app.dialog;

import android.content.DialogInterface;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videoplayer_activity;

public class VideoPlayerOkListener implements DialogInterface.OnClickListener {
    public final videoplayer_activity activity;

    public VideoPlayerOkListener(videoplayer_activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Cancelling first means the dialog is gone before the activity reacts.
        dialogInterface.cancel();
        videoplayer_activity.onDialogConfirmed(this.activity);
    }
}
