/*
 * Binds the phone number field layout to typed fields. They hold a top divider, a label, a country
 * code picker, a plain edit text for the number, a clear icon, an error text and a side divider.
 * inflate builds R.layout.view_phone_number and hands the root to bind. bind looks up the seven
 * children by id in order and builds the binding only when each is present. The first id not found
 * produces a NullPointerException that names its resource.
 */
package beyondordinary.events.mobile.possible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.example.countrycodepicker.countrycodepicker.CountryCodePicker;
import com.norrovan.base.views.DescriptionTextView;

/** View binding of layout/view_phone_number.xml (written by hand, as Gradle would generate it). */
public final class ViewPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * viewDivider1 is the first id checked in bind, so a layout lacking every child reports this
   * one.
   */
  @NonNull
  public final View viewDivider1;
  @NonNull
  public final DescriptionTextView tvLabelPhone;
  @NonNull
  public final CountryCodePicker countryCodePicker;
  @NonNull
  public final EditText phoneNumberEdt;
  @NonNull
  public final AppCompatImageView ivClearEt;
  @NonNull
  public final AppCompatTextView tvError;
  @NonNull
  public final View viewSideDivider;

  private ViewPhoneNumberBinding(@NonNull ConstraintLayout rootView, @NonNull View viewDivider1, @NonNull DescriptionTextView tvLabelPhone, @NonNull CountryCodePicker countryCodePicker, @NonNull EditText phoneNumberEdt, @NonNull AppCompatImageView ivClearEt, @NonNull AppCompatTextView tvError, @NonNull View viewSideDivider) {
    this.rootView = rootView;
    this.viewDivider1 = viewDivider1;
    this.tvLabelPhone = tvLabelPhone;
    this.countryCodePicker = countryCodePicker;
    this.phoneNumberEdt = phoneNumberEdt;
    this.ivClearEt = ivClearEt;
    this.tvError = tvError;
    this.viewSideDivider = viewSideDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView does, so a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.view_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneNumberBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the id is written to id, so a break exits with the first missing one. If
    // countryCodePicker is missing, id equals R.id.countryCodePicker after the divider and label
    // were found, and the number field onward is skipped.
    missingId: {
      id = R.id.viewDivider1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }
      id = R.id.tvLabelPhone;
      DescriptionTextView tvLabelPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPhone == null) {
        break missingId;
      }
      id = R.id.countryCodePicker;
      // The generic lookup is cast to CountryCodePicker by this declaration. A different view type
      // under this id throws ClassCastException here instead of breaking out as missing.
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }
      id = R.id.phoneNumberEdt;
      // The number field is typed as the framework EditText, so any EditText subclass under this
      // id binds.
      EditText phoneNumberEdt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdt == null) {
        break missingId;
      }
      id = R.id.ivClearEt;
      AppCompatImageView ivClearEt = ViewBindings.findChildViewById(rootView, id);
      if (ivClearEt == null) {
        break missingId;
      }
      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.viewSideDivider;
      View viewSideDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSideDivider == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after every child was found.
      return new ViewPhoneNumberBinding((ConstraintLayout) rootView, viewDivider1, tvLabelPhone, countryCodePicker, phoneNumberEdt, ivClearEt, tvError, viewSideDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
