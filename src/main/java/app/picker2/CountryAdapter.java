/*
 * Supplies the rows of the country picker list, one per Country. Each row shows the country's name
 * in the device language, optionally followed by its ISO code, its phone code, its flag, and a
 * marker when its name equals the picker's selected country name. The display options (hiding the
 * name code or phone code, typeface, text color) are read from the CountryCodePicker on every
 * getView call, so rows bound later pick up any changes. Row child views are looked up once and
 * cached in a ViewHolder kept as the row's tag.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beyondordinary.events.mobile.possible.R;

import com.example.countrycodepicker.countrycodepicker.CountryCodePicker;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import java.util.List;
import java.util.Locale;

import countries.Country;
import countries.FlagHelper;

/**
 * This is the simple adapter class for the list of CCP Country Library
 */

public final class CountryAdapter extends ArrayAdapter<Country> {
   public final CountryCodePicker picker;
   public final String language;

   /**
    * The layout resource id passed to super is 0 because getView inflates its own layout; the
    * language is read once here, so a later default-locale change does not affect this adapter.
    */
   public CountryAdapter(ViewComponentManager.FragmentContextWrapper context, List objects, CountryCodePicker picker) {
      super(context, 0, objects);
      this.picker = picker;
      language = Locale.getDefault().getLanguage();
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      final Country country = getItem(position);
      final ViewHolder holder;
      View item = convertView;

      // Only a freshly inflated row looks up its children. A recycled row reuses the holder from
      // its tag and may still show another country's state, so every branch below sets visibility
      // again.
      if (convertView == null) {
         holder = new ViewHolder();

         item = LayoutInflater.from(getContext()).inflate(R.layout.country_code_picker_item_country, parent, false);
         RelativeLayout layout = item.findViewById(R.id.item_country_rly);
         holder.nameView = item.findViewById(R.id.country_name_tv);
         holder.codeView = item.findViewById(R.id.code_tv);
         holder.flagView = item.findViewById(R.id.flag_imv);
         holder.flagHolder = item.findViewById(R.id.flag_holder_lly);
         holder.selectedView = item.findViewById(R.id.ivIsSelected);

         item.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      // A null item hides the name, code and flag, but leaves the selected marker as the last
      // binding set it.
      if (country == null) {
         holder.nameView.setVisibility(View.GONE);
         holder.codeView.setVisibility(View.GONE);
         holder.flagHolder.setVisibility(View.GONE);
      } else {
         // Selection is matched by name string, not by ISO code or object identity.
         if (country.name.equals(picker.getSelectedCountryName())) {
            holder.selectedView.setVisibility(View.VISIBLE);
         } else {
            holder.selectedView.setVisibility(View.GONE);
         }
         holder.nameView.setVisibility(View.VISIBLE);
         holder.codeView.setVisibility(View.VISIBLE);
         holder.flagHolder.setVisibility(View.VISIBLE);
         Context context = holder.nameView.getContext();
         String countryIso = country.isoCode.toUpperCase();
         String countryName = country.name;
         try {
            // getDisplayCountry gives the name in the default display locale, e.g. "Germany" for
            // ISO code "de" on an English device; only a NullPointerException falls back to the
            // stored name.
            Locale locale = new Locale(language, countryIso);
            countryName = locale.getDisplayCountry();
         } catch (NullPointerException ne) {
            // keep the country's stored name
         }
         // Without hideNameCode, the name and ISO code are joined through the
         // country_name_and_code format string.
         String text = picker.hideNameCode ? countryName : context.getString(R.string.country_name_and_code, countryName, countryIso);
         holder.nameView.setText(text);
         // This must come after the code view was made visible above, or a hidden phone code would
         // reappear.
         if (picker.hidePhoneCode) {
            holder.codeView.setVisibility(View.GONE);
         } else {
            String phoneCodeTxt = context.getString(R.string.phone_code, country.phoneCode);
            holder.codeView.setText(phoneCodeTxt);
         }
         Typeface face = picker.getTypeFace();
         // With no typeface or default color set, a recycled row keeps whatever its earlier
         // binding applied.
         if (face != null) {
            holder.codeView.setTypeface(face);
            holder.nameView.setTypeface(face);
         }
         holder.flagView.setImageResource(FlagHelper.getFlagResource(country));
         int dialogTextColor = picker.getDialogTextColor();
         if (dialogTextColor != picker.getDefaultContentColor()) {
            holder.codeView.setTextColor(dialogTextColor);
            holder.nameView.setTextColor(dialogTextColor);
         }
      }
      return item;
   }

   /**
    * Caches a row's child views so recycled rows skip findViewById.
    */
   public static final class ViewHolder {
      public TextView nameView;
      public TextView codeView;
      public ImageView flagView;
      public LinearLayout flagHolder;
      public View selectedView;
   }
}
