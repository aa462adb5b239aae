/*
 * Revokes the contact in the repository, then notifies the opened-contact callback and switches
 * navigation to tab position 1.
 */
package contactdetail2

internal suspend fun ContactDetailViewModel.deleteClick(args: ContactDetailArgs) {
    contactRepository.revokeContact(args.contactId, args.eventParticipantId, args.listPosition)
    ContactDetailCallbacks.onContactOpened?.invoke(args.contactId)
    navigationRouteHandler.setTabPosition(1)
}
