/*
 * Models the two kinds of rows in the add-participant list, organization headers and attendee
 * rows. Each exposes an id for diffing, a viewType and an isHeader flag. Attendee rows also
 * satisfy ContactItem by reusing profile fields. The companion builders map the list builder's
 * argument names onto the constructors.
 */
package app.chat.addparticipant

import com.norrovan.chat.data.AttendeeData
import app.event.model.ContactItem

sealed interface ParticipantListItem {
    val viewType: Int
    val id: String
    val isHeader: Boolean
    data class AttendeeCellViewModel(
        override val id: String,
        val channelUrl: String?,
        val attendeeData: AttendeeData,
        val participantConnectionState: ParticipantStatus,
        val company: String,
        val isLastItem: Boolean
    ) : ParticipantListItem,ContactItem {
        /**
         * Fixed per row kind and distinct from the header's 101, so an adapter can choose the
         * layout from viewType alone.
         */
        override val viewType: Int
            get() = 102

        override val isHeader: Boolean
            get() = false

        /**
         * Joins first and last name and trims, so a null lastName leaves no trailing space:
         * firstName Ana with lastName null gives Ana.
         */
        override val label: CharSequence
            get() = attendeeData.profile.let {
                (it.firstName + " " + (it.lastName ?: "")).trim()
            }
        /**
         * The ContactItem slots hold other data here: subtitle carries the picture location, name
         * the company, and email the job title, which is empty when null.
         */
        override val subtitle: String?
            get() = attendeeData.profile.attendeePictureLocation
        override val name: String
            get() = company
        override val email: String
            get() = attendeeData.profile.jobTitle.orEmpty()
        override val isEnabled: Boolean
            get() = false

        override val isSelected: Boolean
            get() = true

        override fun refresh() {
        }

        fun getProfileImageUrl() = attendeeData.profile.attendeePictureLocation

        fun getDisplayName() = label

        fun getJobTitle() = attendeeData.profile.jobTitle
    }

    data class OrgCellViewModel(
        override val id: String,
        val name: String,
        val logoUrl: String?,
    ) : ParticipantListItem {
        override val viewType: Int
            get() = 101

        override val isHeader: Boolean
            get() = true

        val orgName get() = name
    }

    companion object {
        /** An organisation header, as the list builder names its fields. */
        fun OrgCell(orgId: String, orgName: String, orgLogoUrl: String?) = OrgCellViewModel(orgId, orgName, orgLogoUrl)

        /** An attendee row, as the list builder names its fields. */
        fun AttendeeCell(participantId: String, channelUrl: String?, attendee: AttendeeData, state: ParticipantStatus, orgName: String, isLast: Boolean) =
            AttendeeCellViewModel(participantId, channelUrl, attendee, state, orgName, isLast)
    }
}
