/*
 * Binds a web page sheet made of a title, a done control and a custom web layout, each looked up
 * once when the binding is built. Callers either go through inflate, which ends in bind, or pass
 * an existing root straight to bind. Both paths reach the same constructor.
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
 * Views of fragment_webview, the in-app web page sheet.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final MaterialTextView tvTitle;
  public final MaterialTextView tvDone;
  public final PradarshanWebLayout pradarshanWebLayout;

  /**
   * Lookups run in field order. If several views are missing, the first absent one is reported:
   * tvTitle before tvDone, and tvDone before the web layout.
   */
  private FragmentWebviewBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.tvTitle = (MaterialTextView) find(rootView, R.id.tvTitle);
    this.tvDone = (MaterialTextView) find(rootView, R.id.tvDone);
    this.pradarshanWebLayout = (PradarshanWebLayout) find(rootView, R.id.pradarshanWebLayout);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent so the root's layout attributes are resolved against it, but never attaches
   * there. The add happens by hand only when attachToParent is true, and then parent must not be
   * null.
   */
  public static FragmentWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root that is not a ConstraintLayout fails at this cast.
   */
  public static FragmentWebviewBinding bind(View rootView) {
    return new FragmentWebviewBinding((ConstraintLayout) rootView);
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
