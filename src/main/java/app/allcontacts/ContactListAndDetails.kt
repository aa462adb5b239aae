package app.allcontacts

/** Another name for [ContactListAndInitiatorResponderDetails]. */
typealias ContactListAndDetails = ContactListAndInitiatorResponderDetails
