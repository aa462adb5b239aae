/*
 * Defines two Parcelable profile identifiers, one for a participant and one for a program
 * organization. Each writes its single id string to a parcel and reads it back through its
 * CREATOR.
 */
package profile.editmeeting

import android.os.Parcel
import android.os.Parcelable

/**
 * Wraps whichever entity the user is editing a profile for. Both
 * implementations carry the entity's id; callers read it back via
 * [profileId] to feed the matching request.
 */
interface ProfileIdentifier : Parcelable {
    val profileId: String

    /**
     * The parcel layout is one string, the norleVikId.
     */
    class ParticipantProfileId(val norleVikId: String) : ProfileIdentifier {
        override val profileId: String
            get() = norleVikId

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(norleVikId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParticipantProfileId> =
                object : Parcelable.Creator<ParticipantProfileId> {
                    // Reads the one string that writeToParcel wrote. The !! throws
                    // NullPointerException if that slot holds null.
                    override fun createFromParcel(parcel: Parcel): ParticipantProfileId =
                        ParticipantProfileId(parcel.readString()!!)

                    override fun newArray(size: Int): Array<ParticipantProfileId?> =
                        arrayOfNulls(size)
                }
        }
    }

    /**
     * Same one-string layout, holding programOrganizationId.
     */
    class OrgProfileId(val programOrganizationId: String) : ProfileIdentifier {
        override val profileId: String
            get() = programOrganizationId

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(programOrganizationId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrgProfileId> =
                object : Parcelable.Creator<OrgProfileId> {
                    // Reads back the single string, and !! rejects a null with
                    // NullPointerException.
                    override fun createFromParcel(parcel: Parcel): OrgProfileId =
                        OrgProfileId(parcel.readString()!!)

                    override fun newArray(size: Int): Array<OrgProfileId?> =
                        arrayOfNulls(size)
                }
        }
    }
}
