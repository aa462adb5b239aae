/*
 * Binds the edit-profile host screen. bind looks up six children by id, throws
 * NullPointerException at the first missing one, and passes them cast into the constructor in
 * array order. The fields carry generic names, while the getters at the end expose the same
 * objects under the layout's id names, so either path reads identical references.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

import beyondordinary.events.mobile.possible.R;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView widgetMeatball;

  /**
   * Keeps references to the views it is given rather than looking them up. All arguments are
   * expected to be non-null.
   */
  public PagerLayoutBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 pager,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
      @NonNull RecyclerView recyclerView, @NonNull MaterialTextView title,
      @NonNull MaterialTextView widgetMeatball) {
    this.root = root;
    this.pager = pager;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.recyclerView = recyclerView;
    this.title = title;
    this.widgetMeatball = widgetMeatball;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /** Binds layout/fragment_edit_profile_host.xml, whose ids name the getters below. */
  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // Array position decides the target: flEditProfileHost goes to pager as a ViewPager2, the two
    // image ids go to leftIcon and rightIcon, rvTabs goes to recyclerView, and the title and
    // tvClose go to title and widgetMeatball.
    int[] ids = {R.id.flEditProfileHost, R.id.ivEditProfileHost, R.id.ivDisplayNote, R.id.rvTabs,
        R.id.tvEditProfileHostTitle, R.id.tvClose};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // Only the first missing id is reported; later ids are not checked.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // rootView must be a ConstraintLayout and each child must match its cast, or
    // ClassCastException is thrown.
    return new PagerLayoutBinding((ConstraintLayout) rootView, (ViewPager2) views[0],
        (AppCompatImageView) views[1], (AppCompatImageView) views[2], (RecyclerView) views[3],
        (MaterialTextView) views[4], (MaterialTextView) views[5]);
  }

  /**
   * Each getter returns its field unchanged; for example, getTvClose and widgetMeatball refer to
   * the same view.
   */
  @NonNull public ViewPager2 getFlEditProfileHost() { return pager; }
  @NonNull public AppCompatImageView getIvEditProfileHost() { return leftIcon; }
  @NonNull public AppCompatImageView getIvDisplayNote() { return rightIcon; }
  @NonNull public RecyclerView getRvTabs() { return recyclerView; }
  @NonNull public MaterialTextView getTvEditProfileHostTitle() { return title; }
  @NonNull public MaterialTextView getTvClose() { return widgetMeatball; }

}
