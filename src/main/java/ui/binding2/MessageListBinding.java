/*
 * Inflates the message list view, attaches it to the given parent, and collects its six required
 * children into one binding. The lookups run in a fixed sequence inside a labelled block. Each
 * lookup records its id in a local before searching. When any lookup fails, control drops out to a
 * single throw that names exactly the missing id.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.widgets.PagerRecyclerView;

import views.ViewFinder;

public final class MessageListBinding implements ViewBinding {
  /**
   * inflate always sets this to 1; other values come only from direct constructor calls.
   */
  public final int variant;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View banner;

  @NonNull
  public final View messageList;

  @NonNull
  public final View scrollFirstIcon;

  @NonNull
  public final TextView tooltipText;

  @NonNull
  public final TextView typingIndicator;

  @NonNull
  public final View tooltipBox;

  public MessageListBinding(@NonNull ConstraintLayout root, @NonNull View scrollFirstIcon,
      @NonNull View messageList, @NonNull View banner,
      @NonNull TextView tooltipText, @NonNull TextView typingIndicator,
      @NonNull View tooltipBox, int variant) {
    this.variant = variant;
    this.root = root;
    this.banner = banner;
    this.messageList = messageList;
    this.scrollFirstIcon = scrollFirstIcon;
    this.tooltipText = tooltipText;
    this.typingIndicator = typingIndicator;
    this.tooltipBox = tooltipBox;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.sb_view_message_recycler_view, parent, false);
    // The view is attached before any lookup, so it stays in parent when a later lookup throws.
    parent.addView(root);
    // Holds the id under test. For example, if tvBanner is absent, the first two lookups pass, id
    // was last set to R.id.tvBanner, and the message names that resource.
    int id;
    missingId: {
      id = R.id.ivScrollFirstIcon;
      ImageView ivScrollFirstIcon = (ImageView) ViewFinder.findChildView(root, R.id.ivScrollFirstIcon);
      if (ivScrollFirstIcon != null) {
        id = R.id.rvMessageList;
        PagerRecyclerView rvMessageList = (PagerRecyclerView) ViewFinder.findChildView(root, R.id.rvMessageList);
        if (rvMessageList != null) {
          id = R.id.tvBanner;
          TextView tvBanner = (TextView) ViewFinder.findChildView(root, R.id.tvBanner);
          if (tvBanner != null) {
            id = R.id.tvTooltipText;
            TextView tvTooltipText = (TextView) ViewFinder.findChildView(root, R.id.tvTooltipText);
            if (tvTooltipText != null) {
              id = R.id.tvTypingIndicator;
              TextView tvTypingIndicator = (TextView) ViewFinder.findChildView(root, R.id.tvTypingIndicator);
              if (tvTypingIndicator != null) {
                id = R.id.vgTooltipBox;
                FrameLayout vgTooltipBox = (FrameLayout) ViewFinder.findChildView(root, R.id.vgTooltipBox);
                if (vgTooltipBox != null) {
                  // Reached only when all six lookups succeed. The casts above need each view to
                  // be of the stated type.
                  return new MessageListBinding((ConstraintLayout) root, ivScrollFirstIcon,
                      rvMessageList, tvBanner, tvTooltipText, tvTypingIndicator, vgTooltipBox, 1);
                }
              }
            }
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
