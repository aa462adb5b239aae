package app.form

import form.fields.PhoneValidityCheck

interface FormElementListener : ValidatedField {
    /**
     * Gets the phone validity check that results from a changed selection.
     */
    fun onSelectionChanged(validityCheck: PhoneValidityCheck)
}
