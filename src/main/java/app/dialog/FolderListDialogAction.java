/*
 * Ad listener that, once the interstitial closes, opens the video list for the folder the user
 * tapped in the folder list screen, then asks for the next interstitial. It finds the folder by
 * the activity's clickedPosition in the static FolderAdapter.folders list, so that field must be
 * set before the ad is shown.
 */
package app.dialog;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import app.list.FolderAdapter;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.folderlistactivity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videolist_activity;

public class FolderListDialogAction extends AdListener {
    public final folderlistactivity folderListActivity;

    public FolderListDialogAction(folderlistactivity activity) {
        this.folderListActivity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(this.folderListActivity.getApplicationContext(), videolist_activity.class);
        // clickedPosition must still be a valid index into FolderAdapter.folders when the ad
        // closes, because both the id and the name are read from that entry.
        intent.putExtra("id", FolderAdapter.folders.get(this.folderListActivity.clickedPosition).id);
        intent.putExtra("name", FolderAdapter.folders.get(this.folderListActivity.clickedPosition).name);
        this.folderListActivity.startActivity(intent);
        // Asks for another interstitial right after opening the list, so a later folder tap can
        // find one ready.
        this.folderListActivity.loadInterstitialAd();
    }

    /**
     * Nothing happens when an ad finishes loading; the folder adapter checks isLoaded itself at
     * tap time.
     */
    @Override
    public void onAdLoaded() {
    }
}
