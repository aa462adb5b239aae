/*
 * Binds bottomsheet_profile_photo_options: inflate builds the view tree and bind wraps it, and the
 * constructor looks up five text views through find, failing fast with the missing id's name if
 * any is absent. The one-argument inflate passes no parent and never attaches.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of bottomsheet_profile_photo_options, the sheet that changes or removes the profile photo.
 */
public final class BottomsheetProfilePhotoOptionsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final MaterialTextView tvTitle;
  public final MaterialTextView tvDescription;
  public final MaterialTextView tvChoosePhoto;
  public final MaterialTextView tvRemovePhoto;
  public final MaterialTextView tvError;

  private BottomsheetProfilePhotoOptionsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup goes through find, so the first missing id in constructor order, starting with
    // tvTitle, stops binding; the cast then throws ClassCastException if the view is not a
    // MaterialTextView.
    this.tvTitle = (MaterialTextView) find(rootView, R.id.tvTitle);
    this.tvDescription = (MaterialTextView) find(rootView, R.id.tvDescription);
    this.tvChoosePhoto = (MaterialTextView) find(rootView, R.id.tvChoosePhoto);
    this.tvRemovePhoto = (MaterialTextView) find(rootView, R.id.tvRemovePhoto);
    this.tvError = (MaterialTextView) find(rootView, R.id.tvError);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomsheetProfilePhotoOptionsBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams during
    // inflation.
    return inflate(inflater, null, false);
  }

  public static BottomsheetProfilePhotoOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_profile_photo_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomsheetProfilePhotoOptionsBinding bind(View rootView) {
    // bind can also wrap a tree inflated elsewhere, provided its root is a LinearLayout holding
    // all five ids.
    return new BottomsheetProfilePhotoOptionsBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    View view = ViewBindings.findChildViewById(rootView, id);
    // getResourceName returns the full package:type/entry form, so a missing title is reported
    // ending in :id/tvTitle rather than as a bare integer.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
