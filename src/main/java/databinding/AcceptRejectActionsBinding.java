/*
 * Binds the accept_reject_actions layout: it finds the two button containers and the accept and
 * reject radio buttons under a LinearLayout root and holds them as fields. inflate builds the view
 * tree and hands it to bind, the single place where the lookups happen, so a view from any source
 * is wrapped the same way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * View binding of accept_reject_actions.xml: the accept and reject choices of an accept/reject row.
 */
public final class AcceptRejectActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout llAcceptButtonContainer;
  @NonNull
  public final MaterialRadioButton mrbAccept;
  @NonNull
  public final LinearLayout llRejectButtonContainer;
  @NonNull
  public final MaterialRadioButton mrbReject;

  private AcceptRejectActionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAcceptButtonContainer, @NonNull MaterialRadioButton mrbAccept, @NonNull LinearLayout llRejectButtonContainer, @NonNull MaterialRadioButton mrbReject) {
    this.rootView = rootView;
    this.llAcceptButtonContainer = llAcceptButtonContainer;
    this.mrbAccept = mrbAccept;
    this.llRejectButtonContainer = llRejectButtonContainer;
    this.mrbReject = mrbReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptRejectActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRejectActionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets the parent's layout params. The
    // inflater then returns the layout's own root rather than the parent, which is the view bind
    // needs; attaching happens by hand below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.accept_reject_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRejectActionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still holds the first id
    // that was not found, and the exception names it.
    int id;
    missingId: {
      id = R.id.llAcceptButtonContainer;
      LinearLayout llAcceptButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptButtonContainer == null) {
        break missingId;
      }
      id = R.id.mrbAccept;
      MaterialRadioButton mrbAccept = ViewBindings.findChildViewById(rootView, id);
      if (mrbAccept == null) {
        break missingId;
      }
      id = R.id.llRejectButtonContainer;
      LinearLayout llRejectButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRejectButtonContainer == null) {
        break missingId;
      }
      id = R.id.mrbReject;
      MaterialRadioButton mrbReject = ViewBindings.findChildViewById(rootView, id);
      if (mrbReject == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new AcceptRejectActionsBinding((LinearLayout) rootView, llAcceptButtonContainer, mrbAccept, llRejectButtonContainer, mrbReject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
