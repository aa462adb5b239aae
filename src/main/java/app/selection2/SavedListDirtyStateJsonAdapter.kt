/*
 * Writes a saved list held in a dirty-state wrapper by handing just its search criteria to a
 * delegate adapter. Reading is not provided, and fromJson always throws.
 */
package app.selection2

import com.norrovan.selections.data.SelectionSavedListWithDirtyState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class SavedListDirtyStateJsonAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {
    override fun fromJson(reader: JsonReader): Any? {
        throw UnsupportedOperationException("toJson is not supported")
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // value must be null or a SelectionSavedListWithDirtyState; null is written as JSON null
        // and nothing else is emitted.
        val state = value as SelectionSavedListWithDirtyState? ?: run {
            writer.nullValue()
            return
        }
        val savedList = state.activeSavedList.savedList

        // Only the saved list's recipient criteria are persisted
        delegate.toJson(
            writer,
            savedList.searchCriteria
        )
    }
}
