/*
 * Holds one secondary filter section and can travel through an Android Parcel. writeToParcel
 * writes id, displayOrder, displayLabel and the renderType name, and SectionCreator reads them
 * back in that same order, so both sides must change together.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionSecondaryFilterApiSection(
    val id: String,
    val displayOrder : Int,
    val displayLabel : String,
    val renderType : FieldType,

):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionSecondaryFilterApiSection> = SectionCreator()
    }

    class SectionCreator : Parcelable.Creator<SelectionSecondaryFilterApiSection> {

        override fun createFromParcel(source: Parcel): SelectionSecondaryFilterApiSection {
            return SelectionSecondaryFilterApiSection(
                id = source.readString()!!,
                displayOrder = source.readInt(),
                displayLabel = source.readString()!!,
                renderType = FieldType.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SelectionSecondaryFilterApiSection?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(displayOrder)
        parcel.writeString(displayLabel)
        parcel.writeString(renderType.name)
    }

}
