package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of pagination_footer: the paging spinner and the failed-to-load prompt with its retry text.
 * PaginationFooterAdapter looks the views up and hands them in; variant tells layouts sharing this
 * binding apart.
 */
public final class PaginationFooterBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ProgressBar pageProgressBar;
  public final MaterialTextView tvFailedToLoad;
  public final MaterialTextView tvTryAgain;
  public final int variant;

  public PaginationFooterBinding(ConstraintLayout rootView, ProgressBar pageProgressBar,
      MaterialTextView tvFailedToLoad, MaterialTextView tvTryAgain, int variant) {
    this.rootView = rootView;
    this.pageProgressBar = pageProgressBar;
    this.tvFailedToLoad = tvFailedToLoad;
    this.tvTryAgain = tvTryAgain;
    this.variant = variant;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
