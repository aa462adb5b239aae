/*
 * Binds item_accept_reject_calvelor, a row with a time block, topic text, show-details label,
 * divider, actions block and a confirmed check with its label. bind walks the seven ids in order,
 * storing each in id before lookup so a break names the first missing one. Two found views are
 * handed to their own bindings, AcceptRejectTimeBinding and AcceptRejectActionsBinding, and the
 * row exposes those as nested bindings. The private constructor only stores what bind already
 * resolved.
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
 * View binding of item_accept_reject_calvelor.xml: one calvelor invitation with its topic, details link and the accept and reject choices.
 */
public final class ItemAcceptRejectCalvelorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Nested binding built by AcceptRejectTimeBinding.bind from the view found under iTimeView.
   */
  @NonNull
  public final AcceptRejectTimeBinding iTimeView;
  @NonNull
  public final TextView tvAcceptRejectCalvelorTopic;
  @NonNull
  public final TextView tvShowDetailsLabel;
  @NonNull
  public final View vDivider;
  /**
   * Holds the nested AcceptRejectActionsBinding bound from the view with id header.
   */
  @NonNull
  public final AcceptRejectActionsBinding header;
  @NonNull
  public final ImageView ivConfirmedCheck;
  @NonNull
  public final TextView tvConfirmedLabel;

  private ItemAcceptRejectCalvelorBinding(@NonNull LinearLayout rootView, @NonNull AcceptRejectTimeBinding iTimeView, @NonNull TextView tvAcceptRejectCalvelorTopic, @NonNull TextView tvShowDetailsLabel, @NonNull View vDivider, @NonNull AcceptRejectActionsBinding header, @NonNull ImageView ivConfirmedCheck, @NonNull TextView tvConfirmedLabel) {
    this.rootView = rootView;
    this.iTimeView = iTimeView;
    this.tvAcceptRejectCalvelorTopic = tvAcceptRejectCalvelorTopic;
    this.tvShowDetailsLabel = tvShowDetailsLabel;
    this.vDivider = vDivider;
    this.header = header;
    this.ivConfirmedCheck = ivConfirmedCheck;
    this.tvConfirmedLabel = tvConfirmedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcceptRejectCalvelorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcceptRejectCalvelorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent shapes LayoutParams only; it must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_accept_reject_calvelor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcceptRejectCalvelorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iTimeView;
      View iTimeViewView = ViewBindings.findChildViewById(rootView, id);
      if (iTimeViewView == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, before later ids are checked, so it
      // still runs when a later lookup fails and no row binding is returned.
      AcceptRejectTimeBinding iTimeView = AcceptRejectTimeBinding.bind(iTimeViewView);
      id = R.id.tvAcceptRejectCalvelorTopic;
      TextView tvAcceptRejectCalvelorTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptRejectCalvelorTopic == null) {
        break missingId;
      }
      id = R.id.tvShowDetailsLabel;
      TextView tvShowDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDetailsLabel == null) {
        break missingId;
      }
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      id = R.id.header;
      // Found as a plain View because AcceptRejectActionsBinding.bind, not this class, handles its
      // children's types.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught, so they propagate directly and never reach
      // the missingId throw.
      AcceptRejectActionsBinding header = AcceptRejectActionsBinding.bind(headerView);
      id = R.id.ivConfirmedCheck;
      ImageView ivConfirmedCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmedCheck == null) {
        break missingId;
      }
      id = R.id.tvConfirmedLabel;
      TextView tvConfirmedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmedLabel == null) {
        break missingId;
      }
      // Reached only when all seven lookups succeeded; the root cast to LinearLayout comes last
      // and throws ClassCastException for any other root type.
      return new ItemAcceptRejectCalvelorBinding((LinearLayout) rootView, iTimeView, tvAcceptRejectCalvelorTopic, tvShowDetailsLabel, vDivider, header, ivConfirmedCheck, tvConfirmedLabel);
    }
    // getResourceName turns the saved id into package:id/entry form; a missing divider, for
    // example, yields a message ending in :id/vDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
