package com.norrovan.core.platformutils.currencyEditText

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.currency.CurrencyTextWatcher
import java.math.BigInteger
import java.util.Currency
import java.util.Locale

/**
 * An amount field: while formatting is on, CurrencyTextWatcher shows the typed digits as an
 * amount in the field's locale and keeps the unformatted digits as rawValue (in cents, with the
 * set number of decimal digits); with formatting off (the watcher's currencyMode) it shows the typed
 * amount after the currency symbol and keeps the amount as typed as rawText.
 */
class CurrencyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val watcher = CurrencyTextWatcher()

    /** The typed digits, set by the watcher; in cents while formatting is on. */
    var rawValue: BigInteger? = null
    var rawText: String? = null
        get() = if (watcher.currencyMode) field else text?.toString()

    var allowNegativeValues: Boolean = false
    private var digits: Int = 2
    val decimalDigits: Int get() = digits

    private var currencyCode: String? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        watcher.editText = this
        watcher.locale = Locale.getDefault()
        watcher.currencyMode = true
        addTextChangedListener(watcher)
    }

    fun getDefaultLocale(): Locale = watcher.locale ?: Locale.getDefault()

    fun setDecimalDigits(value: Int) {
        digits = value
    }

    /** The currency shown; null keeps the locale's own. */
    fun setCurrencyCode(code: String?) {
        currencyCode = code
        watcher.currencySymbolOverride = code?.let { runCatching { Currency.getInstance(it).getSymbol(getDefaultLocale()) }.getOrNull() }
    }

    fun getLocale(): Locale = getDefaultLocale()

    fun setLocale(locale: Locale) {
        watcher.locale = locale
    }

    fun setDisableFormatting(disable: Boolean) {
        watcher.currencyMode = disable
    }
}
