/*
 * A single show-all action that reports disabled and ignores refresh.
 */
package contactlist

sealed interface ContactListAction : ContactListRefreshSignal {
    data object ShowAllContactsClicked : ContactListAction {
        override fun isEnabled(): Boolean = false

        override fun refresh() {
        }
    }
}
