/*
 * Wraps an included header layout, such as the one DetailLayoutBinding binds for its emptyState,
 * and keeps a reference to its root.
 */
package ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import beyondordinary.events.mobile.possible.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * Only rootView and tvTitle are stored and every other argument is ignored, which is why bind
   * can pass the root or null for them.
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

  /**
   * Binds an included header by its title; the binding keeps only the root and the title, so no other
   * view of the header is looked up.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    // A missing title is the single failure case, reported with the title's resource name.
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvTitle)));
    }
    // rootView must be a ConstraintLayout. It also fills the header, titleHolder and actions
    // slots, because those values are discarded.
    ConstraintLayout root = (ConstraintLayout) rootView;
    return new HeaderBinding(root, root, root, root, null, null, tvTitle, null, null, null, null, null, null, null);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
