/*
 * Binds three MaterialTextViews of view_speaker_session under a LinearLayout root. bind looks up
 * each view in turn and passes the set to the constructor only when all three were found. The
 * inflate methods create the layout and delegate to bind, and getRoot returns the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/view_speaker_session.xml (written by hand, as Gradle would generate it). */
public final class ViewSpeakerSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialTextView tvSessionTitle;
  @NonNull
  public final MaterialTextView tvSessionTime;
  @NonNull
  public final MaterialTextView tvSpeakerType;

  /**
   * Only stores views that bind has already checked; it performs no lookup itself.
   */
  private ViewSpeakerSessionBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvSessionTitle, @NonNull MaterialTextView tvSessionTime, @NonNull MaterialTextView tvSpeakerType) {
    this.rootView = rootView;
    this.tvSessionTitle = tvSessionTitle;
    this.tvSessionTime = tvSessionTime;
    this.tvSpeakerType = tvSpeakerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeakerSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeakerSessionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout's own LinearLayout. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_speaker_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeakerSessionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails it still holds the failing id.
    int id;
    // For example, if tvSessionTime is missing, the break happens with id set to
    // R.id.tvSessionTime, tvSpeakerType is never looked up, and the exception names tvSessionTime.
    missingId: {
      id = R.id.tvSessionTitle;
      // The generic result is checked against MaterialTextView on assignment, so a plain TextView
      // under this id throws ClassCastException.
      MaterialTextView tvSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTitle == null) {
        break missingId;
      }
      id = R.id.tvSessionTime;
      MaterialTextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }
      id = R.id.tvSpeakerType;
      MaterialTextView tvSpeakerType = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerType == null) {
        break missingId;
      }
      // Reached only when none of the three lookups returned null.
      return new ViewSpeakerSessionBinding((LinearLayout) rootView, tvSessionTitle, tvSessionTime, tvSpeakerType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
