/*
 * Binds the chat notification list layout, and through a second constructor a different layout,
 * into one class whose variant field records which layout the shared fields came from. inflate
 * inflates the notification layout and attaches it to the given parent. It then looks up the five
 * required children in order and stops at the first one missing. getRoot uses the variant to
 * choose which stored view is the layout's root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;
import com.sendbird.uikit.internal.ui.widgets.RoundCornerLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ChatNotificationBinding implements ViewBinding {
  // Several layouts share this class; the variant tells which one the fields belong to.
  public final int variant;
  public final ConstraintLayout root;
  public final ViewGroup categoryMenuBox;
  public final ViewGroup rvMessageList;
  public final View svCategoryBox;
  public final View tooltip;
  public final View vgTooltipBox;

  /**
   * General constructor: the caller supplies the variant, so getRoot returns categoryMenuBox for 1
   * and root for any other value.
   */
  public ChatNotificationBinding(
      final ConstraintLayout root,
      final ViewGroup categoryMenuBox,
      final ViewGroup rvMessageList,
      final View svCategoryBox,
      final View tooltip,
      final View vgTooltipBox,
      final int variant) {
    this.variant = variant;
    this.root = root;
    this.categoryMenuBox = categoryMenuBox;
    this.rvMessageList = rvMessageList;
    this.svCategoryBox = svCategoryBox;
    this.tooltip = tooltip;
    this.vgTooltipBox = vgTooltipBox;
  }

  /**
   * Variant 1 layout: here categoryMenuBox is a FrameLayout and is the root view, root holds a
   * separate ConstraintLayout, and the two tooltip fields hold radio buttons.
   */
  public ChatNotificationBinding(
      final FrameLayout categoryMenuBox,
      final ConstraintLayout root,
      final LinearLayout rvMessageList,
      final LinearLayout svCategoryBox,
      final MaterialRadioButton tooltip,
      final MaterialRadioButton vgTooltipBox) {
    this.variant = 1;
    this.categoryMenuBox = categoryMenuBox;
    this.root = root;
    this.rvMessageList = rvMessageList;
    this.svCategoryBox = svCategoryBox;
    this.tooltip = tooltip;
    this.vgTooltipBox = vgTooltipBox;
  }

  @Override
  public View getRoot() {
    switch (variant) {
      case 1:
        // Reached only for variant 1. The cast throws ClassCastException if a variant-1 binding
        // built through the general constructor holds something other than a FrameLayout here.
        return (FrameLayout) categoryMenuBox;
      default:
        return root;
    }
  }

  public static ChatNotificationBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent) {
    final View root = inflater.inflate(R.layout.sb_view_chat_notification_recycler_view, parent, false);
    // The layout is inflated detached and then added, so parent must be non-null. The view stays
    // in parent even if a lookup below throws.
    parent.addView(root);
    int id;
    // Each failed lookup breaks out with id still holding the view just tried, so the exception
    // names the first missing view. For example, a missing rvMessageList puts its resource name in
    // the message.
    missingId: {
      id = R.id.categoryMenuBox;
      RadioGroup categoryMenuBox = (RadioGroup) ViewBindings.findChildViewById(root, id);
      if (categoryMenuBox == null) {
        break missingId;
      }

      id = R.id.rvMessageList;
      PagerRecyclerView rvMessageList = (PagerRecyclerView) ViewBindings.findChildViewById(root, id);
      if (rvMessageList == null) {
        break missingId;
      }

      id = R.id.svCategoryBox;
      HorizontalScrollView svCategoryBox = (HorizontalScrollView) ViewBindings.findChildViewById(root, id);
      if (svCategoryBox == null) {
        break missingId;
      }

      id = R.id.tooltip;
      TextView tooltip = (TextView) ViewBindings.findChildViewById(root, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.vgTooltipBox;
      RoundCornerLayout vgTooltipBox = (RoundCornerLayout) ViewBindings.findChildViewById(root, id);
      if (vgTooltipBox == null) {
        break missingId;
      }

      // Variant 2 marks this layout, so getRoot takes its default branch and returns the
      // ConstraintLayout root.
      return new ChatNotificationBinding((ConstraintLayout) root, categoryMenuBox, rvMessageList,
          svCategoryBox, tooltip, vgTooltipBox, 2);
    }
    final String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
