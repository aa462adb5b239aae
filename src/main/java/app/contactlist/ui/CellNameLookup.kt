package app.contactlist.ui

import app.contacts.recent.ContactListCellViewModel

/* Supplies the lazy-list key of each contact cell. */
internal class CellNameLookup(
    private val cellViewModels: List<ContactListCellViewModel>
) : (Int) -> Any {
    /**
     * Invoked by the lazy list with an index below the list size; the returned key must be unique
     * and, on Android, storable in a Bundle.
     */
    override fun invoke(index: Int): Any {
        return cellViewModels[index].id
    }
}
