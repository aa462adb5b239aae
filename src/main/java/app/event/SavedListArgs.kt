/*
 * Parcelable arguments for the saved-lists screen: two ids, filter params, the saved and shared
 * lists, the selected list, a filtered flag and a page size. writeToParcel lays them out as two
 * strings, the filter params, each list as a count followed by its items, a 0/1 flag with the
 * selected list only when set, isFiltered as 0/1, pageSize and a final 1, and createFromParcel
 * must read that same sequence.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import com.norrovan.selections.data.SelectionSavedListInfo
import selection.filter.SavedListCallbacks
import java.util.ArrayList

class SavedListArgs(
    val myNorleVikId: String,
    val eventParticipantId: String,
    val filterParcel: EventFilterParams,
    val savedLists: List<SelectionSavedListInfo>,
    val sharedLists: List<SelectionSavedListInfo>,
    val selectedList: SelectionSavedListInfo?,
    val isFiltered: Boolean,
    val pageSize: Int
) : ParcelableBase() {

    /**
     * Not written to the parcel; every instance, including one rebuilt by createFromParcel, refers
     * to the same SavedListCallbacks.
     */
    val origin = SavedListCallbacks

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(myNorleVikId)
        out.writeString(eventParticipantId)
        // Written inline with no marker, so EventFilterParams.CREATOR must consume exactly these
        // bytes before the saved-list count is read.
        filterParcel.writeToParcel(out, flags)
        // Example: two saved lists and no shared ones write 2, the two lists, then 0.
        out.writeInt(savedLists.size)
        savedLists.forEach { list -> list.writeToParcel(out, flags) }
        out.writeInt(sharedLists.size)
        sharedLists.forEach { list -> list.writeToParcel(out, flags) }
        if (selectedList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selectedList.writeToParcel(out, flags)
        }
        out.writeInt(if (isFiltered) 1 else 0)
        out.writeInt(pageSize)
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SavedListArgs> {
        override fun createFromParcel(inn: Parcel) : SavedListArgs {
            val myNorleVikId = inn.readString()!!
            val eventParticipantId = inn.readString()!!
            val filterParcel = EventFilterParams.CREATOR.createFromParcel(inn)
            val savedListSize = inn.readInt()
            val savedLists = ArrayList<SelectionSavedListInfo>(savedListSize)
            repeat(savedListSize) {
                savedLists.add(SelectionSavedListInfo.CREATOR.createFromParcel(inn))
            }
            val sharedListSize = inn.readInt()
            val sharedLists = ArrayList<SelectionSavedListInfo>(sharedListSize)
            repeat(sharedListSize) {
                sharedLists.add(SelectionSavedListInfo.CREATOR.createFromParcel(inn))
            }
            val selectedInfo = if (inn.readInt() == 0) {
                null
            } else {
                SelectionSavedListInfo.CREATOR.createFromParcel(inn)
            }
            val isFiltered = inn.readInt() != 0
            val pageSize = inn.readInt()
            // Drops the trailing 1 so reading ends where writing ended.
            inn.readInt()
            return SavedListArgs(
                myNorleVikId,
                eventParticipantId,
                filterParcel,
                savedLists,
                sharedLists,
                selectedInfo,
                isFiltered,
                pageSize
            )
        }
        override fun newArray(size: Int) = arrayOfNulls<SavedListArgs?>(size)
    }

}
