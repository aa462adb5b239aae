/*
 * Inflates or wraps participant_display_profile_data_view, a LinearLayout row holding an indent
 * spacer, a separator, a label and a description text. Inflation always ends in bind. bind checks
 * the four children in a fixed order and throws naming the first missing id, so a returned binding
 * holds no null child.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/participant_display_profile_data_view.xml (written by hand, in the form Gradle generates). */
public final class ParticipantDisplayProfileDataViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vIndent;

  @NonNull
  public final View vSeperator;

  @NonNull
  public final DescriptionTextView tvLabel;

  @NonNull
  public final MaterialTextView tvDescription;

  /**
   * Only stores the views; all checking happens in bind, its sole caller.
   */
  private ParticipantDisplayProfileDataViewBinding(@NonNull LinearLayout rootView, @NonNull View vIndent, @NonNull View vSeperator, @NonNull DescriptionTextView tvLabel, @NonNull MaterialTextView tvDescription) {
    this.rootView = rootView;
    this.vIndent = vIndent;
    this.vSeperator = vSeperator;
    this.tvLabel = tvLabel;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantDisplayProfileDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is not attached and receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantDisplayProfileDataViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root,
    // while the attach decision is made below. parent is nullable, but attachToParent must then be
    // false.
    View root = inflater.inflate(R.layout.participant_display_profile_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantDisplayProfileDataViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run vIndent, vSeperator, tvLabel, tvDescription. With both tvLabel and tvDescription
    // absent, id is R.id.tvLabel at the break and only that name is reported.
    missingId: {
      id = R.id.vIndent;
      View vIndent = ViewBindings.findChildViewById(rootView, id);
      if (vIndent == null) {
        break missingId;
      }
      id = R.id.vSeperator;
      View vSeperator = ViewBindings.findChildViewById(rootView, id);
      if (vSeperator == null) {
        break missingId;
      }
      id = R.id.tvLabel;
      DescriptionTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }
      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }
      return new ParticipantDisplayProfileDataViewBinding((LinearLayout) rootView, vIndent, vSeperator, tvLabel, tvDescription);
    }
    // getResourceName turns the int id back into its resource name for the message. It throws
    // Resources.NotFoundException if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
