/*
 * Finishes a row click that VideoAdapter held back while an interstitial ad was on screen, then
 * asks the adapter to load the next ad. It reads the row that the adapter's click handler stored
 * in selectedView, selectCheckBox and selectedPosition, along with the adapter's static list and
 * selection flag. It therefore relies on that handler setting those fields before it calls show().
 */
package app.list;

import android.content.Intent;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videoplayer_activity;

import com.google.android.gms.ads.AdListener;

import java.io.Serializable;

public class AdCloseListener extends AdListener {

    public final VideoAdapter adapter;

    public AdCloseListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    // Completes the item click that was deferred while the ad was shown.
    @Override
    public void onAdClosed() {
        // Outside selection mode the whole displayed list and the clicked index are sent, the same
        // extras the adapter's direct click uses.
        if (!VideoAdapter.inSelectionMode) {
            Intent intent = new Intent(adapter.context, videoplayer_activity.class);
            intent.putExtra("list", (Serializable) VideoAdapter.displayedVideos);
            intent.putExtra("position", adapter.selectedPosition);
            adapter.context.startActivity(intent);
        }
        else {
            if (adapter.selectedItems.get(adapter.selectedPosition)) {
                adapter.selectedView.setSelected(false);
                adapter.selectCheckBox.setChecked(false);
                adapter.selectedItems.delete(adapter.selectedPosition);
                // Removing the last selected row ends the action mode, whose destroy callback
                // clears the selection; the early return skips the title but still requests an ad.
                if (adapter.selectedItems.size() == 0) {
                    adapter.actionMode.finish();
                    adapter.notifyDataSetChanged();
                    adapter.requestAd();
                    return;
                }
            } else {
                adapter.selectedView.setSelected(true);
                adapter.selectCheckBox.setChecked(true);
                adapter.selectedItems.put(adapter.selectedPosition, true);
            }
            adapter.actionMode.setTitle(String.format("%d selected", adapter.selectedItems.size()));
        }
        adapter.requestAd();
    }

    @Override
    public void onAdLoaded() {}
}
