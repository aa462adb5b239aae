/*
 * Binds the chip entry sheet: a text field for new chips, an error label, the chip group and a
 * done button. Both inflate overloads inflate dialog_chip_input detached, add it to the parent
 * only when asked, and pass the root to bind, which casts it to LinearLayout. The constructor
 * resolves the four children through find, which throws on the first missing id, so a built
 * binding always holds all of them.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Views of dialog_chip_input, the chip entry sheet of ChipInputFragment.
 */
public final class DialogChipInputBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatEditText etChip;
  public final AppCompatTextView tvError;
  public final ChipGroup chipGroup;
  public final MaterialButton btnChipInputDone;

  /**
   * Lookups run in field order; a failure on etChip stops the rest from being searched.
   */
  private DialogChipInputBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.etChip = (AppCompatEditText) find(rootView, R.id.etChip);
    this.tvError = (AppCompatTextView) find(rootView, R.id.tvError);
    this.chipGroup = (ChipGroup) find(rootView, R.id.chipGroup);
    this.btnChipInputDone = (MaterialButton) find(rootView, R.id.btnChipInputDone);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogChipInputBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the sheet's root comes back detached.
    return inflate(inflater, null, false);
  }

  public static DialogChipInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it by hand after
    // inflating.
    View root = inflater.inflate(R.layout.dialog_chip_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogChipInputBinding bind(View rootView) {
    // Throws ClassCastException if the given root is not a LinearLayout.
    return new DialogChipInputBinding((LinearLayout) rootView);
  }

  // A view the layout lacks fails here with its id's name, as a generated binding does.
  private static View find(View rootView, int id) {
    // Searches the whole tree under the root, not only its direct children.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
