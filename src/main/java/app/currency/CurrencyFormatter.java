package app.currency;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats the digits that CurrencyTextWatcher keeps (the amount in the smallest unit, decimalDigits
 * of them after the point) as a currency amount of the locale, or of the default locale when the
 * locale has no currency. Input that is no number throws NumberFormatException.
 */
public final class CurrencyFormatter {

    private CurrencyFormatter() {}

    public static String format(String digits, Locale locale, Locale defaultLocale, int decimalDigits, String symbolOverride) {
        BigDecimal amount = new BigDecimal(digits).movePointLeft(decimalDigits);
        Locale used = locale;
        try {
            Currency.getInstance(locale);
        } catch (IllegalArgumentException | NullPointerException e) {
            used = defaultLocale;
        }
        DecimalFormat format = (DecimalFormat) NumberFormat.getCurrencyInstance(used);
        format.setMinimumFractionDigits(decimalDigits);
        format.setMaximumFractionDigits(decimalDigits);
        if (symbolOverride != null) {
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            symbols.setCurrencySymbol(symbolOverride);
            format.setDecimalFormatSymbols(symbols);
        }
        return format.format(amount);
    }
}
