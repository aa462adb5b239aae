/*
 * Binds the views of one participant row. inflate loads the layout without attaching it and adds
 * it to the parent only if asked, then bind looks up all six child views by id. It builds the
 * binding when every view is found, or throws naming the first id that is missing. The root is
 * cast to LinearLayout, so a layout with another root type fails in bind with a
 * ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of item_accept_reject_calvelor_participant_detail.xml: one person at a calvelor's table.
 */
public final class ItemParticipantDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, while the child views are public fields for
   * callers to fill.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialTextView tvParticipantName;
  @NonNull
  public final MaterialTextView mbInitiator;
  @NonNull
  public final ImageView ivRoleInfo;
  @NonNull
  public final MaterialTextView tvJobTitle;
  @NonNull
  public final MaterialTextView tvCompany;
  @NonNull
  public final MaterialTextView tvIntro;

  private ItemParticipantDetailBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvParticipantName, @NonNull MaterialTextView mbInitiator, @NonNull ImageView ivRoleInfo, @NonNull MaterialTextView tvJobTitle, @NonNull MaterialTextView tvCompany, @NonNull MaterialTextView tvIntro) {
    this.rootView = rootView;
    this.tvParticipantName = tvParticipantName;
    this.mbInitiator = mbInitiator;
    this.ivRoleInfo = ivRoleInfo;
    this.tvJobTitle = tvJobTitle;
    this.tvCompany = tvCompany;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticipantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParticipantDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the parent supply layout params. The view is added separately
    // so that bind always receives the inflated row itself, not the parent that inflate returns
    // when it attaches.
    View root = inflater.inflate(R.layout.item_accept_reject_calvelor_participant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParticipantDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found.
    int id;
    // The labelled block lets any failed lookup jump straight to the exception below; the return
    // inside it runs only when all six views exist.
    missingId: {
      id = R.id.tvParticipantName;
      MaterialTextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantName == null) {
        break missingId;
      }
      id = R.id.mbInitiator;
      MaterialTextView mbInitiator = ViewBindings.findChildViewById(rootView, id);
      if (mbInitiator == null) {
        break missingId;
      }
      id = R.id.ivRoleInfo;
      ImageView ivRoleInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRoleInfo == null) {
        break missingId;
      }
      id = R.id.tvJobTitle;
      MaterialTextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }
      id = R.id.tvCompany;
      MaterialTextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }
      id = R.id.tvIntro;
      MaterialTextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }
      return new ItemParticipantDetailBinding((LinearLayout) rootView, tvParticipantName, mbInitiator, ivRoleInfo, tvJobTitle, tvCompany, tvIntro);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
