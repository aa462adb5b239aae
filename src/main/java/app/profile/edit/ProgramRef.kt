/*
 * Parcelable references to a program item, each carrying a programId, a position and its own
 * string id. Every variant writes its fields in a fixed order, and its CREATOR reads them back in
 * that same order before calling the constructor, whose parameter order differs from the wire
 * order. Five of the six variants share one layout, and they are told apart only by which CREATOR
 * reads the parcel. Changing a write order without changing the matching read order silently mixes
 * up fields, since nothing in the parcel marks which value is which.
 */
package app.profile.edit

import android.os.Parcel
import android.os.Parcelable

sealed interface ProgramRef : Parcelable {

    /**
     * Never null in memory; each CREATOR reads it with !!, so a null string in the parcel throws
     * NullPointerException while unparcelling.
     */
    val programId: String
    /**
     * A plain Int with no range check anywhere in these classes.
     */
    val position: Int

    /**
     * Constructor order is id, position, programId, while the parcel order is id, programId,
     * position.
     */
    class NorleVikRef(
        val norleVikId: String,
        override val position: Int,
        override val programId: String,
    ) : ProgramRef {
        override fun describeContents(): Int = 0

        /**
         * For example, NorleVikRef("n1", 3, "p9") writes "n1", then "p9", then 3.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(norleVikId)
            out.writeString(programId)
            out.writeInt(position)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks
         * up when unparcelling; newArray returns an array filled with nulls.
         */
        companion object CREATOR : Parcelable.Creator<NorleVikRef> {
            override fun createFromParcel(parcel: Parcel): NorleVikRef {
                // Reads must follow the write order exactly, strings first and the int last.
                val norleVikId = parcel.readString()!!
                val programId = parcel.readString()!!
                val position = parcel.readInt()
                // Arguments are reordered here to match the constructor, with position before
                // programId.
                return NorleVikRef(norleVikId, position, programId)
            }

            override fun newArray(size: Int): Array<NorleVikRef?> = arrayOfNulls(size)
        }
    }

    /**
     * Same layout as NorleVikRef, with programOrganizationId as the first string.
     */
    class ProgramOrganizationRef(
        val programOrganizationId: String,
        override val position: Int,
        override val programId: String,
    ) : ProgramRef {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(programOrganizationId)
            out.writeString(programId)
            out.writeInt(position)
        }

        companion object CREATOR : Parcelable.Creator<ProgramOrganizationRef> {
            override fun createFromParcel(parcel: Parcel): ProgramOrganizationRef {
                val programOrganizationId = parcel.readString()!!
                val programId = parcel.readString()!!
                val position = parcel.readInt()
                return ProgramOrganizationRef(programOrganizationId, position, programId)
            }

            override fun newArray(size: Int): Array<ProgramOrganizationRef?> = arrayOfNulls(size)
        }
    }

    class NorleVikStub(
        val norleVikId: String,
        override val position: Int,
        override val programId: String,
    ) : ProgramRef {
        override fun describeContents(): Int = 0

        /**
         * Same layout as NorleVikRef, but the two are not interchangeable because each
         * has its own CREATOR type.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(norleVikId)
            out.writeString(programId)
            out.writeInt(position)
        }

        companion object CREATOR : Parcelable.Creator<NorleVikStub> {
            override fun createFromParcel(parcel: Parcel): NorleVikStub {
                val norleVikId = parcel.readString()!!
                val programId = parcel.readString()!!
                val position = parcel.readInt()
                return NorleVikStub(norleVikId, position, programId)
            }

            override fun newArray(size: Int): Array<NorleVikStub?> = arrayOfNulls(size)
        }
    }

    class ProgramOrganizationStub(
        val programOrganizationId: String,
        override val position: Int,
        override val programId: String,
    ) : ProgramRef {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(programOrganizationId)
            out.writeString(programId)
            out.writeInt(position)
        }

        companion object CREATOR : Parcelable.Creator<ProgramOrganizationStub> {
            override fun createFromParcel(parcel: Parcel): ProgramOrganizationStub {
                val programOrganizationId = parcel.readString()!!
                val programId = parcel.readString()!!
                val position = parcel.readInt()
                return ProgramOrganizationStub(programOrganizationId, position, programId)
            }

            override fun newArray(size: Int): Array<ProgramOrganizationStub?> = arrayOfNulls(size)
        }
    }


    /**
     * Same three-field layout again, kept apart from NorleVikRef and NorleVikStub only by its own
     * CREATOR type.
     */
    class NorleVikAltRef(
        val norleVikId: String,
        override val position: Int,
        override val programId: String,
    ) : ProgramRef {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(norleVikId)
            out.writeString(programId)
            out.writeInt(position)
        }

        companion object CREATOR : Parcelable.Creator<NorleVikAltRef> {
            override fun createFromParcel(parcel: Parcel): NorleVikAltRef {
                val norleVikId = parcel.readString()!!
                val programId = parcel.readString()!!
                val position = parcel.readInt()
                return NorleVikAltRef(norleVikId, position, programId)
            }

            override fun newArray(size: Int): Array<NorleVikAltRef?> = arrayOfNulls(size)
        }
    }

    /**
     * The only variant with five fields: two extra positions besides the shared position.
     */
    class ProgramOrganizationDetailedRef(
        val firstPosition: Int,
        val secondPosition: Int,
        override val position: Int,
        val programOrganizationId: String,
        override val programId: String,
    ) : ProgramRef {
        override fun describeContents(): Int = 0

        /**
         * Wire order is id, firstPosition, secondPosition, programId, position; for example ("o1",
         * 1, 2, "p9", 5) is written as "o1", 1, 2, "p9", 5.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(programOrganizationId)
            out.writeInt(firstPosition)
            out.writeInt(secondPosition)
            out.writeString(programId)
            out.writeInt(position)
        }

        companion object CREATOR : Parcelable.Creator<ProgramOrganizationDetailedRef> {
            override fun createFromParcel(parcel: Parcel): ProgramOrganizationDetailedRef {
                val programOrganizationId = parcel.readString()!!
                val firstPosition = parcel.readInt()
                val secondPosition = parcel.readInt()
                val programId = parcel.readString()!!
                val position = parcel.readInt()
                // Positional arguments in constructor order; since three of them are Int, swapping
                // any two would compile and silently exchange the positions.
                return ProgramOrganizationDetailedRef(
                    firstPosition,
                    secondPosition,
                    position,
                    programOrganizationId,
                    programId,
                )
            }

            override fun newArray(size: Int): Array<ProgramOrganizationDetailedRef?> = arrayOfNulls(size)
        }
    }
}
