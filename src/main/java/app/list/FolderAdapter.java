/*
 * Shows folders from a static, shared list, either as grid cards or, in video mode, as list rows.
 * The mode is fixed at construction. It decides which layout onCreateViewHolder inflates and which
 * views each holder looks up and wires. A tap writes the row's index to the folder list activity's
 * clickedPosition. Then it either shows that activity's interstitial, leaving the ad's close
 * listener to open the folder, or opens the video list at once when no ad is loaded. The click
 * listener fields are cast to the activity's handler types on each tap.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.model.FolderItem;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.folderlistactivity;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.FolderClickHandler;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.VideoClickHandler;
import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videolist_activity;
import com.bxplayer.hdsupported.R;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    public final Context context;
    public final int cardWidth;
    /**
     * Static, and replaced by each new adapter's constructor, so every instance, and the ad-close
     * action, use whichever list was passed last.
     */
    public static List<FolderItem> folders;
    /**
     * The constructor does not set this; grid-mode taps cast it to FolderClickHandler, so callers
     * must assign one of those before any tap.
     */
    public FolderClickListener folderClickListener;
    public boolean isVideoMode;
    /**
     * Likewise left unset by the constructor; video-mode taps cast it to VideoClickHandler.
     */
    public VideoClickListener videoClickListener;

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout card;
        public TextView count;
        /**
         * Both this and position hold the bound index; video-mode taps read folderPosition and
         * grid-mode taps read position.
         */
        public int folderPosition;
        public int position;
        public CardView cardView;
        public final TextView duration;
        public final ImageView thumb;
        public final TextView title;

        public FolderViewHolder(View view) {
            super(view);

            this.thumb = view.findViewById(R.id.imageView2);
            this.title = view.findViewById(R.id.name);
            this.duration = view.findViewById(R.id.duration);




            // isVideoMode is read while the holder is built and must match the layout inflated in
            // onCreateViewHolder; in grid mode count stays null, which is why onBindViewHolder
            // only sets it in video mode.
            if (FolderAdapter.this.isVideoMode) {
                this.count = view.findViewById(R.id.count);
                this.card = view.findViewById(R.id.card);

                this.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        VideoClickHandler handler = (VideoClickHandler) videoClickListener;
                        folderlistactivity activity = handler.activity;
                        // clickedPosition is set before show() because the ad's close listener
                        // reads it to pick the folder.
                        activity.clickedPosition = folderPosition;
                        // Show the ad if it is ready, otherwise open the folder right away
                        if (activity.interstitialAd.isLoaded()) {
                            handler.activity.interstitialAd.show();
                        } else {
                            Intent intent = new Intent(handler.activity.getApplicationContext(), videolist_activity.class);
                            intent.putExtra("id", FolderAdapter.folders.get(folderPosition).id);
                            intent.putExtra("name", FolderAdapter.folders.get(folderPosition).name);
                            handler.activity.startActivity(intent);
                        }
                    }
                });
                // Video mode stops here, so cardView stays null and only card gets a listener.
                return;
            }

            this.cardView = view.findViewById(R.id.card);

            this.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FolderClickHandler handler = (FolderClickHandler) folderClickListener;
                    folderlistactivity activity = handler.activity;
                    // Reads the position from the latest bind, so a recycled holder opens the
                    // folder it shows now.
                    activity.clickedPosition = position;
                    // Show the ad if it is ready, otherwise open the folder right away
                    if (activity.interstitialAd.isLoaded()) {
                        handler.activity.interstitialAd.show();
                    } else {
                        Intent intent = new Intent(handler.activity.getApplicationContext(), videolist_activity.class);
                        intent.putExtra("id", FolderAdapter.folders.get(position).id);
                        intent.putExtra("name", FolderAdapter.folders.get(position).name);
                        handler.activity.startActivity(intent);
                    }
                }
            });
        }
    }

    public interface FolderClickListener {
    }

    public interface VideoClickListener {
    }

    public FolderAdapter(Context context, List<FolderItem> folderList, int cardWidth, boolean isVideoMode) {
        this.context = context;
        folders = folderList;
        this.cardWidth = cardWidth;
        this.isVideoMode = isVideoMode;
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        LayoutInflater from = LayoutInflater.from(this.context);
        if (this.isVideoMode) {

            view = from.inflate(R.layout.video_list_main, viewGroup, false);
        } else {
            view = from.inflate(R.layout.folder_card, viewGroup, false);
            CardView cardView = view.findViewById(R.id.card);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // Grid cards are half as tall as the given width; a cardWidth of 400 gives a card 200
            // pixels high.
            layoutParams.height = this.cardWidth / 2;
            cardView.setLayoutParams(layoutParams);
        }
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, int position) {
        folderViewHolder.position = position;
        folderViewHolder.folderPosition = position;
        folderViewHolder.title.setText(folders.get(position).name);
        Glide.with(this.context).load(folders.get(position).thumbUrl).into(folderViewHolder.thumb);
        // The folder's video count goes into the duration view in both modes, and also into count
        // in video mode.
        folderViewHolder.duration.setText(folders.get(position).videoCount);


        if (this.isVideoMode) {
            folderViewHolder.count.setText(folders.get(position).videoCount);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the static list, so the result follows the last list passed to any FolderAdapter.
        return folders.size();
    }
}
