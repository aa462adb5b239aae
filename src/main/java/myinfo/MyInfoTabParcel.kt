/*
 * Packages a participant role and a callback holder as Parcelable tab arguments. Equality, hashing
 * and toString cover both fields, but the parcel holds only the role and one int.
 */
package myinfo

import android.os.Parcel
import android.os.Parcelable
import app.myinfo2.PendingCallbackHolder
import app.ui.state.ParcelableBase

/**
 * Parcelable arguments for the My Info tab. The [refreshTriggerCallBack] holder is not written
 * to the parcel; the creator restores [PendingCallbackHolder] on the receiving side.
 */
class MyInfoTabParcel(
    val participantRole: String,
    val refreshTriggerCallBack: PendingCallbackHolder
) : ParcelableBase() {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyInfoTabParcel) return false

        if (participantRole != other.participantRole) return false
        if (refreshTriggerCallBack != other.refreshTriggerCallBack) return false

        return true
    }

    override fun hashCode(): Int {
        var result = participantRole.hashCode()
        result = 31 * result + refreshTriggerCallBack.hashCode()
        return result
    }

    override fun toString(): String {
        return "MyInfoTabParcel(" +
            "participantRole=$participantRole, " +
            "refreshTriggerCallBack=$refreshTriggerCallBack" +
            ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(participantRole)
        // Writes a constant 1 after the role, and createFromParcel must read and discard exactly
        // this int so the field order stays aligned.
        out.writeInt(1)
    }

    class MyInfoTabParcelCreator : Parcelable.Creator<MyInfoTabParcel> {
        override fun createFromParcel(parcel: Parcel): MyInfoTabParcel {
            // Reads must follow writeToParcel's order, role first and then the int; a null role
            // fails at the !! below.
            val participantRole = parcel.readString()
            parcel.readInt()
            val holder = PendingCallbackHolder
            return MyInfoTabParcel(participantRole!!, holder)
        }

        override fun newArray(size: Int): Array<MyInfoTabParcel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup finds by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MyInfoTabParcel> = MyInfoTabParcelCreator()
    }
}
