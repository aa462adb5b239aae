/*
 * Describes which schedule agenda to open and for whom, as one of two parcelable variants. The
 * participant variant fixes the mode to PARTICIPANT and may carry a conflicting MeetingSlot. The
 * organization-admin variant adds an organization id and carries its own viewer mode. Each
 * variant's writeToParcel and its matching creator below must agree field for field on order and
 * type. Neither variant writes callbacks; both creators put the ScheduleCallbacks singleton back.
 */
package app.followup

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import viewer.ViewerMode

sealed class ScheduleDetailsParcel : ParcelableBase() {
    abstract val eventParticipantId: String
    abstract val agendaId: String
    abstract val programId: String
    /**
     * Not parcelled; both creators restore it as the ScheduleCallbacks singleton.
     */
    abstract val callbacks: ScheduleCallbacks
    abstract val programName: String?
    abstract val conflictedMeeting: MeetingSlot?
    abstract val isParticipant: Boolean
    abstract val viewerMode: ViewerMode

    /**
     * Gives back a variant with conflictedMeeting cleared, so callers can drop the conflict
     * without knowing which variant they hold.
     */
    abstract fun withoutConflictedMeeting(): ScheduleDetailsParcel

    data class ParticipantScheduleDetailsParcel(
        override val eventParticipantId: String,
        override val agendaId: String,
        override val programId: String,
        override val callbacks: ScheduleCallbacks,
        override val programName: String?,
        override val conflictedMeeting: MeetingSlot?
    ) : ScheduleDetailsParcel() {
        override val isParticipant = true
        override val viewerMode = ViewerMode.PARTICIPANT

        override fun describeContents() = 0
        override fun withoutConflictedMeeting(): ScheduleDetailsParcel = copy(conflictedMeeting = null)
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(eventParticipantId)
                writeString(agendaId)
                writeString(programId)
                // A marker int ahead of programName. The creator reads it before it reads the
                // string, so it must stay in this position.
                writeInt(1)
                writeString(programName)
                // Presence flag for the nested slot: 0 means null, and 1 means the slot's two
                // strings follow inline. This matches the creator's readInt() == 0 check.
                if (conflictedMeeting == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    conflictedMeeting.writeToParcel(out, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = ParticipantScheduleDetailsCreator()
        }
    }

    data class OrgAdminScheduleDetailsParcel(
        override val eventParticipantId: String,
        override val agendaId: String,
        override val programId: String,
        override val callbacks: ScheduleCallbacks = ScheduleCallbacks,
        override val programName: String?,
        internal val programOrganizationId: String,
        override val viewerMode: ViewerMode
    ) : ScheduleDetailsParcel() {
        override fun describeContents() = 0
        override val conflictedMeeting: MeetingSlot?
            get() = null
        override val isParticipant = false
        /**
         * conflictedMeeting is always null in this variant, so there is nothing to clear.
         */
        override fun withoutConflictedMeeting(): ScheduleDetailsParcel = this
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(eventParticipantId)
                writeString(agendaId)
                writeString(programId)
                writeInt(1)
                writeString(programName)
                // These follow programName, and the creator reads them in this order; the mode is
                // stored by enum name for ViewerMode.valueOf.
                writeString(programOrganizationId)
                writeString(viewerMode.name)
            }
        }

        companion object {
            @JvmField
            val CREATOR = OrgAdminScheduleDetailsCreator()
        }
    }
}

class OrgAdminScheduleDetailsCreator : Parcelable.Creator<ScheduleDetailsParcel.OrgAdminScheduleDetailsParcel> {
    override fun createFromParcel(parcel: Parcel) = parcel.run {
        // Reads in write order. takeIf { true } never yields null, so after consuming the marker
        // int it always reads programName, which may itself be null.
        ScheduleDetailsParcel.OrgAdminScheduleDetailsParcel(
            readString()!!,
            readString()!!,
            readString()!!,
            ScheduleCallbacks,
            (readInt() == 0).takeIf { true }?.run { readString() },
            readString()!!,
            ViewerMode.valueOf(readString()!!)
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<ScheduleDetailsParcel.OrgAdminScheduleDetailsParcel?>(size)
}

class ParticipantScheduleDetailsCreator : Parcelable.Creator<ScheduleDetailsParcel.ParticipantScheduleDetailsParcel> {
    override fun createFromParcel(parcel: Parcel) = parcel.run {
        ScheduleDetailsParcel.ParticipantScheduleDetailsParcel(
            readString()!!,
            readString()!!,
            readString()!!,
            ScheduleCallbacks,
            (readInt() == 0).takeIf { true }?.run { readString() },
            if (readInt() == 0) null else {
                // Delegates to MeetingSlot's creator, which reads the slot's two strings from the
                // current parcel position.
                MeetingSlot.CREATOR.createFromParcel(parcel)
            }
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<ScheduleDetailsParcel.ParticipantScheduleDetailsParcel?>(size)
}
