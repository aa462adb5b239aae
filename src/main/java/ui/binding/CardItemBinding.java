/*
 * Binds the dashboard action card layout. inflate builds the view tree and hands it to bind, which
 * looks up four required children by id and keeps them, with the root, in final fields. A missing
 * child ends binding with a NullPointerException that carries that child's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout/item_dashboard_action_card.xml (written by hand, as Gradle would generate it). */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final MaterialCardView mcvRoot;
  @NonNull
  public final View imageBg;
  @NonNull
  public final AppCompatImageView ivProgramAction;
  @NonNull
  public final AppCompatTextView tvProgramActionName;

  private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView mcvRoot, @NonNull View imageBg, @NonNull AppCompatImageView ivProgramAction, @NonNull AppCompatTextView tvProgramActionName) {
    this.rootView = rootView;
    this.mcvRoot = mcvRoot;
    this.imageBg = imageBg;
    this.ivProgramAction = ivProgramAction;
    this.tvProgramActionName = tvProgramActionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters; attaching
    // is then done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_dashboard_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the block is left, id
    // names the missing view. For example, a missing imageBg leaves id at R.id.imageBg, and the
    // message ends with that id's resource name.
    missingId: {
      id = R.id.mcvRoot;
      MaterialCardView mcvRoot = ViewBindings.findChildViewById(rootView, id);
      if (mcvRoot == null) {
        break missingId;
      }
      id = R.id.imageBg;
      View imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }
      id = R.id.ivProgramAction;
      AppCompatImageView ivProgramAction = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramAction == null) {
        break missingId;
      }
      id = R.id.tvProgramActionName;
      AppCompatTextView tvProgramActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramActionName == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new CardItemBinding((ConstraintLayout) rootView, mcvRoot, imageBg, ivProgramAction, tvProgramActionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
