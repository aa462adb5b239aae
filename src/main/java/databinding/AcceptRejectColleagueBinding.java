/*
 * Binds the accept_reject_colleague layout, whose LinearLayout root holds a single text view for
 * the name; inflate feeds bind, and bind either wraps both views or throws.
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

/**
 * View binding of accept_reject_colleague.xml: one colleague's name in a meeting row.
 */
public final class AcceptRejectColleagueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialTextView tvColleaguesName;

  private AcceptRejectColleagueBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView tvColleaguesName) {
    this.rootView = rootView;
    this.tvColleaguesName = tvColleaguesName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcceptRejectColleagueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcceptRejectColleagueBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params
    // while still returning the root itself. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.accept_reject_colleague, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcceptRejectColleagueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a missing tvColleaguesName is the only way to reach the throw below,
      // whose message carries that view's resource name.
      id = R.id.tvColleaguesName;
      MaterialTextView tvColleaguesName = ViewBindings.findChildViewById(rootView, id);
      if (tvColleaguesName == null) {
        break missingId;
      }
      return new AcceptRejectColleagueBinding((LinearLayout) rootView, tvColleaguesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
