/*
 * Rewrites an edit field's text after every change, in one of two modes. With currencyMode set,
 * the typed amount keeps its digits as entered, its fraction is cut to two digits, and the
 * currency symbol is placed before or after it as the locale's NumberFormat does. Otherwise the
 * digits become the field's raw BigInteger value and the shown text comes from CurrencyFormatter.
 * The ignoreChange flag makes the callback fired by the watcher's own setText return at once, and
 * lastFormatted carries the previous shown text into the next call.
 */
package app.currency;

import android.text.Editable;
import android.text.TextWatcher;

import com.norrovan.core.platformutils.currencyEditText.CurrencyEditText;

import formatting.NameFormatter;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;


public final class CurrencyTextWatcher implements TextWatcher {

    public CurrencyEditText editText;
    public Locale locale;
    public boolean currencyMode;
    /**
     * Set before the watcher rewrites the text; the nested afterTextChanged fired by setText
     * clears it and returns, so one edit is formatted once instead of looping.
     */
    public boolean ignoreChange;
    /**
     * Previous shown text; reused when formatting fails and checked to shift the cursor past a
     * prefix symbol on the first entry.
     */
    public String lastFormatted;
    public String currencySymbolOverride;


    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {

        if (ignoreChange) {
            ignoreChange = false;
            return;
        }

        ignoreChange = true;

        if (currencyMode) {
            int originalCursorPosition = editText.getSelectionStart();
            // Keeps only digits, '/' and '.', so "$1,234.567" becomes "1234.567".
            String amount = editable.toString().replaceAll("[^0-9/.]", "");

            if (amount.isEmpty()) {
                lastFormatted = "";
                editText.setText("");
                editText.setRawText("");
                editText.setSelection(0);
                return;
            }

            final DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
            String integerAmount;
            String fraAmount;
            String newAmount;
            boolean symbolIsPrefix = false;

            int minFraction = 0;
            int maxFraction = 2;

            format.setMinimumFractionDigits(minFraction);
            format.setMaximumFractionDigits(maxFraction);

            // Example: "1234.567" splits into "1234" and "567"; the fraction is over two digits,
            // so the text becomes "1234.56". A lone "." splits to nothing and gives an integer
            // part of "0", while "12." keeps its trailing dot.
            if (amount.contains(".")) {
                String[] arr = amount.split("\\.");
                integerAmount = arr.length > 0 && !arr[0].isEmpty() ? arr[0] : "0";

                // Cut the fraction part down to the maximum fraction digits
                if (arr.length > 1 && arr[1].length() > maxFraction) {
                    fraAmount = arr[0] + "." + arr[1].substring(0, maxFraction);
                } else {
                    fraAmount = amount;
                }
            } else {
                fraAmount = amount;
                integerAmount = fraAmount;
            }

            // Only the integer part is formatted, and the result is used only to learn whether the
            // locale writes the symbol after the amount.
            newAmount = format.format(Double.parseDouble(integerAmount));
            Currency curr = format.getCurrency();


            if (curr != null) {
                String symbol = curr.getSymbol();
                // check if a custom currency Symbol is defined
                if(currencySymbolOverride != null) symbol = currencySymbolOverride;

                if (newAmount.endsWith(symbol)) {
                    originalCursorPosition = fraAmount.length();
                    fraAmount = fraAmount + symbol;
                } else {
                    // With a US locale "$1,234" does not end with "$", so the text becomes
                    // "$1234.56" and the cursor goes to its end, index 8.
                    fraAmount = symbol + fraAmount;
                    originalCursorPosition = fraAmount.length();
                    symbolIsPrefix = true;
                }
            }

            editText.setText(fraAmount);
            editText.setRawText(amount);
            try {
                // If setSelection throws, the cursor goes to the end of the text instead.
                editText.setSelection(lastFormatted.isEmpty() && symbolIsPrefix
                        ? originalCursorPosition + 1 : originalCursorPosition);
            } catch (Exception e) {
                editText.setSelection(editText.length());
            }

            lastFormatted = fraAmount;
        }
        else {
            String s1 = editable.toString();

            if (s1.length() < 1) {
                lastFormatted = "";
                editText.setRawValue(BigInteger.ZERO);
                editText.setText("");
                return;
            }

            // With negative values allowed, '-' and '/' also survive; the raw value is only
            // updated when the result is neither empty nor a lone "-".
            String digits = editText.getAllowNegativeValues() ? s1.replaceAll("[^0-9/-]", "") : s1.replaceAll("[^0-9]", "");

            if (!digits.isEmpty() && !digits.equals("-")) {
                editText.setRawValue(new BigInteger(digits));
            }

            String cashText;
            try {
                cashText = CurrencyFormatter.format(digits, editText
                        .getLocale(), editText.getDefaultLocale(), editText
                        .getDecimalDigits(), currencySymbolOverride);
            } catch (IllegalArgumentException e) {
                // A formatting failure keeps the previous shown text.
                cashText = lastFormatted;
            }

            editText.setText(cashText);
            lastFormatted = cashText;

            Objects.requireNonNull(editText.getText());
            String currentText = editText.getText().toString();

            // Finds the last digit: in "$12.34" it sits at index 5, so the cursor goes to 6; with
            // no digit the cursor goes to 1 if the text is that long.
            int digitIndex = 0;
            for (int i = 0; i < currentText.length(); i++) {
                if (Character.isDigit(currentText.charAt(i)))
                    digitIndex = i;
            }

            final int finalSelection = digitIndex + 1;

            // Place the cursor after the last digit
            try {
                if (currentText.length() >= finalSelection)
                    editText.setSelection(finalSelection);
            } catch (Exception e) {
                // Selection failures are ignored
            }
        }
    }

}
