package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the pager layout. Every field is set once in the constructor and never
 * reassigned.
 */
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

  /**
   * Keeps references to the views it is given rather than looking them up. All arguments are
   * expected to be non-null, and the last one is accepted but not stored.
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
  }

  /**
   * Returns the same ConstraintLayout passed in as root, so callers attach the whole layout
   * through it.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
