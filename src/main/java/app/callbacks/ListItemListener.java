package app.callbacks;

import android.view.View;

/** A tap on a list row. */
public interface ListItemListener {
    void onListItemEvent(View view, int position, Object itemData);
}
