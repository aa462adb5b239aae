/*
 * Binds the list footer layout, keeping its root and the clRcvFooter container, in a class that
 * other layouts share through a variant number. inflate yields variant 0. getContainer and getRoot
 * give the root, and getClRcvFooter gives the inner container as a ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.internal.ui.channels.OpenChannelPreview;
import com.sendbird.uikit.internal.ui.messages.AdminMessageView;
import com.sendbird.uikit.internal.ui.messages.FormFieldView;
import com.sendbird.uikit.internal.ui.messages.MyVideoFileMessageView;

import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

public final class MessageContainerBinding implements ViewBinding {
  // Several layouts share this class; the variant tells which one the fields belong to.
  public final int variant;
  public final ViewGroup root;
  public final ViewGroup contentView;

  public MessageContainerBinding(final ViewGroup root, final ViewGroup contentView,
      final int variant) {
    this.variant = variant;
    this.root = root;
    this.contentView = contentView;
  }

  /** The list footer (variant 0, layout item_rcv_footer): its root and the footer row it colours. */
  public static MessageContainerBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_rcv_footer, parent, false);
    // The view is inflated with attach set to false and added only on request, so parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    // findViewById returns null when no clRcvFooter exists, and that null is stored as
    // contentView.
    return new MessageContainerBinding((ViewGroup) view, view.findViewById(R.id.clRcvFooter), 0);
  }

  public ViewGroup getContainer() {
    return root;
  }

  public ConstraintLayout getClRcvFooter() {
    return (ConstraintLayout) contentView;
  }

  @Override
  public View getRoot() {
    // Variant 0 is the footer's ConstraintLayout; the other variants cast root to Sendbird view
    // types.
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      case 1:
        return (AdminMessageView) root;
      case 2:
        return (FormFieldView) root;
      case 3:
        return (MyVideoFileMessageView) root;
      default:
        return (OpenChannelPreview) root;
    }
  }

}
