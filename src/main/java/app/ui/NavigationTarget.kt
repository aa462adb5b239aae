/*
 * Sealed set of parcelable navigation destinations, each carrying an optional token and an
 * isBlocking flag. Every variant writes its fields to a Parcel by hand, and its CREATOR reads them
 * back in the same order, so the two must change together. Variants that also implement ScreenHost
 * add an id and a retainedState naming which ParticipantIdType that id is. DefaultTarget is a
 * singleton that round-trips to the same instance, and ActivityInviteTarget is the only variant
 * with isBlocking true.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed, every implementation lives in this file, so a when over a NavigationTarget can be
 * exhaustive.
 */
sealed interface NavigationTarget : Parcelable {
    object DefaultTarget : NavigationTarget {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The int carries no data; createFromParcel reads it back and discards it, so both
            // sides must stay in step.
            out.writeInt(1)
        }
        override fun toString(): String = "Default"
        /**
         * Equality by type, consistent with the constant hashCode below.
         */
        override fun equals(other: Any?): Boolean = this === other || other is DefaultTarget
        override fun hashCode(): Int = 2035112915

        /**
         * Has no token and never blocks.
         */
        override val token: String? = null
        override val isBlocking: Boolean = false

        @JvmField
        val CREATOR: Parcelable.Creator<DefaultTarget> = object : Parcelable.Creator<DefaultTarget> {
            override fun newArray(size: Int): Array<DefaultTarget?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): DefaultTarget {
                parcel.readInt()
                // Returns the singleton, so identity checks against DefaultTarget hold after a
                // round-trip through a Parcel.
                return DefaultTarget
            }
        }
    }

    /**
     * Only the constructor values take part in equals, hashCode and copy; retainedState and
     * isBlocking are body properties and are left out.
     */
    data class AcceptRejectTarget @JvmOverloads constructor(
        override val token: String?,
        override val id: String,
    ) : NavigationTarget, ScreenHost {
        /**
         * Marks id as an EventParticipantId, as MeetingListingTarget does, unlike the three
         * NorleVikId variants.
         */
        override val retainedState: ParticipantIdType = ParticipantIdType.EventParticipantId
        override val isBlocking: Boolean = false
        override fun describeContents() = 0
        /**
         * The prefix differs from the class name, so logs show NavigateToAcceptReject.
         */
        override fun toString(): String = "NavigateToAcceptReject(token=$token, id=$id)"
        /**
         * Write order is the read order in createFromParcel: token first, then id.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AcceptRejectTarget> =
                object : Parcelable.Creator<AcceptRejectTarget> {
                    override fun newArray(size: Int): Array<AcceptRejectTarget?> {
                        return arrayOfNulls(size)
                    }

                    // A null token survives the round-trip; id is non-null by type, so the !! on
                    // its read holds for parcels this class wrote.
                    override fun createFromParcel(parcel: Parcel): AcceptRejectTarget {
                        return AcceptRejectTarget(
                            parcel.readString(),
                            parcel.readString()!!,
                        )
                    }
                }
        }
    }

    /**
     * Has no id or retainedState; the two encoded strings are stored and parcelled as given, not
     * decoded here.
     */
    data class ActivityInviteTarget @JvmOverloads constructor(
        override val token: String?,
        val base64EncodedParticipationId: String,
        val base64EncodedStatus: String,
    ) : NavigationTarget {
        /**
         * The only variant whose isBlocking is true.
         */
        override val isBlocking: Boolean = true
        override fun describeContents() = 0
        override fun toString(): String =
            "NavigateToActivityInviteScreen(token=$token, base64EncodedParticipationId=$base64EncodedParticipationId, base64EncodedStatus=$base64EncodedStatus)"
        /**
         * Three strings in fixed order: token, participation id, status, read back in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(base64EncodedParticipationId)
            out.writeString(base64EncodedStatus)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActivityInviteTarget> =
                object : Parcelable.Creator<ActivityInviteTarget> {
                    override fun newArray(size: Int): Array<ActivityInviteTarget?> {
                        return arrayOfNulls(size)
                    }

                    // Both encoded strings must be non-null in the parcel, or the !! throws.
                    override fun createFromParcel(parcel: Parcel): ActivityInviteTarget {
                        return ActivityInviteTarget(
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                        )
                    }
                }
        }
    }

    /**
     * Carries only the optional token, which makes up its whole parcel content.
     */
    data class DashboardTarget(override val token: String?) : NavigationTarget {
        override val isBlocking: Boolean = false
        override fun describeContents() = 0
        override fun toString(): String = "NavigateToDashboard(token=$token)"
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DashboardTarget> =
                object : Parcelable.Creator<DashboardTarget> {
                    override fun newArray(size: Int): Array<DashboardTarget?> {
                        return arrayOfNulls(size)
                    }

                    // One readString matches the one writeString; a null token stays null.
                    override fun createFromParcel(parcel: Parcel): DashboardTarget {
                        return DashboardTarget(
                            parcel.readString(),
                        )
                    }
                }
        }
    }

    /**
     * Same shape and parcel layout as AcceptRejectTarget, also binding its id as an
     * EventParticipantId; only the class and toString differ.
     */
    data class MeetingListingTarget @JvmOverloads constructor(
        override val token: String?,
        override val id: String,
    ) : NavigationTarget, ScreenHost {
        override val retainedState: ParticipantIdType = ParticipantIdType.EventParticipantId
        override val isBlocking: Boolean = false
        override fun describeContents() = 0
        override fun toString(): String = "NavigateToMeetingListing(token=$token, id=$id)"
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MeetingListingTarget> =
                object : Parcelable.Creator<MeetingListingTarget> {
                    override fun newArray(size: Int): Array<MeetingListingTarget?> {
                        return arrayOfNulls(size)
                    }

                    override fun createFromParcel(parcel: Parcel): MeetingListingTarget {
                        return MeetingListingTarget(
                            parcel.readString(),
                            parcel.readString()!!,
                        )
                    }
                }
        }
    }

    /**
     * ProfileTarget, SelectionTarget and SurveyTarget all bind to NorleVikId instead of
     * EventParticipantId.
     */
    data class ProfileTarget @JvmOverloads constructor(
        override val token: String?,
        override val id: String,
    ) : NavigationTarget, ScreenHost {
        /**
         * Marks id as a NorleVikId rather than an EventParticipantId.
         */
        override val retainedState: ParticipantIdType = ParticipantIdType.NorleVikId
        override val isBlocking: Boolean = false
        override fun describeContents() = 0
        override fun toString(): String = "NavigateToProfile(token=$token, id=$id)"
        /**
         * Token then id, the same layout as the other id-carrying variants.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProfileTarget> =
                object : Parcelable.Creator<ProfileTarget> {
                    override fun newArray(size: Int): Array<ProfileTarget?> {
                        return arrayOfNulls(size)
                    }

                    override fun createFromParcel(parcel: Parcel): ProfileTarget {
                        return ProfileTarget(
                            parcel.readString(),
                            parcel.readString()!!,
                        )
                    }
                }
        }
    }

    /**
     * Parcel layout matches ProfileTarget: token, then a non-null id.
     */
    data class SelectionTarget @JvmOverloads constructor(
        override val token: String?,
        override val id: String,
    ) : NavigationTarget, ScreenHost {
        override val retainedState: ParticipantIdType = ParticipantIdType.NorleVikId
        override val isBlocking: Boolean = false
        override fun describeContents() = 0
        override fun toString(): String = "NavigateToSelection(token=$token, id=$id)"
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectionTarget> =
                object : Parcelable.Creator<SelectionTarget> {
                    override fun newArray(size: Int): Array<SelectionTarget?> {
                        return arrayOfNulls(size)
                    }

                    override fun createFromParcel(parcel: Parcel): SelectionTarget {
                        return SelectionTarget(
                            parcel.readString(),
                            parcel.readString()!!,
                        )
                    }
                }
        }
    }

    /**
     * Third NorleVikId variant; parcels token then id like the others.
     */
    data class SurveyTarget @JvmOverloads constructor(
        override val token: String?,
        override val id: String,
    ) : NavigationTarget, ScreenHost {
        override val retainedState: ParticipantIdType = ParticipantIdType.NorleVikId
        override val isBlocking: Boolean = false
        override fun describeContents() = 0
        override fun toString(): String = "NavigateToSurvey(token=$token, id=$id)"
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(id)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SurveyTarget> =
                object : Parcelable.Creator<SurveyTarget> {
                    override fun newArray(size: Int): Array<SurveyTarget?> {
                        return arrayOfNulls(size)
                    }

                    override fun createFromParcel(parcel: Parcel): SurveyTarget {
                        return SurveyTarget(
                            parcel.readString(),
                            parcel.readString()!!,
                        )
                    }
                }
        }
    }

    /**
     * Null when no token was given; DefaultTarget's is always null.
     */
    val token: String?
    val isBlocking: Boolean
}
