/*
 * Holds references to a paged layout's pager, dots indicator, description and divider, and returns
 * the root from getRoot.
 */
package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.norrovan.base.views.DescriptionTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public final class DotsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DescriptionTextView description;

  @NonNull
  public final WormDotsIndicator indicator;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Assignment is positional: the second argument becomes indicator, the third description, the
   * fourth divider and the fifth pager, regardless of the parameter names.
   */
  public DotsLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull WormDotsIndicator footerDotIndicator,
      @NonNull DescriptionTextView bottomDivider, @NonNull View inner,
      @NonNull ViewPager2 imagePager) {
    this.root = root;
    this.description = bottomDivider;
    this.indicator = footerDotIndicator;
    this.divider = inner;
    this.pager = imagePager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
