/*
 * Gives typed access to the views of the dashboard program card layout. The two inflate overloads
 * build item_dashboard_program_card and pass its root to bind. bind looks up seventeen child views
 * by id and hands them, with the root, to the private constructor. It stops at the first id it
 * cannot find and throws, naming that id, so no half-bound instance is ever made. The root must be
 * a LinearLayout, because bind casts it to one before constructing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

/** View binding of layout/item_dashboard_program_card.xml (written by hand, as Gradle would generate it). */
public final class ProgramCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView ivProgramHeaderImage;
  @NonNull
  public final LinearLayout clProgramCardTitle;
  @NonNull
  public final ImageView ivProgramImage;
  @NonNull
  public final TextView tvProgramName;
  @NonNull
  public final ImageView ivLocationIcon;
  @NonNull
  public final TextView tvProgramLocation;
  @NonNull
  public final ImageView ivDateIcon;
  @NonNull
  public final TextView tvProgramDate;
  @NonNull
  public final RecyclerView rvProgramActions;
  @NonNull
  public final View vDivider;
  @NonNull
  public final RecyclerView rvTimelineActions;
  @NonNull
  public final TextView tvNoActions;
  @NonNull
  public final LinearLayout clTimelineActionsCompleted;
  @NonNull
  public final TextView tvTimelineActionsCompletedLabel;
  @NonNull
  public final View vProgramStateDivider;
  @NonNull
  public final LinearLayout clProgramState;
  @NonNull
  public final TextView tvProgramState;

  /**
   * Only bind calls this, and only after all seventeen lookups returned non-null, so every field
   * holds a view from the same root.
   */
  private ProgramCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProgramHeaderImage, @NonNull LinearLayout clProgramCardTitle, @NonNull ImageView ivProgramImage, @NonNull TextView tvProgramName, @NonNull ImageView ivLocationIcon, @NonNull TextView tvProgramLocation, @NonNull ImageView ivDateIcon, @NonNull TextView tvProgramDate, @NonNull RecyclerView rvProgramActions, @NonNull View vDivider, @NonNull RecyclerView rvTimelineActions, @NonNull TextView tvNoActions, @NonNull LinearLayout clTimelineActionsCompleted, @NonNull TextView tvTimelineActionsCompletedLabel, @NonNull View vProgramStateDivider, @NonNull LinearLayout clProgramState, @NonNull TextView tvProgramState) {
    this.rootView = rootView;
    this.ivProgramHeaderImage = ivProgramHeaderImage;
    this.clProgramCardTitle = clProgramCardTitle;
    this.ivProgramImage = ivProgramImage;
    this.tvProgramName = tvProgramName;
    this.ivLocationIcon = ivLocationIcon;
    this.tvProgramLocation = tvProgramLocation;
    this.ivDateIcon = ivDateIcon;
    this.tvProgramDate = tvProgramDate;
    this.rvProgramActions = rvProgramActions;
    this.vDivider = vDivider;
    this.rvTimelineActions = rvTimelineActions;
    this.tvNoActions = tvNoActions;
    this.clTimelineActionsCompleted = clTimelineActionsCompleted;
    this.tvTimelineActionsCompletedLabel = tvTimelineActionsCompletedLabel;
    this.vProgramStateDivider = vProgramStateDivider;
    this.clProgramState = clProgramState;
    this.tvProgramState = tvProgramState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to build the root's layout_ attributes
    // into, so the card root gets no layout params from its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent turn the root's layout_ attributes
    // into params of its own type. The false flag also makes inflate return the card root rather
    // than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.item_dashboard_program_card, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each null lookup breaks out of this block to the throw below, and the return inside runs
    // only when every view was found. For example, if tvProgramDate is absent, id is
    // R.id.tvProgramDate at the break, the eight views already found are dropped, and the message
    // names tvProgramDate.
    missingId: {
      id = R.id.ivProgramHeaderImage;
      // findChildViewById searches the root's descendants, not the root itself.
      ImageView ivProgramHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramHeaderImage == null) {
        break missingId;
      }
      id = R.id.clProgramCardTitle;
      LinearLayout clProgramCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (clProgramCardTitle == null) {
        break missingId;
      }
      id = R.id.ivProgramImage;
      ImageView ivProgramImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramImage == null) {
        break missingId;
      }
      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }
      id = R.id.ivLocationIcon;
      ImageView ivLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationIcon == null) {
        break missingId;
      }
      id = R.id.tvProgramLocation;
      TextView tvProgramLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramLocation == null) {
        break missingId;
      }
      id = R.id.ivDateIcon;
      ImageView ivDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDateIcon == null) {
        break missingId;
      }
      id = R.id.tvProgramDate;
      TextView tvProgramDate = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDate == null) {
        break missingId;
      }
      id = R.id.rvProgramActions;
      RecyclerView rvProgramActions = ViewBindings.findChildViewById(rootView, id);
      if (rvProgramActions == null) {
        break missingId;
      }
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      id = R.id.rvTimelineActions;
      RecyclerView rvTimelineActions = ViewBindings.findChildViewById(rootView, id);
      if (rvTimelineActions == null) {
        break missingId;
      }
      id = R.id.tvNoActions;
      TextView tvNoActions = ViewBindings.findChildViewById(rootView, id);
      if (tvNoActions == null) {
        break missingId;
      }
      id = R.id.clTimelineActionsCompleted;
      LinearLayout clTimelineActionsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (clTimelineActionsCompleted == null) {
        break missingId;
      }
      id = R.id.tvTimelineActionsCompletedLabel;
      TextView tvTimelineActionsCompletedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimelineActionsCompletedLabel == null) {
        break missingId;
      }
      id = R.id.vProgramStateDivider;
      View vProgramStateDivider = ViewBindings.findChildViewById(rootView, id);
      if (vProgramStateDivider == null) {
        break missingId;
      }
      id = R.id.clProgramState;
      LinearLayout clProgramState = ViewBindings.findChildViewById(rootView, id);
      if (clProgramState == null) {
        break missingId;
      }
      id = R.id.tvProgramState;
      TextView tvProgramState = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramState == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the root is not a LinearLayout. The arguments must
      // follow the constructor's parameter order, because several share a type and a swap would
      // still compile.
      return new ProgramCardBinding((LinearLayout) rootView, ivProgramHeaderImage, clProgramCardTitle, ivProgramImage, tvProgramName, ivLocationIcon, tvProgramLocation, ivDateIcon, tvProgramDate, rvProgramActions, vDivider, rvTimelineActions, tvNoActions, clTimelineActionsCompleted, tvTimelineActionsCompletedLabel, vProgramStateDivider, clProgramState, tvProgramState);
    }
    // getResourceName gives the full package:type/entry name of the failing id, which is more
    // readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
