/*
 * Inflates item_attendee_org and keeps each of its six child views in a final field for the list
 * adapter, with the ConstraintLayout root reachable through getRoot. Lookups use plain
 * findViewById, so a field is null when the layout has no view with that id, and nothing fails at
 * bind time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import beyondordinary.events.mobile.possible.R;

/** Views of item_attendee_org, an organization row of the attendee list. */
public final class AttendeeOrgItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ImageView ivOrgLogo;
  public final TextView tvOrgName;
  public final Guideline guideline;
  public final FrameLayout clLevelBg;
  public final TextView tvLevel;
  public final View vTransparent;

  private AttendeeOrgItemBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivOrgLogo = rootView.findViewById(R.id.ivOrgLogo);
    this.tvOrgName = rootView.findViewById(R.id.tvOrgName);
    this.guideline = rootView.findViewById(R.id.guideline);
    this.clLevelBg = rootView.findViewById(R.id.clLevelBg);
    this.tvLevel = rootView.findViewById(R.id.tvLevel);
    this.vTransparent = rootView.findViewById(R.id.vTransparent);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AttendeeOrgItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent only for LayoutParams and adding the view afterwards gives the same result as
    // the inflater attaching it; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_attendee_org, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast assumes item_attendee_org's root is a ConstraintLayout; any other root type fails
    // here with ClassCastException.
    return new AttendeeOrgItemBinding((ConstraintLayout) root);
  }
}
