/*
 * Holds an organization's id and display name plus an optional logo location and description, and
 * flattens them into a Parcel as four strings that createFromParcel reads back in the same order.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import participation.Named

@JsonClass(generateAdapter = true)
data class DefaultProgramOrganizationParticipationData(
    val id: String,
    override val name:String,
    val logoLocation:String?,
    val description:String?
) : Named, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order id, name, logoLocation, description is the parcel layout;
     * DefaultMainOrganizationParticipationData appends its own field right after these four.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(logoLocation)
        out.writeString(description)
    }

    class ParcelCreator : Parcelable.Creator<DefaultProgramOrganizationParticipationData> {
        /**
         * The first two reads use !! because id and name were written from non-null properties; a
         * parcel with a different layout throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): DefaultProgramOrganizationParticipationData {
            return DefaultProgramOrganizationParticipationData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(p0: Int): Array<DefaultProgramOrganizationParticipationData?> {
            return arrayOfNulls(p0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DefaultProgramOrganizationParticipationData> = ParcelCreator()

    }
}
