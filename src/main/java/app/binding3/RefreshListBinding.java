/*
 * Bundles the views of a pull-to-refresh list screen: a SwipeRefreshLayout with a RecyclerView, an
 * empty-state container, a sync icon with a SpinKit loader and a sync label. Every field is fixed
 * at construction, and getRoot returns the ConstraintLayout root.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textview.MaterialTextView;

public final class RefreshListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView ivSync;

  /**
   * Animated loading indicator from the SpinKit library, kept alongside the static ivSync icon.
   */
  public final SpinKitView ivSyncLoader;

  public final LinearLayout emptyMessage;

  public final RecyclerView listView;

  /**
   * Reports pull gestures; its refresh listener and refreshing state are set by whoever holds this
   * binding.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final MaterialTextView syncLabel;

  public RefreshListBinding(ConstraintLayout rootView, AppCompatImageView leadingIcon,
      AppCompatImageView ivSync, SpinKitView ivSyncLoader, LinearLayout emptyMessage,
      RecyclerView listView, SwipeRefreshLayout swipeRefreshLayout, MaterialTextView syncLabel,
      MaterialTextView syncText) {
    this.rootView = rootView;
    this.ivSync = ivSync;
    this.ivSyncLoader = ivSyncLoader;
    this.emptyMessage = emptyMessage;
    this.listView = listView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.syncLabel = syncLabel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
