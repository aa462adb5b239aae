/*
 * Wraps the channel settings info layout so callers reach its cover image, divider and name text
 * as typed fields instead of looking them up by ID. The static inflate builds the view, attaches
 * it to the given parent, then checks each required child in order. The constructor only stores
 * what it is handed, and getRoot returns the LinearLayout at the top of the tree.
 */
package app.ui.binding2;

import beyondordinary.events.mobile.possible.R;

import views.ViewFinder;

public final class ChannelSettingsInfoBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout rootView;

  @androidx.annotation.NonNull
  public final com.sendbird.uikit.internal.ui.channels.ChannelCoverView ccvChannelImage;

  @androidx.annotation.NonNull
  public final android.view.View divider;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvChannelName;

  public ChannelSettingsInfoBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
      @androidx.annotation.NonNull com.sendbird.uikit.internal.ui.channels.ChannelCoverView ccvChannelImage,
      @androidx.annotation.NonNull android.view.View divider,
      @androidx.annotation.NonNull android.widget.TextView tvChannelName) {
    this.rootView = rootView;
    this.ccvChannelImage = ccvChannelImage;
    this.divider = divider;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ChannelSettingsInfoBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // attachToRoot is false, so the view comes back unattached and the next line adds it. The
    // parent therefore already holds the view even when a later child check throws.
    android.view.View root = inflater.inflate(R.layout.sb_view_channel_settings_info, parent, false);
    parent.addView(root);
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Every break leaves the block with id still holding the ID that failed, so the code after the
    // block knows which view to name. Reaching the return means all three children were found.
    missingId: {
      id = R.id.ccvChannelImage;
      com.sendbird.uikit.internal.ui.channels.ChannelCoverView ccvChannelImage = (com.sendbird.uikit.internal.ui.channels.ChannelCoverView) ViewFinder.findChildViewById(root, id);
      if (ccvChannelImage == null) {
        break missingId;
      }

      id = R.id.divider;
      android.view.View divider = ViewFinder.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      android.widget.TextView tvChannelName = (android.widget.TextView) ViewFinder.findChildViewById(root, id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new ChannelSettingsInfoBinding((android.widget.LinearLayout) root, ccvChannelImage,
          divider, tvChannelName);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
