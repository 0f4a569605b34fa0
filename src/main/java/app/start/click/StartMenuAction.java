/*
 * Ad listener for the start screen that runs, when the interstitial closes, the action stored
 * earlier in the activity's selectedIndex. A value of 1 opens the folder list, 2 opens the app's
 * store page, 3 shares a store link and 4 opens the first app entry's privacy policy. Each of
 * these then asks for a new interstitial. Any other value does nothing and loads no ad.
 */
package app.start.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.MyApplication;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.TapToStartActivity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.folderlistactivity;
import com.google.android.gms.ads.AdListener;

/**
 * Runs the start-screen action chosen through {@code selectedIndex}.
 */
public class StartMenuAction extends AdListener {
    public final TapToStartActivity activity;

    public StartMenuAction(TapToStartActivity tapToStartActivity) {
        this.activity = tapToStartActivity;
    }

    @Override
    public void onAdClosed() {

        if (this.activity.selectedIndex == 1) {
            Intent intent = new Intent(this.activity, folderlistactivity.class);
            // With CLEAR_TOP, activities above an existing folder
            // list are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.loadInterstitialAd();
        }
        if (this.activity.selectedIndex == 2) {


            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.bxplayer.hdsupported");
            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as its own task.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                this.activity.startActivity(intent1);
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.bxplayer.hdsupported")));
            }



            this.activity.loadInterstitialAd();
        }
        if (this.activity.selectedIndex == 3) {



            // labelRes is the string resource of the app's label and becomes the share subject.
            int stringId = this.activity.getApplicationInfo().labelRes;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getApplicationContext().getString(stringId));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Install this cool application: " + " " + "https://play.google.com/store/apps/details?id=com.bxplayer.hdsupported");
            // createChooser makes the user pick the sharing app each time, even when a default is
            // set.
            this.activity.startActivity(Intent.createChooser(sendIntent, "Share link:"));
            this.activity.loadInterstitialAd();
        }
        if (this.activity.selectedIndex == 4) {

            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            // MyApplication.apps must hold at least one entry, with a privacy policy link, by the
            // time this runs.
            intent1.setData(Uri.parse(MyApplication.apps.get(0).privacyPolicy));
            // NEW_TASK is needed because the start goes through the application context rather
            // than an activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.getApplicationContext().startActivity(intent1);
            this.activity.loadInterstitialAd();
        }
    }

    /**
     * Loading needs no action; only the close callback navigates.
     */
    @Override
    public void onAdLoaded() {
    }
}
