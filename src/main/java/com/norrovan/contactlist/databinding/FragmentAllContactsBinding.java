/*
 * Binds the all-contacts layout to typed fields: inflate loads it, bind casts its root to
 * LinearLayout, and the private constructor looks up each child by id once. The search view is
 * exposed under two names, svAllContacts and searchBar, both holding the same object, so code
 * using either acts on one view. A layout lacking any looked-up id fails at bind time through
 * find.
 */
package com.norrovan.contactlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.views.DescriptionTextView;
import com.norrovan.core.platformutils.views.SearchView;

/**
 * Views of fragment_all_contacts.
 */
public final class FragmentAllContactsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatImageView ivAllContactsBack;
  public final MaterialTextView tvAllContactsTitle;
  public final AppCompatImageView ivAllContactsFilter;
  public final MaterialTextView tvFilterCount;
  public final SearchView svAllContacts;
  public final SearchView searchBar;
  public final DescriptionTextView tvAllContactsLabel;
  public final ComposeView cvScanNew;
  public final LinearLayout llAllContactsCurrentStateContainer;
  public final SwipeRefreshLayout swAllContacts;
  public final ComposeView cvAllContacts;

  /**
   * Lookups run in field order; the first missing id throws and stops the rest.
   */
  private FragmentAllContactsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.ivAllContactsBack = (AppCompatImageView) find(rootView, R.id.ivAllContactsBack);
    this.tvAllContactsTitle = (MaterialTextView) find(rootView, R.id.tvAllContactsTitle);
    this.ivAllContactsFilter = (AppCompatImageView) find(rootView, R.id.ivAllContactsFilter);
    this.tvFilterCount = (MaterialTextView) find(rootView, R.id.tvFilterCount);
    this.svAllContacts = (SearchView) find(rootView, R.id.svAllContacts);
    // This is not a lookup: it copies the reference found one line up, so it must stay after that
    // assignment, which Java also requires because a blank final cannot be read before it is set.
    this.searchBar = svAllContacts;
    this.tvAllContactsLabel = (DescriptionTextView) find(rootView, R.id.tvAllContactsLabel);
    this.cvScanNew = (ComposeView) find(rootView, R.id.cvScanNew);
    this.llAllContactsCurrentStateContainer = (LinearLayout) find(rootView, R.id.llAllContactsCurrentStateContainer);
    this.swAllContacts = (SwipeRefreshLayout) find(rootView, R.id.swAllContacts);
    this.cvAllContacts = (ComposeView) find(rootView, R.id.cvAllContacts);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentAllContactsBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from the layout until a container adds it.
    return inflate(inflater, null, false);
  }

  public static FragmentAllContactsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root itself when asked, so attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_all_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAllContactsBinding bind(View rootView) {
    return new FragmentAllContactsBinding((LinearLayout) rootView);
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
