package app.callbacks;

import android.view.View;

/** A long press on a list row. */
public interface ItemLongClickListener {
    void onListItemLongClick(View itemView, int position, Object itemData);
}
