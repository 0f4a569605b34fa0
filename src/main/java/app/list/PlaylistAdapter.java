package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bxplayer.hdsupported.R;

import app.start.click.PlaylistItem;
import d.e.b.b.g0;

import java.util.List;

/**
 * Shows playlist cards. A click passes the row index to the g0 object given to the constructor.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    public final Context context;
    public final g0 imageLoader;
    public final List<PlaylistItem> playlists;


    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final TextView duration;

        public final TextView name;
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
                    PlaylistViewHolder holder = PlaylistViewHolder.this;
                    // Sends the bound row index and 0L to the g0 object held by the adapter.
                    holder.outerAdapter().imageLoader.a(holder.position, 0L);
                }
            });
        }


        final PlaylistAdapter outerAdapter() {
            return PlaylistAdapter.this;
        }
    }

    public PlaylistAdapter(Context context, List<PlaylistItem> list, g0 g0Var) {
        this.context = context;
        this.playlists = list;
        this.imageLoader = g0Var;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PlaylistViewHolder(LayoutInflater.from(this.context).inflate(R.layout.playlist_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder playlistViewHolder, int i) {
        // Refreshed on every bind, because recycled holders show other rows and the click must
        // report the current index.
        playlistViewHolder.position = i;
        d.d.a.b_2.b(this.context).a(this.playlists.get(i).name).a(playlistViewHolder.thumb);
        playlistViewHolder.name.setText(this.playlists.get(i).title);
        playlistViewHolder.duration.setText(this.playlists.get(i).getVideoCount());
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }
}
