/*
 * Builds a typed holder for the channel profile input layout. inflate creates the view tree with
 * no parent and hands it to bind. bind looks up five required children by ID in a fixed order and
 * builds the binding only if every lookup returns non-null. Otherwise it throws a
 * NullPointerException naming the first ID that failed, so a binding never exists with a missing
 * view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import beyondordinary.events.mobile.possible.R;

public final class ChannelProfileInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView mediaSelectorIcon;

  /**
   * Set from the same cast root as rootLayout, so both fields refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public ChannelProfileInputBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText inputText, @NonNull LinearLayout inputContainer,
      @NonNull ImageView cameraIcon, @NonNull ImageView clearIcon,
      @NonNull ImageView mediaSelectorIcon, @NonNull ConstraintLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.inputText = inputText;
    this.inputContainer = inputContainer;
    this.cameraIcon = cameraIcon;
    this.clearIcon = clearIcon;
    this.mediaSelectorIcon = mediaSelectorIcon;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChannelProfileInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the caller
    // must add getRoot() to a parent itself.
    View root = inflater.inflate(R.layout.sb_view_channel_profile_input, null, false);
    return bind(root);
  }

  @NonNull
  private static ChannelProfileInputBinding bind(
      @NonNull View rootView) {
    int id;
    // Each step writes the ID it is about to try into id before the lookup, so a break leaves id
    // at the failed view. For example, if etChannelName is found but inputContainer is not, the
    // message names inputContainer and the three icon lookups never run.
    missingId: {
      id = R.id.etChannelName;
      EditText inputText = ViewFinder.findView(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewFinder.findView(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ivCameraIcon;
      ImageView cameraIcon = ViewFinder.findView(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView clearIcon = ViewFinder.findView(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.ivMediaSelector;
      ImageView mediaSelectorIcon = ViewFinder.findView(rootView, id);
      if (mediaSelectorIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated here; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ChannelProfileInputBinding((ConstraintLayout) rootView, inputText, inputContainer,
          cameraIcon, clearIcon, mediaSelectorIcon, contentLayout);
    }
    // Reached only through a break; getResourceName turns the int ID into its "package:id/name"
    // form, e.g. "<package>:id/ivClear".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
