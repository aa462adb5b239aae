/*
 * Binds the agenda search layout, whose root is a FrameLayout rather than a ConstraintLayout. Its
 * fields hold an open-search row with its icon, a card holding the back icon, the search text and
 * a clear icon. inflate builds R.layout.view_search_agenda and calls bind. bind finds the six
 * children in order and constructs the binding with the root cast to FrameLayout. A missing id
 * throws a NullPointerException naming that id's resource.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout/view_search_agenda.xml (written by hand, as Gradle would generate it). */
public final class ViewSearchAgendaBinding implements ViewBinding {
  /**
   * The root type here is FrameLayout, and getRoot returns it as such, so callers get FrameLayout
   * methods without casting.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout vOpenSearch;
  @NonNull
  public final ImageView ivSearchOpen;
  @NonNull
  public final MaterialCardView etContainer;
  @NonNull
  public final ImageView ivSearchBack;
  @NonNull
  public final AppCompatEditText etSearch;
  @NonNull
  public final ImageView ivSearchClear;

  private ViewSearchAgendaBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout vOpenSearch, @NonNull ImageView ivSearchOpen, @NonNull MaterialCardView etContainer, @NonNull ImageView ivSearchBack, @NonNull AppCompatEditText etSearch, @NonNull ImageView ivSearchClear) {
    this.rootView = rootView;
    this.vOpenSearch = vOpenSearch;
    this.ivSearchOpen = ivSearchOpen;
    this.etContainer = etContainer;
    this.ivSearchBack = ivSearchBack;
    this.etSearch = etSearch;
    this.ivSearchClear = ivSearchClear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchAgendaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // addView is the only attachment step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchAgendaBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of each lookup as it runs, so a break reports the first view not found. If
    // etSearch is missing, id equals R.id.etSearch after four views were found, and ivSearchClear
    // is never looked up.
    missingId: {
      id = R.id.vOpenSearch;
      LinearLayout vOpenSearch = ViewBindings.findChildViewById(rootView, id);
      if (vOpenSearch == null) {
        break missingId;
      }
      id = R.id.ivSearchOpen;
      ImageView ivSearchOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchOpen == null) {
        break missingId;
      }
      id = R.id.etContainer;
      // The declared MaterialCardView type is the cast applied to the generic lookup. Another view
      // type under this id throws ClassCastException here.
      MaterialCardView etContainer = ViewBindings.findChildViewById(rootView, id);
      if (etContainer == null) {
        break missingId;
      }
      id = R.id.ivSearchBack;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }
      id = R.id.etSearch;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.ivSearchClear;
      ImageView ivSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchClear == null) {
        break missingId;
      }
      // The root is cast to FrameLayout after all six lookups, so a ConstraintLayout root would
      // fail here with ClassCastException rather than as a missing view.
      return new ViewSearchAgendaBinding((FrameLayout) rootView, vOpenSearch, ivSearchOpen, etContainer, ivSearchBack, etSearch, ivSearchClear);
    }
    // getResourceName gives the failing id's package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
