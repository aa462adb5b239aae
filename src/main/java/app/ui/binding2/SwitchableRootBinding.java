/*
 * Holds two ViewGroups and an index; getRoot always returns first, cast to a view type chosen by
 * index.
 */
package app.ui.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.messages.FeedNotificationView;
import com.sendbird.uikit.internal.ui.messages.MyFileMessageView;
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;
import com.sendbird.uikit.internal.ui.widgets.SelectUserPreview;

public final class SwitchableRootBinding implements ViewBinding {
  // Selects which view type the root is returned as.
  public final int index;
  public final ViewGroup first;
  public final ViewGroup second;

  public SwitchableRootBinding(ViewGroup first, ViewGroup second, int index) {
    this.index = index;
    this.first = first;
    this.second = second;
  }

  @NonNull
  @Override
  public View getRoot() {
    // For example, index 2 casts first to MyFileMessageView, and any other value outside 0 to 2,
    // negatives included, takes the SelectUserPreview branch. If first is not of the chosen type,
    // the cast throws ClassCastException.
    switch (this.index) {
      case 0: return (PagerRecyclerView) first;
      case 1: return ((FeedNotificationView) first);
      case 2: return ((MyFileMessageView) first);
      default: return ((SelectUserPreview) first);
    }
  }
}
