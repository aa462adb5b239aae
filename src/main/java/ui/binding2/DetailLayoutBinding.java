/*
 * Holds typed references to the views of a participant detail screen so callers avoid repeated id
 * lookups. inflate creates the layout and delegates to bind. bind finds each required child by id,
 * fails fast when one is absent, and hands the views to the constructor. The two included layouts
 * are bound through OrgHeaderBinding and HeaderBinding. Once built, the binding is a fixed set of
 * final references, and getRoot returns the top ConstraintLayout.
 */
package ui.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.base.PradarshanTextView;
import com.norrovan.base.shimmer.PradarshanLoadingView;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;

public final class DetailLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final LinearLayout infoRow;

  @NonNull
  public final OrgHeaderBinding header;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final PradarshanTextView description;

  @NonNull
  public final MaterialTextView note;

  @NonNull
  public final PradarshanLoadingView loadingView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final HeaderBinding emptyState;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Parameter order differs from field declaration order, and bind relies on this parameter order,
   * so reordering the parameters means reordering the arguments in bind as well.
   */
  public DetailLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout topContainer, @NonNull ConstraintLayout contentContainer,
      @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull OrgHeaderBinding header, @NonNull AppCompatImageView avatar,
      @NonNull AppCompatImageView badge, @NonNull AppCompatImageView icon,
      @NonNull HeaderBinding emptyState, @NonNull LinearLayout infoRow,
      @NonNull PradarshanLoadingView loadingView, @NonNull RecyclerView listView,
      @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList,
      @NonNull ConstraintLayout footer, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView subtitle, @NonNull MaterialTextView titleText,
      @NonNull AppCompatTextView caption, @NonNull PradarshanTextView description,
      @NonNull MaterialTextView note) {
    this.root = root;
    this.avatar = avatar;
    this.badge = badge;
    this.infoRow = infoRow;
    this.header = header;
    this.topContainer = topContainer;
    this.toolbar = toolbar;
    this.icon = icon;
    this.subtitle = subtitle;
    this.thirdList = thirdList;
    this.titleText = titleText;
    this.caption = caption;
    this.description = description;
    this.note = note;
    this.loadingView = loadingView;
    this.listView = listView;
    this.secondList = secondList;
    this.footer = footer;
    this.contentContainer = contentContainer;
    this.emptyState = emptyState;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @NonNull
  public static DetailLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view manually, so one code path serves both
    // attach modes. parent may be null only when attachToParent is false, since addView is called
    // on it otherwise.
    View root = inflater.inflate(R.layout.fragment_meeting_participant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds layout/fragment_meeting_participant_detail.xml; header and emptyState are included layouts. */
  @NonNull
  public static DetailLayoutBinding bind(@NonNull View rootView) {
    // Index positions here are the contract with the constructor call below. For example, ids[4]
    // is the header include, passed through OrgHeaderBinding.bind, and ids[8] is the emptyState
    // include, passed through HeaderBinding.bind. Adding a view means inserting its id and
    // shifting every later index in the call.
    int[] ids = {R.id.topContainer, R.id.contentContainer, R.id.firstDivider, R.id.secondDivider, R.id.header,
        R.id.avatar, R.id.badge, R.id.icon, R.id.emptyState, R.id.infoRow, R.id.loadingView, R.id.listView,
        R.id.secondList, R.id.thirdList, R.id.footer, R.id.toolbar, R.id.subtitle, R.id.titleText, R.id.caption,
        R.id.description, R.id.note};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The loop stops at the first absent id, so the exception names only that one resource even
      // if later ids are missing too.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // Each cast assumes the layout declares the matching widget type, and rootView itself must be
    // a ConstraintLayout. A mismatch raises ClassCastException here rather than later.
    return new DetailLayoutBinding((ConstraintLayout) rootView, (ConstraintLayout) views[0], (ConstraintLayout) views[1],
        views[2], views[3], OrgHeaderBinding.bind(views[4]), (AppCompatImageView) views[5],
        (AppCompatImageView) views[6], (AppCompatImageView) views[7], HeaderBinding.bind(views[8]),
        (LinearLayout) views[9], (PradarshanLoadingView) views[10], (RecyclerView) views[11], (RecyclerView) views[12],
        (RecyclerView) views[13], (ConstraintLayout) views[14], (Toolbar) views[15], (AppCompatTextView) views[16],
        (MaterialTextView) views[17], (AppCompatTextView) views[18], (PradarshanTextView) views[19],
        (MaterialTextView) views[20]);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

}
