package app.form

import form.fields.PhoneValidityCheck

interface FormElementListener : ValidatedField {
    /**
     * The phone validity check that the phone view sets for the chosen country.
     */
    var onSelectionChanged: PhoneValidityCheck?
}
