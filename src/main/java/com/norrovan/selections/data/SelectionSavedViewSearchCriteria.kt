/*
 * Holds the saved search parameters of a selection view and serialises them in two ways. As JSON,
 * it goes through a generated Moshi adapter that uses the wire names viewTypeFilter and freeText.
 * As a Parcel, it uses the hand-written writeToParcel and CriteriaCreator. The Parcel format is
 * positional, so writing and reading must handle the same fields in the same order with the same
 * presence markers. Changing one side without the other misreads every later field.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Saved search field parameters.
 *
 * @param secondaryFilters Secondary filters.
 * @param viewType Selection view type filter.
 * @param searchText Free text search string.
 * @param predefinedFilter The predefined filter.
 * @param secondaryFilterCriteria Criteria for secondary filters
 * @param fieldMappingFilterCriteria Saved field mapping filter.
 */
@JsonClass(generateAdapter = true)
data class SelectionSavedViewSearchCriteria(
    val secondaryFilters: Map<String, List<String>>?,
    @Json(name = "viewTypeFilter") val viewType: SelectionScreenViewType?,
    @Json(name = "freeText") val searchText: String?,
    val predefinedFilter: SearchCriteriaPredefinedFilter?,
    val fslId: String,
    val secondaryFilterCriteria: SelectionFilterCriteria?,
    val fieldMappingFilterCriteria: Any?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field gets a leading int marker, 0 for null and 1 for present, so the
        // reader knows whether data follows. Example: filters {"a":["x"]} write 1, 1, "a", ["x"].
        if(secondaryFilters == null){
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The entry count comes before the entries so the reader knows how many key and list
            // pairs to consume.
            parcel.writeInt(secondaryFilters.size)
            secondaryFilters.entries.forEach {
                parcel.writeString(it.key)
                parcel.writeStringList(it.value)
            }
        }

        if (viewType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by name and rebuilt with valueOf, so the same constant name must
            // exist when reading.
            parcel.writeString(viewType.name)
        }

        // writeString accepts null, so searchText needs no marker.
        parcel.writeString(searchText)

        if (predefinedFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The filter is written inline without its class name, so the reader must call the
            // same type's creator.
            predefinedFilter.writeToParcel(parcel, flags)
        }

        parcel.writeString(fslId)

        // writeParcelable records the class name and handles null itself, so no marker is needed.
        parcel.writeParcelable(secondaryFilterCriteria, flags)

        // writeValue tags the value with its type so readValue can rebuild it, and it accepts only
        // types that Parcel can write.
        parcel.writeValue(fieldMappingFilterCriteria)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionSavedViewSearchCriteria> = CriteriaCreator()
    }

    class CriteriaCreator : Parcelable.Creator<SelectionSavedViewSearchCriteria> {
        override fun createFromParcel(parcel: Parcel): SelectionSavedViewSearchCriteria {
            // Reads fields in exactly the order writeToParcel wrote them.
            val hasFilters = parcel.readInt() != 0
            val secondaryFilters: MutableMap<String, List<String>>? = if(hasFilters) {
                val size = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written, which is the
                // iteration order of the original map.
                LinkedHashMap<String, List<String>>(size).apply {
                    repeat(size){
                        put(parcel.readString(), parcel.createStringArrayList())
                    }
                }
            } else null
            val hasViewType = parcel.readInt() != 0
            val viewType: SelectionScreenViewType? = if (hasViewType) {
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                SelectionScreenViewType.valueOf(parcel.readString())
            } else null

            val searchText: String? = parcel.readString()

            val hasPredefinedFilter = parcel.readInt() != 0
            val predefinedFilter: SearchCriteriaPredefinedFilter? =
                if (hasPredefinedFilter) {
                    parcelableCreator<SearchCriteriaPredefinedFilter>().createFromParcel(parcel)
                } else null

            // fslId is always written non-null, so the !! holds for parcels produced by
            // writeToParcel.
            val fslId = parcel.readString()!!

            // This class's class loader is used to find the class named in the parcel.
            val secondaryFilterCriteria = parcel.readParcelable<SelectionFilterCriteria>(SelectionSavedViewSearchCriteria::class.java.classLoader)

            val fieldMappingFilterCriteria = parcel.readValue(SelectionSavedViewSearchCriteria::class.java.classLoader)

            return SelectionSavedViewSearchCriteria(
                secondaryFilters = secondaryFilters,
                viewType = viewType,
                searchText = searchText,
                predefinedFilter = predefinedFilter,
                fslId = fslId,
                secondaryFilterCriteria = secondaryFilterCriteria,
                fieldMappingFilterCriteria = fieldMappingFilterCriteria
            )
        }

        override fun newArray(size: Int): Array<out SelectionSavedViewSearchCriteria?> =
            arrayOfNulls(size)

    }
}
