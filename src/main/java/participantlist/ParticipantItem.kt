/*
 * Models the rows of an activity's participant list as a sealed set of data classes that share id,
 * name, job title and uiVersion. Three of the four kinds also implement StatusItem, whose default
 * getters map their status, organisation and requirement fields onto SelectionSource's members.
 * Data class equality compares every constructor field, while getItemId reports only id.
 */
package participantlist

import app.ui.state.Identifiable
import participation.ParticipationStatus

/** A row that shows the participant's status and needs; its organisation line reads participantId. */
interface StatusItem : SelectionSource {
    val organizationName: String
    val status: ParticipationStatus
    val accessRequirements: Boolean
    val dietaryRequirements: String

    /**
     * participantId yields organizationName, not the row id, so any SelectionSource reader of
     * participantId gets the organisation line.
     */
    override val participantId: String get() = organizationName
    override val participantData: ParticipationStatus get() = status
    /**
     * participationStatus and participantData both return the same status value.
     */
    val participationStatus: ParticipationStatus get() = status
    override val showAccessRequirement: Boolean get() = accessRequirements
    override val dietaryInfo: String get() = dietaryRequirements
}

/** A row of an activity's participant list, one kind for each list mode. */
sealed class ParticipantItem : Identifiable {
    abstract val id: String
    abstract val name: String
    abstract val jobTitle: String?
    abstract val uiVersion: Int

    /**
     * Only id is returned here, although data class equals also compares status and every other
     * field.
     */
    override fun getItemId(): Any? = id

    data class ExploreItem(
        override val id: String,
        override val name: String,
        override val jobTitle: String?,
        override val uiVersion: Int,
        override val status: ParticipationStatus,
        override val organizationName: String,
        override val accessRequirements: Boolean,
        override val dietaryRequirements: String,
    ) : ParticipantItem(), StatusItem

    data class AttendanceItem(
        override val id: String,
        override val name: String,
        override val jobTitle: String?,
        override val uiVersion: Int,
        override val status: ParticipationStatus,
        override val organizationName: String,
        override val accessRequirements: Boolean,
        override val dietaryRequirements: String,
    ) : ParticipantItem(), StatusItem

    data class ManageItem(
        override val id: String,
        override val name: String,
        override val jobTitle: String?,
        override val uiVersion: Int,
        override val status: ParticipationStatus,
        override val organizationName: String,
        override val accessRequirements: Boolean,
        override val dietaryRequirements: String,
        val isEnabled: Boolean,
        val isInvited: Boolean,
    ) : ParticipantItem(), StatusItem {
        /** The invite label shows while the list can still be changed. */
        val shouldShowInviteSentLabel: Boolean get() = isEnabled
        /**
         * isInviteSent mirrors isInvited, while the invite label follows isEnabled, so the two
         * flags can differ.
         */
        val isInviteSent: Boolean get() = isInvited
    }

    /**
     * Unlike the other kinds, this one takes uiVersion first and does not implement StatusItem, so
     * it carries no status.
     */
    data class NotifyItem(
        override val uiVersion: Int,
        override val id: String,
        override val name: String,
        override val jobTitle: String?,
        val isInvited: Boolean,
    ) : ParticipantItem() {
        /**
         * isNotified reads isInvited, because the row has no separate notified flag.
         */
        val isNotified: Boolean get() = isInvited
    }
}
