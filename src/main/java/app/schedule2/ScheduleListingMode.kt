package app.schedule2

import app.followup.ActorParticipantParcel
import staticdata.CopyKey
import staticdata.UiCopyKey
import viewer.ViewerAction
import viewer.ViewerMode

/*
 * How a schedule list shows, by whose eyes it is seen (the parcel's ViewerMode): an organization
 * admin of a trade program sees the organization's meetings as attendee cells, an admin of a
 * connections program one participant's meetings, a participant their own agenda.
 */

internal val ActorParticipantParcel.listingMode: ViewerMode get() = viewerMode

/** Only a participant's own list counts down to its next meeting. */
internal val ViewerMode.tracksUpcoming: Boolean get() = this == ViewerMode.PARTICIPANT

/** Every list can be searched. */
internal val ViewerMode.showsSearch: Boolean get() = true

/** Admins load the organization's schedule (the admin variant of the schedule call). */
internal fun ViewerMode.isAdmin(): Boolean = isObserver()

/** What tapping an attendee of an org admin cell does. */
internal val ViewerMode.action: ViewerAction
    get() = when (this) {
        ViewerMode.ORG_ADMIN_IN_TRADE_PROGRAM -> ViewerAction.DISPLAY_PROFILE
        ViewerMode.ORG_ADMIN_IN_CONNECTIONS_PROGRAM -> ViewerAction.SCHEDULE_DETAIL
        ViewerMode.PARTICIPANT -> ViewerAction.NONE
    }

internal fun ViewerMode.titleKey(): CopyKey = UiCopyKey.SCHEDULE
