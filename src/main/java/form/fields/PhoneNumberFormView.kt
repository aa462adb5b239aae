/*
 * Renders a form element as a phone number input. It has a country code picker registered to an
 * edit field, a clear button, an error line, a focus-coloured side divider and a bottom divider.
 * applyFormElement binds the hint and label, sets spacing by interactivity, resets the picker to
 * its default country, and restores any stored number after detecting its region with
 * libphonenumber. Text edits and country changes both pass through one PhoneTextWatcher, which
 * writes the full number back to the element and submits. The element's onSelectionChanged becomes
 * a validity check of the picker's number against the selected country.
 */
package form.fields

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.form.FormBuilder
import app.form.FormElement
import app.form.FormElementListener
import app.form.FormElementView
import app.ui.listeners.hide
import app.ui.listeners.show
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.ViewPhoneNumberBinding
import com.example.countrycodepicker.countrycodepicker.CountryCodePicker
import com.norrovan.base.views.DescriptionTextView
import io.reactivex.rxjava3.kotlin.addTo
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import text.utils.dpToPx
import com.jakewharton.rxbinding4.widget.textChanges
import java.util.concurrent.TimeUnit

@SuppressLint("ViewConstructor")
class PhoneNumberFormView(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScope,
    formBuilder: FormBuilder
) : FormElementView<FormElement>(context, formBuilder) {

    val countryCodePicker: CountryCodePicker

    val clearButton: AppCompatImageView

    val phoneNumberField: EditText

    val errorText: AppCompatTextView

    val labelText: DescriptionTextView

    val sideDividerView: View

    val bottomDivider: View

    /**
     * Holds the watcher from the previous applyFormElement so it can be removed before a new one
     * is added. It is null until the first call.
     */
    private var textWatcher: PhoneTextWatcher? = null

    /**
     * libphonenumber helper used below to parse a stored number and find its region code.
     */
    private val phoneNumberUtil = PhoneNumberUtil.createInstance(context)

    init {
        val binding = ViewPhoneNumberBinding.inflate(LayoutInflater.from(context), this, true)
        countryCodePicker = binding.countryCodePicker
        clearButton = binding.ivClearEt
        errorText = binding.tvError
        phoneNumberField = binding.phoneNumberEdt
        labelText = binding.tvLabelPhone
        sideDividerView = binding.viewDivider1
        bottomDivider = binding.viewSideDivider
    }

    override fun applyFormElement(formElement: FormElement) {
        // The cast throws ClassCastException unless the element is a FormElementListener, which
        // supplies fieldState and onSelectionChanged used below.
        formElement as FormElementListener

        with(phoneNumberUtil) {
            super.applyFormElement(formElement)

            // set hints
            formElement.elementData.hint?.run {
                phoneNumberField.hint = this
            }

            bindLabel(labelText, fragmentManager, lifecycleScope)
            phoneNumberField.isEnabled = isInteractive

            // When not interactive, the field is disabled, the side divider leaves the layout, and
            // the field's top margin grows from 8 dp to 15 dp. dpToPx results are truncated by
            // toInt.
            if (isInteractive) {
                sideDividerView.visibility = View.VISIBLE
                phoneNumberField.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dpToPx(8f).toInt()
                }
            } else {
                sideDividerView.visibility = View.GONE
                phoneNumberField.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = dpToPx(15f).toInt()
                }
            }

            val isDividerVisible = formElement.elementData.isDividerVisible
            if (isDividerVisible) {
                bottomDivider.show()
            } else {
                bottomDivider.hide()
            }

            //setting it to default first
            with(countryCodePicker) {
                // Registering the field lets the picker read the typed digits. The country is
                // reset to the picker's default on every apply, before any stored number can
                // replace it.
                setRegisteredPhoneNumberTextView(phoneNumberField)
                if (isFastScrollerEnabled) {
                    showFastScroller()
                }
                setFragmentManager(this@PhoneNumberFormView.fragmentManager)
                autoDetectedCountry = true
                setSelectedCountry(countryCodePicker.defaultCountry)
            }

            //set old data if present
            val phoneNumber = formElement.fieldState.valueText
            // The stored number is parsed with a null default region, so only a number in
            // international form with a leading plus resolves a region. A parse failure gives a
            // null country code, and any exception from setFullNumber is swallowed, leaving the
            // default country selected.
            if (phoneNumber != null && phoneNumber.isNotEmpty()) {
                val countryCode = try {
                    phoneNumberUtil.getRegionCodeForNumber(phoneNumberUtil.parse(phoneNumber, null))
                } catch (e: Exception) {
                    null
                }
                try {
                    countryCodePicker.setFullNumber(phoneNumber, countryCode)
                } catch (e: Exception) {
                }

            }

            //adding text changed listener
            textWatcher?.let {
                // Removing the old watcher first keeps repeated applies from stacking watchers
                // that would each store and submit on every edit.
                phoneNumberField.removeTextChangedListener(it) //if previous exists remove it first
            }
            textWatcher = PhoneTextWatcher(this@PhoneNumberFormView, formElement)
            phoneNumberField.addTextChangedListener(textWatcher)

            // A country change replays the current text through the watcher, so the stored value
            // picks up the new country prefix without any typing.
            countryCodePicker.setOnCountryChangeListener(
                { textWatcher?.afterTextChanged(phoneNumberField.text) }
            )

            // clear button logic
            formBuilderContract.disposable.add(
                clearButton.clicks()
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Setting null text empties the field, which reaches the watcher, stores
                        // null and submits.
                        phoneNumberField.setText(null)
                    }, Functions.ON_ERROR_MISSING)
            )

            // Focus turns the side divider red and blur turns it grey; onTextChanged sets the same
            // colours, so whichever of the two runs last decides the colour.
            phoneNumberField.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) sideDividerView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.login_red)
                ) else sideDividerView.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.grey_430_60)
                )
            }

            // Valid only when the picker has both a number and a selected country, and the number
            // is valid for that country's upper-cased region code; any missing part gives false.
            formElement.onSelectionChanged = {
                with(countryCodePicker) {
                    this.phoneNumber?.let { phoneNumber ->
                        this.selectedCountry?.let {
                            phoneUtil.isValidNumberForRegion(phoneNumber, it.nameCode.uppercase())
                        } ?: false
                    } ?: false
                }
            }
        }
    }

    override fun onTextChanged(text: String?) {
        errorText.apply {
            // Null or empty text makes the error line INVISIBLE rather than GONE, so it keeps its
            // space. A message turns the side divider red, and clearing it turns the divider grey.
            if (text != null && text.isNotEmpty()) {
                visibility = View.VISIBLE
                this@PhoneNumberFormView.sideDividerView.setBackgroundColor(
                    ContextCompat.getColor(this@PhoneNumberFormView.context, R.color.login_red)
                )
                setText(text)
            } else {
                visibility = View.INVISIBLE
                this@PhoneNumberFormView.sideDividerView.setBackgroundColor(
                    ContextCompat.getColor(this@PhoneNumberFormView.context, R.color.grey_430_60)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE2 = 0
    }
}
