/*
 * Wraps an already built ThemeableRecyclerView as a view binding whose root is that same view. The
 * class provides no inflate step: the caller creates the view and passes it in, and getRoot
 * returns the first constructor argument.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sendbird.uikit.internal.ui.widgets.ThemeableRecyclerView;

public final class ThemeableRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final ThemeableRecyclerView rootView;

  // The second view is accepted but not stored.
  public ThemeableRecyclerViewBinding(@NonNull ThemeableRecyclerView rootView,
      @NonNull ThemeableRecyclerView recyclerView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
