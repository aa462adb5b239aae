package ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Only rootView and tvTitle are kept. The other arguments are accepted but cannot be reached
   * through this binding.
   */
  public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout header,
      @NonNull ConstraintLayout titleHolder, @NonNull ConstraintLayout actions,
      @NonNull AppCompatImageView reset, @NonNull AppCompatImageView backIcon,
      @NonNull TextView tvTitle, @NonNull TextView tint, @NonNull TextView tvSubtitle,
      @NonNull View container, @NonNull View actionsContainer, @NonNull View centerContainer,
      @NonNull View topContainer, @NonNull View subtitleContainer) {
    this.root = rootView;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the rootView argument, not the header or container arguments.
    return root;
  }

}
