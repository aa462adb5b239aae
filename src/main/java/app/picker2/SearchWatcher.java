/*
 * Re-filters the country list on every change of the search text. onTextChanged hides the
 * no-result label and lower-cases the query. It drops one leading '+' (so "+49" becomes "49"),
 * stores owner.filterCountries' result in filteredCountries, and tells the adapter to refresh. The
 * other two callbacks do nothing.
 */
package app.picker2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the country list while the search text changes.
 */
public final class SearchWatcher implements TextWatcher {
   public final PickerFragment owner;

   public SearchWatcher(PickerFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      String text = s.toString();
      owner.noResultText.setVisibility(View.GONE);
      String searchWord = text.toLowerCase();
      if (searchWord.length() > 0 && searchWord.charAt(0) == '+') {
         // drop a leading '+' before filtering
         searchWord = searchWord.substring(1);
      }

      // find filtered countries
      owner.filteredCountries = owner.filterCountries(searchWord);

      // The label was hidden at the start of this call, so it shows only while the current query
      // has no matches.
      if (owner.filteredCountries.size() == 0) {
         owner.noResultText.setVisibility(View.VISIBLE);
      }
      // refresh the list
      owner.adapter.notifyDataSetChanged();
   }

   @Override
   public final void afterTextChanged(Editable s) {

   }
}
