/*
 * Binds item_accept_reject_header, a LinearLayout row with a padding view, program image, program
 * name and note icon. bind checks the four ids in field order and builds the binding only after
 * all are found; the first missing one, for instance ivProgramImage when only vPadding exists, is
 * the one named in the exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/**
 * View binding of item_accept_reject_header.xml: a program's header in the accept/reject list.
 */
public final class ItemAcceptRejectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View vPadding;
  @NonNull
  public final ImageView ivProgramImage;
  @NonNull
  public final TextView tvProramName;
  @NonNull
  public final ImageView ivDisplayNote;

  private ItemAcceptRejectBinding(@NonNull LinearLayout rootView, @NonNull View vPadding, @NonNull ImageView ivProgramImage, @NonNull TextView tvProramName, @NonNull ImageView ivDisplayNote) {
    this.rootView = rootView;
    this.vPadding = vPadding;
    this.ivProgramImage = ivProgramImage;
    this.tvProramName = tvProramName;
    this.ivDisplayNote = ivDisplayNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcceptRejectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcceptRejectBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_accept_reject_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcceptRejectBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the failed lookup; a
    // missing tvProramName leaves id = R.id.tvProramName and the message ends in :id/tvProramName.
    missingId: {
      id = R.id.vPadding;
      View vPadding = ViewBindings.findChildViewById(rootView, id);
      if (vPadding == null) {
        break missingId;
      }
      id = R.id.ivProgramImage;
      // findChildViewById is generic, so assigning to ImageView inserts a cast; a view of another
      // type under this id fails here with ClassCastException.
      ImageView ivProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramImage == null) {
        break missingId;
      }
      id = R.id.tvProramName;
      TextView tvProramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProramName == null) {
        break missingId;
      }
      id = R.id.ivDisplayNote;
      ImageView ivDisplayNote = ViewBindings.findChildViewById(rootView, id);
      if (ivDisplayNote == null) {
        break missingId;
      }
      // The root cast comes last, so a root that is not a LinearLayout is detected only after
      // every child lookup succeeded.
      return new ItemAcceptRejectBinding((LinearLayout) rootView, vPadding, ivProgramImage, tvProramName, ivDisplayNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
