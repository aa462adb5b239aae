/*
 * Supplies a Moshi adapter for SelectionFilterCriteria only when asked for exactly that class,
 * ignoring annotations. For any other type it returns null, so Moshi tries its next factory.
 */
package app.selection2

import com.norrovan.selections.data.SelectionFilterCriteria
import com.norrovan.selections.data.SelectionFilterCriteriaJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class SelectionFilterCriteriaAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return if (type == SelectionFilterCriteria::class.java) {
            SelectionFilterCriteriaJsonAdapter(moshi)
        } else {
            null
        }
    }
}
