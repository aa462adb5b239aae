package com.example.countrycodepicker.countrycodepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.picker2.OpenCountryDialogListener
import countries.Country
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Locale

/**
 * Stand-in for the country-code picker widget of the phone field (form/fields/PhoneNumberFormView)
 * and its country list (app/picker2, opened by a click); the original library ships with no registry. It shows the
 * selected country's dialling code beside the registered number field and builds and parses the
 * full number with libphonenumber.
 */
class CountryCodePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** Told when the selected country changes. */
    fun interface OnCountryChangeListener {
        fun onCountrySelected()
    }

    val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(context)
    private var numberField: EditText? = null
    private var listener: OnCountryChangeListener? = null

    @JvmField var fragmentManager: FragmentManager? = null
    @JvmField var hideNameCode = false
    @JvmField var hidePhoneCode = false
    @JvmField var searchAllowed = true
    @JvmField var autoShowKeyboard = false
    var isFastScrollerEnabled = false
    var autoDetectedCountry = false
    var defaultCountry: Country? = Country.forRegion(phoneUtil, Locale.getDefault().country.ifEmpty { "US" })
    var selectedCountry: Country? = null
        private set

    init {
        setSelectedCountry(defaultCountry)
        // A click opens the app's country list (app/picker2) in a bottom sheet.
        setOnClickListener(OpenCountryDialogListener(this))
    }

    fun setRegisteredPhoneNumberTextView(field: EditText) {
        numberField = field
    }

    fun setFragmentManager(manager: FragmentManager) {
        fragmentManager = manager
    }

    fun showFastScroller() {
        isFastScrollerEnabled = true
    }

    fun setSelectedCountry(country: Country?) {
        selectedCountry = country
        text = country?.let { "+" + it.phoneCode } ?: ""
        listener?.onCountrySelected()
    }

    fun getSelectedCountryName(): String? = selectedCountry?.name

    fun setOnCountryChangeListener(countryChangeListener: OnCountryChangeListener?) {
        listener = countryChangeListener
    }

    /** Shows a stored full number: its country in the picker, its national part in the field. */
    fun setFullNumber(fullNumber: String, regionCode: String?) {
        val parsed = phoneUtil.parse(fullNumber, regionCode ?: selectedCountry?.isoCode?.uppercase())
        val region = phoneUtil.getRegionCodeForNumber(parsed)
        region?.let { Country.forRegion(phoneUtil, it) }?.let { setSelectedCountry(it) }
        numberField?.setText(phoneUtil.getNationalSignificantNumber(parsed))
    }

    /** The typed number with the selected country's code, e.g. "+31612345678". */
    val fullNumberWithPlus: String
        get() = "+" + (selectedCountry?.phoneCode ?: "") + numberField?.text?.toString().orEmpty().filter { it.isDigit() }

    /** The full number parsed, or null while it can't be read as a number. */
    val phoneNumber: Phonenumber.PhoneNumber?
        get() = runCatching { phoneUtil.parse(fullNumberWithPlus, null) }.getOrNull()

    fun getPreferredCountries(): List<Country> = emptyList()

    fun getCustomCountries(): List<Country> = emptyList()

    fun refreshCustomCountries() {}

    fun refreshPreferredCountries() {}

    fun getTypeFace(): Typeface? = typeface

    fun getDialogTextColor(): Int = currentTextColor

    fun getDefaultContentColor(): Int = currentTextColor
}
