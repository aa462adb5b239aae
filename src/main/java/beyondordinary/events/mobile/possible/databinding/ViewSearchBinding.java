/*
 * Binds the search bar layout to typed fields: an open-search icon, a card with the back icon, the
 * search text, an open icon and a clear icon. inflate builds R.layout.view_search and calls bind.
 * bind casts the root and passes it to the constructor, which fetches each child through find.
 * find throws on the first missing id, so no partially filled binding is ever returned.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of view_search, the search bar of SearchView.
 */
public final class ViewSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final AppCompatImageView vOpenSearch;
  public final MaterialCardView etContainer;
  public final AppCompatImageView ivSearchBack;
  public final AppCompatImageView ivSearchOpen;
  public final EditText etSearch;
  public final AppCompatImageView ivSearchClear;

  /**
   * Fields are filled in declaration order. The first id find cannot resolve throws out of the
   * constructor, and the later lookups are skipped. Each explicit cast throws ClassCastException
   * if the view under that id has another type.
   */
  private ViewSearchBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.vOpenSearch = (AppCompatImageView) find(rootView, R.id.vOpenSearch);
    this.etContainer = (MaterialCardView) find(rootView, R.id.etContainer);
    this.ivSearchBack = (AppCompatImageView) find(rootView, R.id.ivSearchBack);
    this.ivSearchOpen = (AppCompatImageView) find(rootView, R.id.ivSearchOpen);
    this.etSearch = (EditText) find(rootView, R.id.etSearch);
    this.ivSearchClear = (AppCompatImageView) find(rootView, R.id.ivSearchClear);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment is done only by the addView below, so attachToParent true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewSearchBinding bind(View rootView) {
    // The root cast happens before any child lookup, so a root that is not a ConstraintLayout
    // fails with ClassCastException before any missing child is reported.
    return new ViewSearchBinding((ConstraintLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // The result is a plain View; the constructor casts it to each field's type.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
