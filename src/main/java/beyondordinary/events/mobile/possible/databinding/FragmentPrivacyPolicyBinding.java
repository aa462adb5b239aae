/*
 * Binds the privacy policy page: a title, a done label and a web layout that shows the policy.
 * inflate inflates fragment_privacy_policy detached, adds it to the parent only when asked, and
 * passes the root to bind, which casts it to ConstraintLayout. The constructor resolves all three
 * children through find, which throws on the first missing id.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.browser.PradarshanWebLayout;

/**
 * Views of fragment_privacy_policy, the privacy policy page.
 */
public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final MaterialTextView tvTitle;
  public final MaterialTextView tvDone;
  /**
   * The web layout is the page's content; the two text views above form its header.
   */
  public final PradarshanWebLayout pradarshanWebLayout;

  /**
   * Lookups run in field order; a missing title stops the other two from being searched.
   */
  private FragmentPrivacyPolicyBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.tvTitle = (MaterialTextView) find(rootView, R.id.tvTitle);
    this.tvDone = (MaterialTextView) find(rootView, R.id.tvDone);
    this.pradarshanWebLayout = (PradarshanWebLayout) find(rootView, R.id.pradarshanWebLayout);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Only the overload with a parent exists; with attachToParent true that parent must be
    // non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPrivacyPolicyBinding bind(View rootView) {
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentPrivacyPolicyBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // Searches the whole tree under the root, not only its direct children.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
