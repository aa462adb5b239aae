/*
 * Wraps an organization's program participation data together with an optional norleVikId. It
 * forwards the Named interface to the wrapped object and exposes that object's id as
 * organizationId. Parceling writes the wrapped object's own layout first and then the trailing
 * string. CREATOR rebuilds the object by handing the parcel to
 * DefaultProgramOrganizationParticipationData.CREATOR before reading that string.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import app.meta.FieldTag
import com.squareup.moshi.JsonClass
import participation.Named
import participation.NamedItem

/**
 * data class for mapping the main organization participation data
 */
@JsonClass(generateAdapter = true)
data class DefaultMainOrganizationParticipationData(
    @field:FieldTag
    val participationData: DefaultProgramOrganizationParticipationData,
    val norleVikId: String?
) : NamedItem, Named by participationData, Parcelable {
    /**
     * Computed on every read from the wrapped data, so it always equals participationData.id.
     */
    val organizationId: String
        get() = participationData.id

    /**
     * Parcel layout is the nested participation data fields first, then norleVikId;
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        participationData.writeToParcel(out, flags)
        out.writeString(norleVikId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<DefaultMainOrganizationParticipationData> {
        override fun createFromParcel(parcel: Parcel): DefaultMainOrganizationParticipationData {
            return DefaultMainOrganizationParticipationData(
                DefaultProgramOrganizationParticipationData.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DefaultMainOrganizationParticipationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DefaultMainOrganizationParticipationData> = ParcelCreator()

    }
}
