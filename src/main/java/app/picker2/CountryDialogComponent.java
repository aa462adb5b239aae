/*
 * Injection entry point that HiltCountryDialog's generated component is cast to and invoked with a
 * PickerFragment on first attach.
 */
package app.picker2;

public interface CountryDialogComponent {

    void injectCountryDialog(final PickerFragment pickerFragment);
}
