/*
 * Gives RecyclerView rows item-click callbacks. It attaches the same click and long-click
 * listeners to each child view as that view is attached to the window. A click is turned into the
 * holder's adapter position and passed to clickListener, if one is set. The instance also stores
 * itself as the RecyclerView's item_click_support tag.
 */
package app.start.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bxplayer.hdsupported.R;

public class ItemClickSupport {
    public final RecyclerView recyclerView;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public View.OnClickListener rowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The holder is looked up at click time so the position is current after recycling
                // or item moves; getAdapterPosition can return NO_POSITION while a layout change
                // is pending.
                RecyclerView.ViewHolder holder = ItemClickSupport.this.recyclerView.getChildViewHolder(v);
                ItemClickSupport.this.clickListener.onItemClick(ItemClickSupport.this.recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    public View.OnLongClickListener rowLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Returning false reports the long press as not handled; longClickListener is never
            // called.
            return false;
        }
    };

    public RecyclerView.OnChildAttachStateChangeListener rowAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are set again on every attach, so recycled and newly created rows both get
            // them.
            view.setOnClickListener(rowClickListener);
            view.setOnLongClickListener(rowLongClickListener);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };


    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, int position, View view);
    }


    public interface OnItemLongClickListener {

    }


    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets code that holds only the RecyclerView find this instance.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(this.rowAttachListener);
    }
}
