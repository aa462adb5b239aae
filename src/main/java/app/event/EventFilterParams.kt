/*
 * Carries an event's available and selected filters, plus a copy key, through Android parcels.
 * writeToParcel lays out the event id, then four maps in fixed order, each as an entry count
 * followed by each key and its option list, then the copy key's enum name and a trailing int. The
 * nested creator reads that same sequence back into new mutable maps. The format has no tags, so
 * both sides must change together, since any mismatch shifts every later read.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import app.callbacks2.writeSizeAndIterator
import app.filter.selection.SelectionPreDefinedFilterKey
import app.filter.selection.SelectionPredefinedFilterOption
import app.filter.selection.SelectionSecondaryFilterKey
import app.filter.selection.SelectionSecondaryFilterOption
import app.ui.state.ParcelableBase
import copies.CopyKeys
import selection.filter.SelectionResultCallbacks

class EventFilterParams(
    val eventId: String,
    val predefinedFilters: MutableMap<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>,
    val otherFilters: MutableMap<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>,
    val selectedPreDefinedFilters: MutableMap<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>,
    val selectedOtherFilters: MutableMap<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>,
    val predefinedFiltersSectionCopyKey: CopyKeys
) : ParcelableBase() {

    /**
     * Refers to the shared callbacks object rather than holding data, so nothing of it is written;
     * a rebuilt instance reaches the same object.
     */
    val copies = SelectionResultCallbacks

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        // The entry count tells the creator how many key and option groups follow; an empty map
        // writes just 0.
        parcel.writeInt(predefinedFilters.size)
        predefinedFilters.forEach { (k, v) ->
            k.writeToParcel(parcel, flags)
            // The creator reads an int count before the options, so this helper must write the
            // list size first and return the elements to write.
            v.writeSizeAndIterator(parcel).forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(otherFilters.size)
        otherFilters.forEach { (k, v) ->
            k.writeToParcel(parcel, flags)
            v.writeSizeAndIterator(parcel).forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(selectedPreDefinedFilters.size)
        selectedPreDefinedFilters.forEach { (k, v) ->
            k.writeToParcel(parcel, flags)
            v.writeSizeAndIterator(parcel).forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(selectedOtherFilters.size)
        selectedOtherFilters.forEach { (k, v) ->
            k.writeToParcel(parcel, flags)
            v.writeSizeAndIterator(parcel).forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // Stored by name; the creator's valueOf throws if the name matches no constant.
        parcel.writeString(predefinedFiltersSectionCopyKey.name)
        // Marker for the singleton copies object
        parcel.writeInt(1)
    }

    /**
     * 0 means no file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class EventFilterParamsCreator : Parcelable.Creator<EventFilterParams> {
        override fun createFromParcel(parcel: Parcel): EventFilterParams {
            val eventId = parcel.readString()!!
            // mutableMapOf keeps insertion order, so entries come back in written order; a key
            // read twice keeps the later list.
            val predefinedFilters = mutableMapOf<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>()
            val predefinedFiltersSize = parcel.readInt()
            for (i in 0 until predefinedFiltersSize) {
                // Key, then count, then options must be read in exactly this order, mirroring the
                // writer.
                val key = SelectionPreDefinedFilterKey.CREATOR.createFromParcel(parcel)
                val valuesSize = parcel.readInt()
                val values = mutableListOf<SelectionPredefinedFilterOption>()
                for (j in 0 until valuesSize) {
                    values.add(SelectionPredefinedFilterOption.CREATOR.createFromParcel(parcel))
                }
                predefinedFilters[key] = values
            }
            // The other three maps repeat this pattern with their own key and option creators.
            val otherFilters = mutableMapOf<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>()
            val otherFiltersSize = parcel.readInt()
            for (i in 0 until otherFiltersSize) {
                val key = SelectionSecondaryFilterKey.CREATOR.createFromParcel(parcel)
                val valuesSize = parcel.readInt()
                val values = mutableListOf<SelectionSecondaryFilterOption>()
                for (j in 0 until valuesSize) {
                    values.add(SelectionSecondaryFilterOption.CREATOR.createFromParcel(parcel))
                }
                otherFilters[key] = values
            }
            val selectedPreDefinedFilters = mutableMapOf<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>()
            val selectedPreDefinedFiltersSize = parcel.readInt()
            for (i in 0 until selectedPreDefinedFiltersSize) {
                val key = SelectionPreDefinedFilterKey.CREATOR.createFromParcel(parcel)
                val valuesSize = parcel.readInt()
                val values = mutableListOf<SelectionPredefinedFilterOption>()
                for (j in 0 until valuesSize) {
                    values.add(SelectionPredefinedFilterOption.CREATOR.createFromParcel(parcel))
                }
                selectedPreDefinedFilters[key] = values
            }
            val selectedOtherFilters = mutableMapOf<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>()
            val selectedOtherFiltersSize = parcel.readInt()
            for (i in 0 until selectedOtherFiltersSize) {
                val key = SelectionSecondaryFilterKey.CREATOR.createFromParcel(parcel)
                val valuesSize = parcel.readInt()
                val values = mutableListOf<SelectionSecondaryFilterOption>()
                for (j in 0 until valuesSize) {
                    values.add(SelectionSecondaryFilterOption.CREATOR.createFromParcel(parcel))
                }
                selectedOtherFilters[key] = values
            }
            val predefinedFiltersSectionCopyKey = CopyKeys.valueOf(parcel.readString()!!)
            // Marker for the singleton copies object
            parcel.readInt()
            return EventFilterParams(
                eventId,
                predefinedFilters,
                otherFilters,
                selectedPreDefinedFilters,
                selectedOtherFilters,
                predefinedFiltersSectionCopyKey
            )
        }

        /**
         * Gives the typed array of nulls Android asks for when unparceling an array of these.
         */
        override fun newArray(state: Int): Array<EventFilterParams?> {
            return arrayOfNulls(state)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventFilterParams> = EventFilterParamsCreator()
    }
}
