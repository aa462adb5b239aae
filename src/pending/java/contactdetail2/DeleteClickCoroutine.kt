package contactdetail2

suspend fun ContactDetailViewModel.deleteClick(args: ContactDetailArgs) {
    // Revoking runs first. If it throws, the callback and navigation are skipped.
    contactRepository.revokeContact(args.contactId, args.eventParticipantId, args.listPosition)
    ContactDetailCallbacks.onContactOpened?.invoke(args.contactId)
    navigationRouteHandler.navigate(1)
}
