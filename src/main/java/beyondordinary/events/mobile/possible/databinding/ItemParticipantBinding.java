/*
 * Binds a LinearLayout-rooted participant row to thirteen views: name, job title and organisation
 * texts, accessibility and dietary icon-and-text pairs, a status text and five buttons. bind casts
 * the root and the constructor fetches the views through find in field order. A binding therefore
 * exists only when every view is present; the first missing id stops construction and is named in
 * the exception.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of item_participant.
 */
public final class ItemParticipantBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final MaterialTextView tvParticipantName;
  public final MaterialTextView tvParticipantJobTitle;
  public final MaterialTextView tvOrganizationName;
  public final AppCompatImageView ivAccessibilityInfo;
  public final MaterialTextView tvAccessibilityInfo;
  public final AppCompatImageView ivDietaryInfo;
  public final MaterialTextView tvDietaryInfo;
  public final MaterialTextView tvStatus;
  public final MaterialButton mbStatus;
  public final MaterialButton mbRemove;
  public final MaterialButton mbNotify;
  public final MaterialButton mbRevoke;
  public final MaterialButton mbInviteSent;

  /**
   * Field order sets which error surfaces: with both tvStatus and mbRevoke absent, the message
   * names tvStatus, since the lookups after it never run. Each find result is cast to its field
   * type, so a matching id on a view of another class throws ClassCastException.
   */
  private ItemParticipantBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvParticipantName = (MaterialTextView) find(rootView, R.id.tvParticipantName);
    this.tvParticipantJobTitle = (MaterialTextView) find(rootView, R.id.tvParticipantJobTitle);
    this.tvOrganizationName = (MaterialTextView) find(rootView, R.id.tvOrganizationName);
    this.ivAccessibilityInfo = (AppCompatImageView) find(rootView, R.id.ivAccessibilityInfo);
    this.tvAccessibilityInfo = (MaterialTextView) find(rootView, R.id.tvAccessibilityInfo);
    this.ivDietaryInfo = (AppCompatImageView) find(rootView, R.id.ivDietaryInfo);
    this.tvDietaryInfo = (MaterialTextView) find(rootView, R.id.tvDietaryInfo);
    this.tvStatus = (MaterialTextView) find(rootView, R.id.tvStatus);
    this.mbStatus = (MaterialButton) find(rootView, R.id.mbStatus);
    this.mbRemove = (MaterialButton) find(rootView, R.id.mbRemove);
    this.mbNotify = (MaterialButton) find(rootView, R.id.mbNotify);
    this.mbRevoke = (MaterialButton) find(rootView, R.id.mbRevoke);
    this.mbInviteSent = (MaterialButton) find(rootView, R.id.mbInviteSent);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemParticipantBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemParticipantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params for the root; attachment is left to addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before any lookup, so a root that is not a LinearLayout fails with
   * ClassCastException before a missing child can be reported.
   */
  public static ItemParticipantBinding bind(View rootView) {
    return new ItemParticipantBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
