/*
 * Shows a searchable country list in a bottom sheet, fed from the CountryCodePicker that the
 * caller assigns before show. onViewCreated binds the views and loads their labels from the
 * strings formatter. It then picks the country source, builds the first filtered list, and
 * attaches the adapter, the item click listener and the search watcher. filterCountries rebuilds
 * one shared results list: matching preferred countries, a null separator, then matching countries
 * from the chosen source. After layout, the sheet is forced open with a zero peek height.
 */
package app.picker2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beyondordinary.events.mobile.possible.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.example.countrycodepicker.countrycodepicker.CountryCodePicker;

import countries.Country;
import countries.CountryList;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import staticdata.UiCopiesFormatter;
import staticdata.UiCopyKey;

public class PickerFragment extends HiltCountryDialog {

    public List<Country> allCountries;

    public TextView labelText;

    public TextView cancelText;

    public InputMethodManager inputMethodManager;

    public TextView noResultText;

    public EditText searchEdit;

    /**
     * Every filterCountries call reuses this list. Each returned list is therefore the same
     * object, is cleared on the next call, and may contain a null entry.
     */
    public ArrayList searchResults;

    public ListView countryListView;

    public UiCopiesFormatter strings;

    public CountryAdapter adapter;

    public List<Country> filteredCountries;

    public CountryCodePicker picker;

    public static final int peekHeight = 0;

    /**
     * Requires allCountries to be assigned; onViewCreated does this before its first call.
     * Example: preferred [A, B] where only A matches, and all countries [A, C] where both match,
     * gives [A, null, A, C]. A matching preferred country therefore appears again in the main
     * section.
     */
    public final List<Country> filterCountries(final String text) {
        if (this.searchResults == null) {
            this.searchResults = new ArrayList();
        }
        this.searchResults.clear();
        final List<Country> preferredCountries = this.picker.getPreferredCountries();
        if (preferredCountries != null && !preferredCountries.isEmpty()) {
            final Iterator<Country> iterator = preferredCountries.iterator();
            while (iterator.hasNext()) {
                final Country country = iterator.next();
                if (country.matches(text)) {
                    this.searchResults.add(country);
                }
            }
            // A null entry separates the preferred countries from the rest
            if (!this.searchResults.isEmpty()) {
                // No separator is added when no preferred country matched, so the result then
                // holds no null.
                this.searchResults.add(null);
            }
        }
        final Iterator<Country> iterator2 = this.allCountries.iterator();
        while (iterator2.hasNext()) {
            final Country country2 = iterator2.next();
            if (country2.matches(text)) {
                this.searchResults.add(country2);
            }
        }
        return (List<Country>)this.searchResults;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.country_code_picker_layout_picker_dialog, viewGroup, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        // Posted so that it runs after layout, when the dialog's design_bottom_sheet container can
        // be found from the root view. The sheet is expanded and its peek height set to zero, so
        // it opens fully and reports state changes to a SheetCallback.
        view.post(() -> {
            PickerFragment picker = this;
            View bottomSheet = view;
            int peekHeight = PickerFragment.peekHeight;
            picker.getClass();
            BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet.getRootView().findViewById(R.id.design_bottom_sheet));
            sheetBehavior.addBottomSheetCallback(new SheetCallback(picker));
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            sheetBehavior.setPeekHeight(0);
        });
        final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.dialog_rly);
        this.countryListView = (ListView)view.findViewById(R.id.country_dialog_lv);
        this.labelText = (TextView)view.findViewById(R.id.tvLabel);
        this.searchEdit = (EditText)view.findViewById(R.id.search_edt);
        this.noResultText = (TextView)view.findViewById(R.id.no_result_tv);
        this.cancelText = (TextView)view.findViewById(R.id.tvCancel);
        // strings must already be set here; all four labels come from it rather than from the
        // layout.
        this.searchEdit.setHint(this.strings.formatCopy(UiCopyKey.TYPE_TO_SEARCH));
        this.cancelText.setText(this.strings.formatCopy(UiCopyKey.CANCEL));
        this.labelText.setText(this.strings.formatCopy(UiCopyKey.SELECT));
        this.noResultText.setText(this.strings.formatCopy(UiCopyKey.NO_RESULT_FOUND));
        this.countryListView.setLayoutDirection(this.picker.getLayoutDirection());
        // Preferred countries are refreshed before filterCountries reads them.
        this.picker.refreshCustomCountries();
        this.picker.refreshPreferredCountries();
        final CountryCodePicker currentPicker = this.picker;
        currentPicker.refreshCustomCountries();
        // Custom countries win over the full list when any are set
        this.allCountries = currentPicker.getCustomCountries() != null && currentPicker.getCustomCountries().size() > 0
                ? currentPicker.getCustomCountries()
                : CountryList.getAll(currentPicker.getContext());
        this.cancelText.setOnClickListener(v -> dismiss());
        // Empty text builds the initial list. filteredCountries refers to the shared searchResults
        // object.
        this.filteredCountries = this.filterCountries("");
        final ListView countryListView = this.countryListView;
        final Context context = this.getContext();
        final List<Country> filteredCountries = this.filteredCountries;
        final CountryCodePicker countryCodePicker = this.picker;
        // The cast requires getContext to return Hilt's FragmentContextWrapper, which is the type
        // the inherited wrapper creates.
        final ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = (ViewComponentManager.FragmentContextWrapper) context;
        this.adapter = new CountryAdapter(viewComponentManager$FragmentContextWrapper, filteredCountries, countryCodePicker);
        // Without search, a height of -2 (WRAP_CONTENT) sizes the list to its items instead of the
        // layout height.
        if (!this.picker.searchAllowed) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)countryListView.getLayoutParams();
            layoutParams.height = -2;
            countryListView.setLayoutParams(layoutParams);
        }
        countryListView.setOnItemClickListener(new ItemClickListener(this));
        countryListView.setAdapter(this.adapter);
        this.inputMethodManager = (InputMethodManager)this.picker.getContext().getSystemService("input_method");
        if (this.picker.searchAllowed) {
            final EditText searchEdit = this.searchEdit;
            if (searchEdit != null) {
                searchEdit.addTextChangedListener(new SearchWatcher(this));
                if (this.picker.autoShowKeyboard) {
                    final InputMethodManager inputMethodManager = this.inputMethodManager;
                    if (inputMethodManager != null) {
                        // 2 is SHOW_FORCED and 0 means no hide flags, so the keyboard opens with
                        // the dialog.
                        inputMethodManager.toggleSoftInput(2, 0);
                    }
                }
            }
        }
        else {
            // With search off, the box is hidden and no watcher is attached.
            this.searchEdit.setVisibility(View.GONE);
        }
    }
}
