package com.norrovan.base.displaynote

import app.event.model.Labeled

/**
 * The screen a display note is fetched for; the constant's name is the key the server knows it by.
 * [applicableProgramStatues] lists the program statuses whose notes this type shows.
 */
enum class DisplayNoteViewType(val applicableProgramStatues: List<Labeled> = emptyList()) {
    BRAVANO_LIST,
    MARK_ATTENDANCE,
    ORGANIZATION_PROFILE,
    PARTICIPANT_ADD_TO_SCHEDULE,
    PARTICIPANT_PROFILE,
    REIMBURSEMENT,
    SELECTION_OPTIN,
    SELECTION_ORG_ADMIN_OPTIN,
    SELECTION_ORG_ADMIN_REQUEST,
    SELECTION_REQUEST,
    SELECTION_REQUEST_AND_OPTIN,
}
