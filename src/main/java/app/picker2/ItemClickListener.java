/*
 * Handles a tap in the country list. It reads the tapped position from the owner's
 * filteredCountries, which SearchWatcher replaces on each search. After checks for a missing list,
 * a bad position and a null item, it sets that country on the picker, hides the keyboard from the
 * search field, and dismisses the owner.
 */
package app.picker2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import countries.Country;

/**
 * This class will be used to listen to click events
 * from the ListView.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
   public final PickerFragment owner;
   public ItemClickListener(PickerFragment owner) {
      this.owner = owner;
   }
   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      List<Country> filteredList = owner.filteredCountries;
      if (filteredList == null) {
         Log.e("Jordan", "no filtered countries found! This should not be happened, Please report!");
         return;
      }
      if (filteredList.size() < position || position < 0) {
         Log.e("Jordan", "Something wrong with the ListView. Please report this!");
         return;
      }
      Country country = owner.filteredCountries.get(position);
      if (country == null) {
         return;
      }
      // Selection is set before dismiss, so the picker already holds the new country while the
      // fragment closes.
      owner.picker.setSelectedCountry(country);
      owner.inputMethodManager.hideSoftInputFromWindow(owner.searchEdit.getWindowToken(), 0);
      owner.dismiss();
   }
}
