/*
 * Once a native ad has loaded for the start screen, finds the template view in the tap-to-start
 * activity, makes it visible and hands it the ad to render. The view is looked up on each load, so
 * the activity's layout must already be set by then.
 */
package app.start.click;

import android.view.View;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.TapToStartActivity;
import com.bxplayer.hdsupported.R;
import com.google.android.ads.nativetemplates.TemplateView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class StartAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final TapToStartActivity activity;

    public StartAdListener(TapToStartActivity tapToStartActivity) {
        this.activity = tapToStartActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        TemplateView templateView = this.activity.findViewById(R.id.my_template);
        templateView.setVisibility(View.VISIBLE);
        templateView.setNativeAd(nativeAd);
    }
}
