/*
 * Holds the views of a channel list item so callers reach them through fields instead of repeated
 * lookups. The constructor only stores references, and getRoot hands back the ConstraintLayout
 * root.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ChannelItemBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final LinearLayout headerRow;
  public final View divider;
  public final LinearLayout detailRow;
  public final MaterialTextView titleText;
  public final AppCompatTextView subtitleText;
  public final MaterialTextView timeText;
  public final AppCompatTextView statusText;
  public final MaterialTextView countText;
  public final LinearLayout actionRow;
  public final LinearLayout footerRow;

  /**
   * No lookup or null check happens here, so the caller must pass views already found in the
   * inflated item, in this parameter order.
   */
  public ChannelItemBinding(
      final ConstraintLayout root,
      final LinearLayout headerRow,
      final View divider,
      final LinearLayout detailRow,
      final MaterialTextView titleText,
      final AppCompatTextView subtitleText,
      final MaterialTextView timeText,
      final AppCompatTextView statusText,
      final MaterialTextView countText,
      final LinearLayout actionRow,
      final LinearLayout footerRow) {
    this.root = root;
    this.headerRow = headerRow;
    this.divider = divider;
    this.detailRow = detailRow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.countText = countText;
    this.actionRow = actionRow;
    this.footerRow = footerRow;
  }

  /**
   * Returns exactly the ConstraintLayout passed in as root.
   */
  @Override
  public View getRoot() {
    return root;
  }

}
