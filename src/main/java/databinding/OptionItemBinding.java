/*
 * Binds one selectable option row: an inner container, a checkbox, a radio-button container with
 * its radio button, and a value text, all under a LinearLayout root. Both shorter inflate
 * overloads call the three-argument one, which inflates the layout and hands the root to bind.
 * bind finds all five children before it calls the constructor. The row always carries both the
 * checkbox and the radio views, and nothing here chooses which one is visible.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.norrovan.base.PradarshanCheckbox;
import com.norrovan.base.PradarshanRadioButton;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/option_item.xml (written by hand, as Gradle would generate it). */
public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout singleSelectOption;
  @NonNull
  public final PradarshanCheckbox cbSelectedCheckBox;
  @NonNull
  public final LinearLayout llSelectedRadioContainer;
  @NonNull
  public final PradarshanRadioButton cbSelectedRadio;
  @NonNull
  public final DescriptionTextView tvValue;

  private OptionItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout singleSelectOption, @NonNull PradarshanCheckbox cbSelectedCheckBox, @NonNull LinearLayout llSelectedRadioContainer, @NonNull PradarshanRadioButton cbSelectedRadio, @NonNull DescriptionTextView tvValue) {
    this.rootView = rootView;
    this.singleSelectOption = singleSelectOption;
    this.cbSelectedCheckBox = cbSelectedCheckBox;
    this.llSelectedRadioContainer = llSelectedRadioContainer;
    this.cbSelectedRadio = cbSelectedRadio;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Uses the parent for layout params only; the row is not attached.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the row's root; the addView below does the
    // attaching when asked.
    View root = inflater.inflate(R.layout.option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each null lookup breaks out to the throw; a row with all five views returns from inside the
    // block.
    missingId: {
      id = R.id.singleSelectOption;
      LinearLayout singleSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectOption == null) {
        break missingId;
      }
      id = R.id.cbSelectedCheckBox;
      PradarshanCheckbox cbSelectedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedCheckBox == null) {
        break missingId;
      }
      id = R.id.llSelectedRadioContainer;
      LinearLayout llSelectedRadioContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedRadioContainer == null) {
        break missingId;
      }
      id = R.id.cbSelectedRadio;
      PradarshanRadioButton cbSelectedRadio = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedRadio == null) {
        break missingId;
      }
      id = R.id.tvValue;
      DescriptionTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      // Reached only when every lookup is non-null; a root that is not a LinearLayout fails on
      // this cast.
      return new OptionItemBinding((LinearLayout) rootView, singleSelectOption, cbSelectedCheckBox, llSelectedRadioContainer, cbSelectedRadio, tvValue);
    }
    // For example, a layout lacking cbSelectedRadio leaves id at R.id.cbSelectedRadio, so the
    // message ends in id/cbSelectedRadio and tvValue is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
