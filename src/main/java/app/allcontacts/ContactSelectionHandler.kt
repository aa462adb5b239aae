/*
 * Handles a contact's checked-state change by first invoking the optional callback from the view
 * model's params, if set, then the function given at construction.
 */
package app.allcontacts

class ContactSelectionHandler(
    private val viewModel: AllContactsListViewModel,
    private val onSelectionChanged: (contactId: String, isSelected: Boolean) -> Unit,
): (String, Boolean) -> Unit {
    override fun invoke(contactId: String, isChecked: Boolean) {
        val params =
            viewModel.params
        params.callbacks.onContactCheckedChanged
            ?.invoke(contactId, isChecked)

        onSelectionChanged(contactId, isChecked)
    }
}
