/*
 * Binds two layouts in one class. The user profile view is inflated and checked by inflate as
 * variant 3, with a ScrollView root. The agenda search screen is bound by bind as variant 2, with
 * a ConstraintLayout root. The profile's field names are reused for the search screen's views, and
 * the named getters cast those fields back to the search screen's types. getRoot picks the root's
 * type from the variant.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.textview.MaterialTextView;
import com.norrovan.taltetix.SearchView;
import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class UserProfileBinding implements ViewBinding {
  // Several layouts share this class; the variant tells which one the fields belong to.
  public final int variant;
  public final ViewGroup root;
  public final View btCreateChannel;
  public final View ivDivider;
  public final View parent;
  public final View profileView;
  public final View tvName;
  public final View tvTitleUserId;
  public final View tvUserId;

  /**
   * General constructor: the caller picks the variant, which then decides how getRoot casts root.
   */
  public UserProfileBinding(
      final ViewGroup root,
      final View btCreateChannel,
      final View ivDivider,
      final View parent,
      final View profileView,
      final View tvName,
      final View tvTitleUserId,
      final View tvUserId,
      final int variant) {
    this.variant = variant;
    this.root = root;
    this.btCreateChannel = btCreateChannel;
    this.ivDivider = ivDivider;
    this.parent = parent;
    this.profileView = profileView;
    this.tvName = tvName;
    this.tvTitleUserId = tvTitleUserId;
    this.tvUserId = tvUserId;
  }

  /**
   * Agenda search constructor, always variant 2. Its parameter order differs from the field order:
   * profileView comes second and tvName comes last.
   */
  public UserProfileBinding(
      final ConstraintLayout root,
      final AppCompatImageView profileView,
      final LinearLayout btCreateChannel,
      final RelativeLayout ivDivider,
      final RecyclerView parent,
      final SearchView tvTitleUserId,
      final Toolbar tvUserId,
      final MaterialTextView tvName) {
    this.variant = 2;
    this.root = root;
    this.profileView = profileView;
    this.btCreateChannel = btCreateChannel;
    this.ivDivider = ivDivider;
    this.parent = parent;
    this.tvTitleUserId = tvTitleUserId;
    this.tvUserId = tvUserId;
    this.tvName = tvName;
  }

  @Override
  public View getRoot() {
    // Variants 0, 1 and 2 each return root as a ConstraintLayout, and the inner switch reaches the
    // same cast in every branch. Any other value, such as the 3 set by inflate, returns root as a
    // ScrollView.
    switch (variant) {
      case 0: {
        ConstraintLayout layout;
        switch (variant) {
          case 0:
            layout = (ConstraintLayout) root;
            break;
          case 1:
            layout = (ConstraintLayout) root;
            break;
          default:
            layout = (ConstraintLayout) root;
            break;
        }
        return layout;
      }
      case 1: {
        ConstraintLayout layout;
        switch (variant) {
          case 0:
            layout = (ConstraintLayout) root;
            break;
          case 1:
            layout = (ConstraintLayout) root;
            break;
          default:
            layout = (ConstraintLayout) root;
            break;
        }
        return layout;
      }
      case 2: {
        ConstraintLayout layout;
        switch (variant) {
          case 0:
            layout = (ConstraintLayout) root;
            break;
          case 1:
            layout = (ConstraintLayout) root;
            break;
          default:
            layout = (ConstraintLayout) root;
            break;
        }
        return layout;
      }
      default:
        return (ScrollView) root;
    }
  }

  public static UserProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    final View root = inflater.inflate(R.layout.sb_view_user_profile, parent, false);
    // The profile layout is inflated detached and then added to parent, so parent must be
    // non-null. parent keeps the view even if a lookup below fails.
    parent.addView(root);
    int id;
    // Seven views are looked up in order, and the first one missing ends the block with its id
    // kept for the exception message. A missing profileView, for example, reports
    // R.id.profileView.
    missingId: {
      id = R.id.btCreateChannel;
      Button btCreateChannel = (Button) ViewBindings.findChildViewById(root, id);
      if (btCreateChannel == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = (ImageView) ViewBindings.findChildViewById(root, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.parent;
      // Stored in the field named parent, which is distinct from the method's parent argument, the
      // container the layout was added to.
      LinearLayout parentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.profileView;
      ChannelCoverView profileView = (ChannelCoverView) ViewBindings.findChildViewById(root, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitleUserId;
      TextView tvTitleUserId = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitleUserId == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Variant 3 sends getRoot to its default branch, which matches the ScrollView cast here.
      return new UserProfileBinding((ScrollView) root, btCreateChannel, ivDivider, parentLayout,
          profileView, tvName, tvTitleUserId, tvUserId, 3);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The names the agenda search screen (variant 2, layout/fragment_agenda_search.xml) reads the views by. */
  public AppCompatImageView getIvTalteTixSearchMeetingBack() { return (AppCompatImageView) profileView; }
  /**
   * Each getter casts the field that the search screen stored its view in: ivDivider holds the
   * state container, parent the agenda list, tvTitleUserId the search view and tvName the title.
   */
  public RelativeLayout getRlStateContainer() { return (RelativeLayout) ivDivider; }
  public RecyclerView getRvAgendaItems() { return (RecyclerView) parent; }
  public SearchView getSvAgenda() { return (SearchView) tvTitleUserId; }
  public MaterialTextView getTvTalteTixSearchScreenTitle() { return (MaterialTextView) tvName; }

  /** Binds layout/fragment_agenda_search.xml. */
  public static UserProfileBinding bind(View root) {
    // Arguments follow the 8-argument constructor's order. ivTalteTixSearchMeetingBack lands in
    // profileView, llTalteTixSearchTitle in btCreateChannel, rlStateContainer in ivDivider,
    // rvAgendaItems in parent, svAgenda in tvTitleUserId, tbTalteTixSearch in tvUserId, and
    // tvTalteTixSearchScreenTitle in tvName.
    return new UserProfileBinding((ConstraintLayout) root,
        ViewBindings.findChildViewById(root, R.id.ivTalteTixSearchMeetingBack),
        ViewBindings.findChildViewById(root, R.id.llTalteTixSearchTitle),
        ViewBindings.findChildViewById(root, R.id.rlStateContainer),
        ViewBindings.findChildViewById(root, R.id.rvAgendaItems),
        ViewBindings.findChildViewById(root, R.id.svAgenda),
        ViewBindings.findChildViewById(root, R.id.tbTalteTixSearch),
        ViewBindings.findChildViewById(root, R.id.tvTalteTixSearchScreenTitle));
  }
}
