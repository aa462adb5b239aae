/*
 * Carries a program id between Android components by writing it as the only value in a Parcel and
 * reading it back through CREATOR.
 */
package reimbursement

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class ProgramArgs(val programId: String) : ParcelableBase() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(programId)
    }

    class ProgramArgsCreator : Parcelable.Creator<ProgramArgs> {

        /**
         * The !! needs a non-null string at this position, which writeToParcel provides.
         */
        override fun createFromParcel(parcel: Parcel): ProgramArgs = ProgramArgs(parcel.readString()!!)

        override fun newArray(size: Int): Array<ProgramArgs?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramArgs> = ProgramArgsCreator()
    }
}
