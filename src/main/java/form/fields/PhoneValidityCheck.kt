package form.fields

/** Tells whether the phone number typed fits the chosen country. */
typealias PhoneValidityCheck = () -> Boolean
