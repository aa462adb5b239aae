/*
 * Models the two kinds of rows in an attendee list, organization cells and attendee cells, behind
 * one interface that exposes an id, an organization flag and a separate view type for each kind.
 * Attendee cells also fill the ContactItem contract from the attendee's profile.
 */
package app.attendee

import com.norrovan.attendees.data.AttendeeData
import app.event.model.ContactItem

interface AttendeeCellModel {

    val isOrganization: Boolean
    val viewType: Int

    val id: String

    data class OrgCellViewModel(
        override val id: String,
        val name: String,
        val isSponsor: Boolean,
        val hasAttendee: Boolean,
        val levelLabel: String?,
        val logoUrl: String?
    ) : AttendeeCellModel {
        /** The argument order of the list's view state builder. */
        constructor(id: String, name: String, levelLabel: String?, logoUrl: String?, isSponsor: Boolean, hasAttendee: Boolean) :
            this(id, name, isSponsor, hasAttendee, levelLabel, logoUrl)

        val organizationName: String get() = name

        override val isOrganization: Boolean
            get() = true

        /**
         * 101 here and 102 for attendee cells keep the two cell kinds distinct.
         */
        override val viewType: Int
            get() = 101
    }

    data class AttendeeCellViewModel(
        val attendeeData: AttendeeData,
        val isFavourite: Boolean,
        val hasNote: Boolean,
    ) : AttendeeCellModel, ContactItem {
        override val isOrganization: Boolean
            get() = false

        override val viewType: Int
            get() = 102

        /**
         * A missing last name becomes empty and trim drops the trailing space, so a first name A
         * with no last name gives A.
         */
        override val label: CharSequence
            get() = "${attendeeData.profile.firstName} ${attendeeData.profile.lastName ?: ""}".trim()

        /**
         * The ContactItem email slot carries the job title, or an empty string when there is none.
         */
        override val email: String
            get() = attendeeData.profile.jobTitle.orEmpty()

        override val id: String
            get() = attendeeData.id

        override fun refresh() {
        }

        override val name: String
            get() = ""
        override val isSelected: Boolean
            get() = false
        override val subtitle: String?
            get() = attendeeData.profile.attendeePictureLocation

        override val isEnabled: Boolean
            get() = true
    }
}
