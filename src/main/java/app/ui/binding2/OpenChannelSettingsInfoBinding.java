/*
 * Binds the open channel settings info layout: a LinearLayout root holding a channel cover view,
 * two divider views, and text views for the channel name and the information title and content.
 * inflate attaches the inflated layout to parent. It then requires all six children, in a fixed
 * order, before constructing the binding. If any is missing, it throws with the name of the first
 * missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import beyondordinary.events.mobile.possible.R;

import com.sendbird.uikit.internal.ui.channels.ChannelCoverView;

import views.ViewFinder;

public final class OpenChannelSettingsInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChannelCoverView ccvChannelImage;

  /**
   * Typed as plain View, so its lookup needs no cast and accepts a view of any type carrying this
   * ID; divider1 works the same way.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvInformationContent;

  @NonNull
  public final TextView tvInformationTitle;

  public OpenChannelSettingsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelCoverView ccvChannelImage, @NonNull View divider, @NonNull View divider1,
      @NonNull TextView tvChannelName, @NonNull TextView tvInformationContent,
      @NonNull TextView tvInformationTitle) {
    this.rootView = rootView;
    this.ccvChannelImage = ccvChannelImage;
    this.divider = divider;
    this.divider1 = divider1;
    this.tvChannelName = tvChannelName;
    this.tvInformationContent = tvInformationContent;
    this.tvInformationTitle = tvInformationTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenChannelSettingsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.sb_view_open_channel_settings_info, parent, false);
    // addView runs before the lookups, so a failing check leaves root attached to parent.
    parent.addView(root);
    int id;
    // id tracks the current lookup, and breaking out leaves the failed ID in it; if only
    // tvInformationTitle is missing, the first five are found and the exception names
    // tvInformationTitle.
    missingId: {
      id = R.id.ccvChannelImage;
      ChannelCoverView ccvChannelImage = (ChannelCoverView) ViewFinder.findChildViewById(root, id);
      if (ccvChannelImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewFinder.findChildViewById(root, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvInformationContent;
      TextView tvInformationContent = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvInformationContent == null) {
        break missingId;
      }

      id = R.id.tvInformationTitle;
      TextView tvInformationTitle = (TextView) ViewFinder.findChildViewById(root, id);
      if (tvInformationTitle == null) {
        break missingId;
      }

      // root is cast to LinearLayout only after all six lookups succeed; a layout with another
      // root type throws ClassCastException at this point.
      return new OpenChannelSettingsInfoBinding((LinearLayout) root, ccvChannelImage, divider,
          divider1, tvChannelName, tvInformationContent, tvInformationTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
