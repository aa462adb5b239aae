/*
 * Opens the country picker dialog on click, but only while the CountryCodePicker reports itself
 * clickable. Each click creates a new PickerFragment, gives it the picker and shows it through the
 * picker's fragmentManager.
 */
package app.picker2;

import android.view.View;

import com.example.countrycodepicker.countrycodepicker.CountryCodePicker;

public final class OpenCountryDialogListener implements View.OnClickListener {

    public final CountryCodePicker picker;

    public OpenCountryDialogListener(final CountryCodePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(final View view) {
        final CountryCodePicker countryCodePicker = this.picker;
        if (countryCodePicker.isClickable()) {
            final PickerFragment pickerFragment = new PickerFragment();
            // Assigned before show so that onViewCreated can read the picker.
            pickerFragment.picker = countryCodePicker;
            pickerFragment.show(countryCodePicker.fragmentManager, PickerFragment.class.getSimpleName());
        }
    }
}
