/*
 * Lists videos with a thumbnail loaded from each video's path, plus its name and duration text,
 * and jumps the given player to a row when it is tapped. The row index is passed straight to the
 * player as its window index, with a start position of 0 ms. The videos list must therefore be in
 * the same order as the player's playlist.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bxplayer.hdsupported.R;

import app.model.Video;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.Player;

import java.util.List;

/**
 * Shows playlist cards. A click seeks the player given to the constructor to the row's video.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    public final Context context;
    public final Player player;
    public final List<Video> videos;


    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final TextView duration;

        public final TextView name;
        /**
         * Updated on each bind and read at tap time, so a recycled holder seeks to the row it
         * currently shows.
         */
        public int position;
        public final ImageView thumb;

        public PlaylistViewHolder(View view) {
            super(view);
            this.thumb = view.findViewById(R.id.thumb);
            this.name = view.findViewById(R.id.name);
            this.duration = view.findViewById(R.id.duration);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Moves the adapter's player to the start of the bound row's video.
                    player.seekTo(position, 0L);
                }
            });
        }
    }

    public PlaylistAdapter(Context context, List<Video> videos, Player player) {
        this.context = context;
        this.videos = videos;
        this.player = player;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PlaylistViewHolder(LayoutInflater.from(this.context).inflate(R.layout.playlist_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder playlistViewHolder, int position) {
        playlistViewHolder.position = position;
        // Glide loads the thumbnail from the video file path itself, not from a separate image.
        Glide.with(this.context).load(this.videos.get(position).path).into(playlistViewHolder.thumb);
        playlistViewHolder.name.setText(this.videos.get(position).name);
        playlistViewHolder.duration.setText(this.videos.get(position).getDuration());
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list reference, so later changes to that list show only
        // after a notify call.
        return this.videos.size();
    }
}
