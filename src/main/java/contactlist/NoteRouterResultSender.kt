package contactlist

import contactdetail2.ContactDetailArgs

/** Opens a contact's detail screen. */
interface NoteRouterResultSender {
    fun navigateToDetail(details: ContactDetailArgs)
}
