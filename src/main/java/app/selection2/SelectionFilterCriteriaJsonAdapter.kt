/*
 * Acts as a write-only Moshi adapter that converts a filter map into SelectionFilterCriteria via
 * fromFilterMap and writes it with the wrapped adapter, and reading always throws.
 */
package app.selection2

import com.norrovan.selections.data.SelectionFilterCriteria
import com.norrovan.selections.data.fromFilterMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class SelectionFilterCriteriaJsonAdapter(
    private val criteriaAdapter: JsonAdapter<SelectionFilterCriteria>,
) : JsonAdapter<Map<String, Any>>() {

    override fun fromJson(jsonReader: JsonReader): Map<String, Any>? {
        throw UnsupportedOperationException("toJson is not supported")
    }

    override fun toJson(writer: JsonWriter, value: Map<String, Any>?) {
        // A null map writes nothing, while a map that fromFilterMap turns into null writes JSON
        // null, and values are assumed to be string lists.
        value?.let {
            (it as Map<String, List<String>>).fromFilterMap()?.let { it1 -> criteriaAdapter.toJson(writer, it1) }
                ?: run { writer.nullValue() }
        }
    }

}
