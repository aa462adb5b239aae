/*
 * Binds one organisation rep row: a label, the rep's name, a job title, a masked email and an info
 * icon under a LinearLayout root. inflate creates the row and hands it to bind, which casts the
 * root and builds the binding. The constructor resolves each child through find, which throws on
 * an absent id, so every field is set once construction returns.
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
 * Views of item_schedule_details_meeting_org_rep: an organisation's meeting rep.
 */
public final class OrgRepBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView tvRepLabel;
  public final TextView tvOrgRepName;
  public final TextView tvJobTitle;
  public final MaterialTextView tvMaskedEmail;
  public final ImageView ivInfo;

  private OrgRepBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Lookups run top to bottom, so with several views absent the exception names the earliest of
    // them, tvRepLabel before tvOrgRepName.
    this.tvRepLabel = (TextView) find(rootView, R.id.tvRepLabel);
    this.tvOrgRepName = (TextView) find(rootView, R.id.tvOrgRepName);
    this.tvJobTitle = (TextView) find(rootView, R.id.tvJobTitle);
    this.tvMaskedEmail = (MaterialTextView) find(rootView, R.id.tvMaskedEmail);
    this.ivInfo = (ImageView) find(rootView, R.id.ivInfo);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrgRepBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrgRepBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params while the row itself
    // is returned for bind.
    View root = inflater.inflate(R.layout.item_schedule_details_meeting_org_rep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrgRepBinding bind(View rootView) {
    // A root of any type other than LinearLayout fails here with ClassCastException.
    return new OrgRepBinding((LinearLayout) rootView);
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
