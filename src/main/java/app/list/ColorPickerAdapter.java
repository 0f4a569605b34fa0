/*
 * Lists theme colours as cards and lets the user pick one. Each card shows the colour at its
 * position in the colors array. The card whose position equals the saved theme index in ThemePrefs
 * gets a check mark. A tap stores the holder's position as the new theme index, rebinds the list
 * and recreates the activity so the new theme takes effect.
 */
package app.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bxplayer.hdsupported.R;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.prefs.ThemePrefs;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {
    public final Activity activity;
    public final int[] colors;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position from the last onBindViewHolder call; the click handler saves this value as the
         * theme index, so tapping the third card stores 2.
         */
        public int position;
        public CardView card;
        public final ImageView checkedIcon;

        public ColorViewHolder(View view) {
            super(view);
            this.card = view.findViewById(R.id.color);
            this.checkedIcon = view.findViewById(R.id.checked);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The index is stored before recreate() restarts the activity, so the new
                    // index is already saved when the activity comes back.
                    ThemePrefs.getInstance(ColorPickerAdapter.this.activity).setThemeIndex(ColorViewHolder.this.position);
                    ColorPickerAdapter.this.notifyDataSetChanged();
                    ColorPickerAdapter.this.activity.recreate();
                }
            });
        }
    }

    public ColorPickerAdapter(Activity activity, int[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.color_card, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder colorViewHolder, int position) {
        colorViewHolder.position = position;
        colorViewHolder.card.setCardBackgroundColor(this.colors[position]);
        // Invisible keeps the check icon's space, so
        // cards do not shift.
        colorViewHolder.checkedIcon.setVisibility(ThemePrefs.getInstance(this.activity).getThemeIndex() == position ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // One card per colour, so the theme indices this list can store run from 0 to
        // colors.length - 1.
        return this.colors.length;
    }
}
