/*
 * Shows videos in a RecyclerView, as list rows or as tiles, and lets the user play, share, delete,
 * filter and multi-select them. allVideos holds every video, and the static displayedVideos holds
 * the subset now shown; the filter swaps that subset, and every bind, click and delete indexes
 * into it. A long click starts an action mode whose callback owns multi-select: selectedItems maps
 * positions to true, and ending the mode clears it. A row click may first show an interstitial ad,
 * in which case AdCloseListener finishes the click using the selectedView, selectCheckBox and
 * selectedPosition fields set just before.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Video;

import com.lanlevio.format.video.player.videoplayer.music.free.sax.online.hd.media.offline.song.tony.bittus.activity.videoplayer_activity;
import com.bumptech.glide.Glide;
import com.bxplayer.hdsupported.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Static, so it is shared by every adapter and read directly by AdCloseListener; each
     * constructor call and each publishResults call replaces it. Positions in selectedItems and in
     * VideoHolder.position are indices into this list.
     */
    public static List<Video> displayedVideos;
    /**
     * Static flag that decides whether a click plays a video or toggles its selection; a long
     * click sets it, and only onDestroyActionMode clears it.
     */
    public static boolean inSelectionMode;
    public final Context context;
    /** The box of the row last clicked, which AdCloseListener ticks once the ad has closed. */
    public CheckBox selectCheckBox;
    public final List<Video> allVideos;
    /**
     * Used only by the tile layout, whose thumbnail gets half of it.
     */
    public final int thumbHeight;
    public ActionMode actionMode;
    /**
     * Keys are positions in displayedVideos. Deselecting deletes the key rather than storing
     * false, so size() is the number of selected rows.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Picks the row layout and whether the size and date views exist; it is fixed at construction.
     */
    public final Boolean isListLayout;
    /**
     * Replaced on every onCreateViewHolder call, so every click checks the ad made for the most
     * recently created holder.
     */
    public InterstitialAd interstitialAd;
    /**
     * Row view and position of the last clicked row, kept for AdCloseListener.
     */
    public View selectedView;
    public int selectedPosition;
    @SuppressLint("DefaultLocale")
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.context_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu did not change.
            return false;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.play:
                    playSelectedVideos();
                    break;
                case R.id.delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete videos from device?");
                    builder.setMessage(selectedItems.size() + " videos will be deleted permanently from device.");
                    builder.setPositiveButton("DELETE", (dialogInterface, which) -> {
                        File file;
                        ContentResolver resolver;
                        Uri uri;
                        for (int i = 0; i < selectedItems.size(); i++) {
                            file = new File(displayedVideos.get(selectedItems.keyAt(i)).path);
                            String selectionArgs[] = new String[]{file.getAbsolutePath()};
                            resolver = context.getContentResolver();
                            uri = MediaStore.Files.getContentUri("external");
                            resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                            if (file.exists())
                                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
                        }
                        // Walks from the end so that removals do not shift indices still to be
                        // checked. With rows 2 and 5 selected, 5 is removed first and 2 still
                        // names the same video; going forward, removing 2 would move the old row 5
                        // to index 4.
                        for (int i = displayedVideos.size() - 1; i > -1; i--)
                            if(selectedItems.get(i))
                                allVideos.remove(displayedVideos.remove(i));
                        notifyDataSetChanged();
                        // Finishing the mode runs onDestroyActionMode, which clears selectedItems
                        // only after the loops above have used it.
                        actionMode.finish();
                    });
                    builder.setNegativeButton("CANCEL", (dialogInterface, which) -> dialogInterface.cancel());
                    builder.create().show();
                    break;
                default:
                    // Unknown items are reported as not handled.
                    return false;
            }
            return true;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including the finish() calls made from clicks, so this
            // is where all selection state is reset; the rebind hides every checkbox again.
            inSelectionMode = false;
            actionMode = null;
            selectedItems.clear();
            notifyDataSetChanged();
        }
    };

    public VideoAdapter(Context context, List<Video> videos, int thumbHeight, boolean isListLayout) {
        this.context = context;
        this.allVideos = videos;
        this.thumbHeight = thumbHeight;
        displayedVideos = videos;
        this.isListLayout = isListLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isListLayout) view = inflater.inflate(R.layout.video_list, parent, false);
        else {
            view = inflater.inflate(R.layout.video_tile, parent, false);
            ImageView thumbView = view.findViewById(R.id.thumb);
            ViewGroup.LayoutParams params = thumbView.getLayoutParams();
            // Integer halving, so a thumbHeight of 401 gives a 200 px thumbnail.
            params.height = thumbHeight / 2;
            thumbView.setLayoutParams(params);
        }
        try {
            // A new ad object replaces the field for each holder created and starts loading at
            // once.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
            interstitialAd.setAdListener(new AdCloseListener(this));
            requestAd();
        } catch (Exception e) {
            // Ad setup failures are ignored.
        }
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoHolder videoHolder = (VideoHolder) holder;
        CheckBox selectCheckBox = videoHolder.selectCheckBox;
        // Kept on the holder because its listeners are set once in the constructor and read this
        // field at click time, so they act on whichever row is bound now.
        videoHolder.position = position;
        videoHolder.nameView.setText(displayedVideos.get(position).name);
        videoHolder.durationView.setText(displayedVideos.get(position).getDuration());
        if (isListLayout) {
            videoHolder.sizeView.setText(String.format("Size: %s", displayedVideos.get(position).size));
            videoHolder.dateView.setText(String.format("Modified: %s", displayedVideos.get(position).dateModified));
        }
        Glide.with(context).load(displayedVideos.get(position).path).into(videoHolder.thumbView);
        // The menu button is hidden while selecting so the popup cannot open. selectCheckBox is
        // this row's own box.
        if (inSelectionMode) {
            videoHolder.menuButton.setVisibility(View.INVISIBLE);
            selectCheckBox.setVisibility(View.VISIBLE);
        } else {
            videoHolder.menuButton.setVisibility(View.VISIBLE);
            selectCheckBox.setVisibility(View.INVISIBLE);
        }
        // Each bind sets both states from selectedItems, because a recycled view would otherwise
        // keep the highlight and tick of the row it showed before.
        if (selectedItems.get(position)) {
            videoHolder.itemView.setSelected(true);
            selectCheckBox.setChecked(true);
        } else {
            videoHolder.itemView.setSelected(false);
            selectCheckBox.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return displayedVideos.size();
    }

    public void playSelectedVideos() {
        ArrayList<Video> selectedVideos = new ArrayList<>();
        // SparseBooleanArray returns keys in ascending order, so videos play in list order
        // whatever order they were picked: picking rows 4 then 1 plays 1 then 4. Finishing the
        // mode afterwards clears the selection.
        for (int i = 0; i < selectedItems.size(); i++)
            selectedVideos.add(displayedVideos.get(selectedItems.keyAt(i)));
        Intent intent = new Intent(context, videoplayer_activity.class);
        intent.putExtra("list", selectedVideos);
        intent.putExtra("position", 0);
        context.startActivity(intent);
        actionMode.finish();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Video> displayedVideos;
                if (charString.isEmpty()) {
                    // This runs off the main thread, so only this local list is set here; the
                    // shown list changes in publishResults, which assigns it from the results.
                    displayedVideos = allVideos;
                } else {
                    List<Video> filteredList = new ArrayList<>();
                    // Case-insensitive substring test on the name; the query "cat" keeps
                    // "Concatenate.mp4".
                    for (Video video : allVideos) {
                        if (video.name.toLowerCase().contains(charString.toLowerCase()))
                            filteredList.add(video);
                    }

                    displayedVideos = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = displayedVideos;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter publishes on the main thread. This assigns the static field, so other
                // adapters and AdCloseListener see the filtered list too, and then every row is
                // redrawn.
                displayedVideos = (List<Video>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public final void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Called again after each closed ad, so a later click can find a loaded one.
        interstitialAd.loadAd(adRequest);
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final ImageView menuButton;
        public final TextView nameView;
        public final TextView durationView;
        public TextView sizeView;
        public TextView dateView;
        public CheckBox selectCheckBox;
        public int position;

        @SuppressLint("DefaultLocale")
        public VideoHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            menuButton = itemView.findViewById(R.id.extra);
            nameView = itemView.findViewById(R.id.name);
            durationView = itemView.findViewById(R.id.duration);
            selectCheckBox = itemView.findViewById(R.id.delete);
            // The tile layout has no size or date views, so these stay null and onBindViewHolder
            // touches them only for the list layout.
            if (isListLayout) {
                sizeView = itemView.findViewById(R.id.size);
                dateView = itemView.findViewById(R.id.date);
            }
            itemView.setOnClickListener(view -> {
                // Set before the ad check so that AdCloseListener can finish this same click after
                // the ad closes.
                selectedView = view;
                VideoAdapter.this.selectCheckBox = selectCheckBox;
                selectedPosition = position;
                // When an ad is ready it is shown first; the click is handled once it closes.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else {
                    // Without a loaded ad the click is handled at once, with the same branches as
                    // AdCloseListener.onAdClosed but no new ad request.
                    if (!inSelectionMode) {
                        Intent intent = new Intent(context, videoplayer_activity.class);
                        intent.putExtra("list", (Serializable) displayedVideos);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    } else {
                        if (selectedItems.get(position)) {
                            view.setSelected(false);
                            selectCheckBox.setChecked(false);
                            selectedItems.delete(position);
                            // Deselecting the last row ends the mode, which clears the selection;
                            // the return skips setting a title on a mode that has finished.
                            if (selectedItems.size() == 0) {
                                actionMode.finish();
                                notifyDataSetChanged();
                                return;
                            }
                        } else {
                            view.setSelected(true);
                            selectCheckBox.setChecked(true);
                            selectedItems.put(position, true);
                        }
                        // With three rows ticked the title reads "3 selected".
                        actionMode.setTitle(String.format("%d selected", selectedItems.size()));
                    }
                }
            });
            menuButton.setOnClickListener(view -> {
                @SuppressLint("NonConstantResourceId") PopupMenu popupMenu = new PopupMenu(context, menuButton);
                popupMenu.getMenuInflater().inflate(R.menu.popup, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(item -> {
                    switch (item.getItemId()) {
                        case R.id.delete:
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Delete video from device?");
                            builder.setMessage("Video will be deleted permanently from device.");
                            builder.setPositiveButton("DELETE", (dialogInterface, which) -> {
                                // Reads the holder's position when DELETE is pressed, not when the
                                // menu opened, so a rebind in between changes which video is
                                // removed.
                                File file = new File(displayedVideos.get(position).path);
                                String selectionArgs[] = new String[]{
                                        file.getAbsolutePath()
                                };
                                ContentResolver contentResolver = context.getContentResolver();
                                Uri filesUri = MediaStore.Files.getContentUri("external");
                                contentResolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
                                if (file.exists())
                                    contentResolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
                                // When no filter is active, displayedVideos is the same list as
                                // allVideos, so the row leaves both.
                                // Otherwise it is also taken out of allVideos, by its object.
                                allVideos.remove(displayedVideos.remove(position));
                                // notifyItemRemoved animates the one row out; the range call
                                // rebinds the rows that moved up, so their position fields match
                                // their new indices.
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, displayedVideos.size());
                            });
                            builder.setNegativeButton("CANCEL", (dialogInterface, which) -> dialogInterface.cancel());
                            builder.create().show();
                            break;
                        case R.id.share:
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("video/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Shares a media-store content URI built from the video's id instead
                            // of its file path, and grants the receiving app read access to it.
                            intent.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, displayedVideos.get(position).id));
                            intent.putExtra(Intent.EXTRA_TEXT, displayedVideos.get(position).name);
                            intent.putExtra(Intent.EXTRA_SUBJECT, displayedVideos.get(position).name);
                            context.startActivity(Intent.createChooser(intent, "Share Video"));
                            break;
                    }
                    // Every item is reported as handled, including ids that neither case matches.
                    return true;
                });
                popupMenu.show();
            });
            itemView.setOnLongClickListener(view -> {
                // Only the first long click starts the mode. The rebind it requests runs after
                // this handler returns, when inSelectionMode is already true, so every row shows
                // its checkbox.
                if (actionMode == null) {
                    actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                    notifyDataSetChanged();
                }
                inSelectionMode = true;
                if (selectedItems.get(position)) {
                    selectCheckBox.setChecked(false);
                    view.setSelected(false);
                    selectedItems.delete(position);
                    // If this long click deselected the only row, finishing the mode resets
                    // everything; returning true still consumes the event, so no plain click
                    // follows.
                    if (selectedItems.size() == 0) {
                        actionMode.finish();
                        return true;
                    }
                } else {
                    selectCheckBox.setChecked(true);
                    view.setSelected(true);
                    selectedItems.put(position, true);
                }
                actionMode.setTitle(String.format("%d selected", selectedItems.size()));
                return true;
            });
        }
    }
}
