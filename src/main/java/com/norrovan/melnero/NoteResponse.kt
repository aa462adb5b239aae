/*
 * Note record holding its id, target entity, text, uiVersion and context. It can be built from
 * JSON by its generated adapter or flattened into an Android Parcel.
 */
package com.norrovan.melnero

import android.os.Parcel
import android.os.Parcelable
import app.event.model.AgendaSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteResponse(
    val id: String,
    val entityId:String ,
    val noteText: String,
    val uiVersion: Int,
    val contextId:String,
    val contextEntityType: AgendaSource
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back identically. The enum
     * is stored by its name rather than its ordinal.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(entityId)
        out.writeString(noteText)
        out.writeInt(uiVersion)
        out.writeString(contextId)
        out.writeString(contextEntityType.name)
    }

    companion object CREATOR : Parcelable.Creator<NoteResponse> {
        /**
         * Each !! throws if the parcel holds a null string, and valueOf throws
         * IllegalArgumentException for a name that is not an AgendaSource constant.
         */
        override fun createFromParcel(parcel: Parcel) = NoteResponse(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            AgendaSource.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = Array<NoteResponse?>(size){null}
    }
}
