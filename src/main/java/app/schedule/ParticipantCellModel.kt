/*
 * Defines the rows of a participant list as a sealed interface over DetailsListItem with five
 * data-class variants, each reporting a fixed view type and returning its id from getItemId. List
 * code can branch on viewType to pick a row layout and on getItemId to match rows by identity.
 * Because the variants are data classes, equality compares every constructor field, while
 * getItemId compares only the id.
 */
package app.schedule

import app.event.model.ParticipantRole
import app.ui.listeners.AgendaTypeAdapter
import app.ui.state.Identifiable

/**
 * Being sealed, every variant must live in this module and package, so a `when` over the type can
 * be exhaustive with no else branch.
 */
sealed interface ParticipantCellModel : DetailsListItem {
    /**
     * The name is declared once here, so list code can read it from any variant without casting.
     */
    val name: String

    data class IndividualCellViewModel(
        override val id: String,
        override val name: String,
        val imageUrl: String?,
        val jobTitle: String?,
        val eventOrganization: String?,
        val ownerIdOfAssociate: String?,
        val reason: String?,
        val email: String?,
        val emailClickable: Boolean,
        val profileViewable: Boolean,
        val showEmailPopUp: Boolean,
        val showEmailAfterMinutes: Int?,
        val hideReason: Boolean,
    ) : ParticipantCellModel, Identifiable {

        /**
         * The codes are private to the companion object, so callers can reach them only through
         * viewType.
         */
        override val viewType: Int
            get() = VIEW_TYPE_INDIVIDUAL

        /**
         * Two rows with the same id but changed fields share this identity even though the
         * data-class equals treats them as different.
         */
        override fun getItemId(): Any = id
    }

    data class OrganizationCellViewModel(
        override val id: String,
        override val name: String,
        val imageUrl: String?,
        val showEmailAfterMinutes: Int?,
        val organizationId: String?,
        val reason: String?,
        val showEmailPopUp: Boolean,
    ) : ParticipantCellModel, Identifiable {

        override val viewType: Int
            get() = VIEW_TYPE_ORGANIZATION

        override fun getItemId(): Any = id
    }

    data class OrganizationRepCellViewModel(
        override val id: String,
        override val name: String,
        val imageUrl: String?,
        val jobTitle: String?,
        val norleVikId: String?,
        val email: String?,
        val emailClickable: Boolean,
        val showEmailAfterMinutes: Int?,
    ) : ParticipantCellModel, Identifiable {

        override val viewType: Int
            get() = VIEW_TYPE_ORGANIZATION_REP

        override fun getItemId(): Any = id
    }

    /**
     * Unlike the other variants, eventOrganization, email and emailClickable have defaults, so
     * callers may omit them; a row built that way shows no email and is not clickable.
     */
    data class ColleagueCellViewModel(
        override val id: String,
        override val name: String,
        val imageUrl: String?,
        val jobTitle: String?,
        val eventOrganization: String? = null,
        val showRemindButton: Boolean,
        val email: String? = null,
        val emailClickable: Boolean = false,
    ) : ParticipantCellModel, Identifiable {

        override val viewType: Int
            get() = VIEW_TYPE_COLLEAGUE

        override fun getItemId(): Any = id
    }

    /**
     * The role and the email delay may both be null; the delay defaults to null when it is not
     * passed.
     */
    data class CalvelorParticipantCellViewModel(
        override val id: String,
        override val name: String,
        val imageUrl: String?,
        val jobTitle: String?,
        val eventOrganization: String?,
        val biography: String?,
        val role: AgendaTypeAdapter<ParticipantRole>?,
        val showEmailAfterMinutes: Int? = null
    ) : ParticipantCellModel, Identifiable {

        override val viewType: Int
            get() = VIEW_TYPE_CALVELOR_PARTICIPANT

        override fun getItemId(): Any = id
    }

    companion object {

        /**
         * The five codes, 100 to 104, must stay distinct, or two variants would report the same
         * viewType and could not be told apart by it.
         */
        private const val VIEW_TYPE_INDIVIDUAL = 100

        private const val VIEW_TYPE_ORGANIZATION = 101

        private const val VIEW_TYPE_ORGANIZATION_REP = 102

        private const val VIEW_TYPE_COLLEAGUE = 103

        private const val VIEW_TYPE_CALVELOR_PARTICIPANT = 104

    }
}
