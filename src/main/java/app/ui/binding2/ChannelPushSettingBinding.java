/*
 * Turns the push-setting layout into a binding whose root is a ScrollView, holding fourteen
 * required children. inflate builds the tree with no parent, and bind resolves each child by ID in
 * a fixed order. The constructor runs only when every lookup returns non-null. The first null
 * lookup leaves the labelled block and becomes a NullPointerException naming that ID, so callers
 * can use every field without null checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import beyondordinary.events.mobile.possible.R;

public final class ChannelPushSettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final CheckBox allCheckBox;

  /**
   * Typed as plain View because bind only requires these dividers to exist and asks for no
   * subtype.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CheckBox mentionsOnlyCheckBox;

  /**
   * Found under R.id.rootView, so this is a LinearLayout inside the ScrollView, not the binding's
   * root.
   */
  @NonNull
  public final LinearLayout settingsRootLayout;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView optionAllText;

  @NonNull
  public final TextView optionMentionsOnlyText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout mentionsOnlyContainer;

  @NonNull
  public final LinearLayout optionAllContainer;

  @NonNull
  public final LinearLayout optionContainer;

  public ChannelPushSettingBinding(@NonNull ScrollView rootView, @NonNull CheckBox allCheckBox,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull CheckBox mentionsOnlyCheckBox, @NonNull LinearLayout settingsRootLayout,
      @NonNull SwitchCompat notificationSwitch, @NonNull TextView descriptionText,
      @NonNull TextView optionAllText, @NonNull TextView optionMentionsOnlyText,
      @NonNull TextView titleText, @NonNull LinearLayout mentionsOnlyContainer,
      @NonNull LinearLayout optionAllContainer, @NonNull LinearLayout optionContainer) {
    this.rootView = rootView;
    this.allCheckBox = allCheckBox;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.mentionsOnlyCheckBox = mentionsOnlyCheckBox;
    this.settingsRootLayout = settingsRootLayout;
    this.notificationSwitch = notificationSwitch;
    this.descriptionText = descriptionText;
    this.optionAllText = optionAllText;
    this.optionMentionsOnlyText = optionMentionsOnlyText;
    this.titleText = titleText;
    this.mentionsOnlyContainer = mentionsOnlyContainer;
    this.optionAllContainer = optionAllContainer;
    this.optionContainer = optionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPushSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The view is inflated with no parent and is not attached, so the caller must add getRoot() to
    // a container before it shows.
    View root = inflater.inflate(R.layout.sb_view_channel_push_setting, null, false);
    return bind(root);
  }

  @NonNull
  private static ChannelPushSettingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing. For example, if both
    // divider2 and tvTitle are absent, the block is left with id still set to R.id.divider2, so
    // only divider2 appears in the message.
    missingId: {
      id = R.id.all;
      CheckBox allCheckBox = ViewFinder.findView(rootView, id);
      if (allCheckBox == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewFinder.findView(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewFinder.findView(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewFinder.findView(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.mentionsOnly;
      CheckBox mentionsOnlyCheckBox = ViewFinder.findView(rootView, id);
      if (mentionsOnlyCheckBox == null) {
        break missingId;
      }

      // Here R.id.rootView names a child in the layout, while the rootView parameter is the view
      // being searched; the two are different views.
      id = R.id.rootView;
      LinearLayout settingsRootLayout = ViewFinder.findView(rootView, id);
      if (settingsRootLayout == null) {
        break missingId;
      }

      id = R.id.scSwitch;
      SwitchCompat notificationSwitch = ViewFinder.findView(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView descriptionText = ViewFinder.findView(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvOptionAll;
      TextView optionAllText = ViewFinder.findView(rootView, id);
      if (optionAllText == null) {
        break missingId;
      }

      id = R.id.tvOptionMentionsOnly;
      TextView optionMentionsOnlyText = ViewFinder.findView(rootView, id);
      if (optionMentionsOnlyText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewFinder.findView(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vgMentionsOnly;
      LinearLayout mentionsOnlyContainer = ViewFinder.findView(rootView, id);
      if (mentionsOnlyContainer == null) {
        break missingId;
      }

      id = R.id.vgOptionAll;
      LinearLayout optionAllContainer = ViewFinder.findView(rootView, id);
      if (optionAllContainer == null) {
        break missingId;
      }

      id = R.id.vgOptionContainer;
      LinearLayout optionContainer = ViewFinder.findView(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      // The cast comes only after all fourteen lookups succeed, so a root of the wrong type throws
      // ClassCastException rather than the missing-view NullPointerException.
      return new ChannelPushSettingBinding((ScrollView) rootView, allCheckBox, divider1, divider2,
          divider3, mentionsOnlyCheckBox, settingsRootLayout, notificationSwitch, descriptionText,
          optionAllText, optionMentionsOnlyText, titleText, mentionsOnlyContainer, optionAllContainer,
          optionContainer);
    }
    // Reached only through a break. getResourceName maps the stored int to its "package:id/name"
    // string so the message names the view, e.g. "<package>:id/scSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
