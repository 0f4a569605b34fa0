/*
 * Holds an app list row's icon and name views, looked up once when the holder is created so they
 * can be filled on each bind without searching the view again.
 */
package app.start.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bxplayer.hdsupported.R;

public class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView appIcon;
    public TextView appName;

    public AppViewHolder(View view) {
        super(view);

         appIcon =  view.findViewById(R.id.appicon);
         appName =  view.findViewById(R.id.appname);
    }
}
