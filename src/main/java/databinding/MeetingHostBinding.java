/*
 * Binds one host card: name, initiator label, role info icon, job title, company, masked email,
 * info icon, reason text and an arrow, under a LinearLayout root. Both shorter inflate overloads
 * call the three-argument one, which creates the layout and hands it to bind. bind casts the root,
 * and the constructor resolves each child through find, throwing on the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of item_schedule_details_meeting_host: a meeting host or initiator card.
 */
public final class MeetingHostBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvName;
  public final TextView mbInitiator;
  public final ImageView ivRoleInfo;
  public final TextView tvJobTitle;
  public final TextView tvCompany;
  public final MaterialTextView tvMaskedEmail;
  public final ImageView ivInfo;
  public final TextView tvReasonBio;
  public final ImageView icArrow;

  private MeetingHostBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.tvName = (TextView) find(rootView, R.id.tvName);
    // mbInitiator is looked up as a TextView; the cast accepts any TextView subclass the layout
    // places under this id.
    this.mbInitiator = (TextView) find(rootView, R.id.mbInitiator);
    this.ivRoleInfo = (ImageView) find(rootView, R.id.ivRoleInfo);
    this.tvJobTitle = (TextView) find(rootView, R.id.tvJobTitle);
    this.tvCompany = (TextView) find(rootView, R.id.tvCompany);
    this.tvMaskedEmail = (MaterialTextView) find(rootView, R.id.tvMaskedEmail);
    this.ivInfo = (ImageView) find(rootView, R.id.ivInfo);
    this.tvReasonBio = (TextView) find(rootView, R.id.tvReasonBio);
    this.icArrow = (ImageView) find(rootView, R.id.icArrow);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MeetingHostBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Takes a parent for layout params but never attaches; the caller adds the card itself.
    return inflate(inflater, parent, false);
  }

  public static MeetingHostBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root's layout attributes produce no layout params until the card joins
    // a container.
    return inflate(inflater, null, false);
  }

  public static MeetingHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_schedule_details_meeting_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MeetingHostBinding bind(View rootView) {
    return new MeetingHostBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    // findChildViewById searches only the descendants of rootView, so a view elsewhere in the
    // window with the same id is not picked up.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
