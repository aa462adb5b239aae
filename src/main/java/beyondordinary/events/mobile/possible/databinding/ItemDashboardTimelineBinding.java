/*
 * Binds a dashboard timeline entry of eight child views, among them status, name and time texts
 * and an action button. bind finds the children one after another inside a labelled block and
 * passes them to the constructor, which only assigns them. inflate creates the root and defers to
 * bind. The first missing id ends the lookups and becomes the text of the thrown exception.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_dashboard_timeline.xml (written by hand, as Gradle would generate it). */
public final class ItemDashboardTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final View divider;
  @NonNull
  public final ImageView ivStatus;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final TextView tvStatus;
  @NonNull
  public final TextView tvNotSupported;
  @NonNull
  public final TextView tvAdditionalMessage;
  /**
   * The found view must be a Button or a subclass. The generic lookup result is checked at its
   * assignment in bind, so a different class throws ClassCastException there.
   */
  @NonNull
  public final Button viewActionButton;

  /**
   * Every argument comes from a successful lookup in bind, so no field is ever null.
   */
  private ItemDashboardTimelineBinding(@NonNull LinearLayout rootView, @NonNull View divider, @NonNull ImageView ivStatus, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvStatus, @NonNull TextView tvNotSupported, @NonNull TextView tvAdditionalMessage, @NonNull Button viewActionButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivStatus = ivStatus;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
    this.tvNotSupported = tvNotSupported;
    this.tvAdditionalMessage = tvAdditionalMessage;
    this.viewActionButton = viewActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the entry's root layout attributes wait until it is added to a
   * container.
   */
  @NonNull
  public static ItemDashboardTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The entry is attached by hand only when attachToParent is true, and then parent must not be
   * null.
   */
  @NonNull
  public static ItemDashboardTimelineBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardTimelineBinding bind(@NonNull View rootView) {
    int id;
    // For example, if divider, ivStatus and tvName are found but tvTime is not, id was last set to
    // R.id.tvTime. The break skips the four remaining lookups, and the exception message ends with
    // tvTime's resource name.
    missingId: {
      id = R.id.divider;
      // divider is kept as a plain View, so any view class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tvNotSupported;
      TextView tvNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSupported == null) {
        break missingId;
      }
      id = R.id.tvAdditionalMessage;
      TextView tvAdditionalMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalMessage == null) {
        break missingId;
      }
      // This is the last lookup. If it fails, id already holds R.id.viewActionButton for the
      // message.
      id = R.id.viewActionButton;
      Button viewActionButton = ViewBindings.findChildViewById(rootView, id);
      if (viewActionButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only when all eight children were found. A wrong root
      // type therefore surfaces only when no id is missing.
      return new ItemDashboardTimelineBinding((LinearLayout) rootView, divider, ivStatus, tvName, tvTime, tvStatus, tvNotSupported, tvAdditionalMessage, viewActionButton);
    }
    // Every break lands here, and the message reports the first child in lookup order that the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
