/*
 * Picks a custom Moshi adapter by the annotations on a request rather than by the requested type.
 * It covers secondary-filter criteria, a saved list with dirty state, and search state.
 */
package app.selection2

import com.norrovan.selections.data.SelectionFilterCriteria
import com.norrovan.selections.data.SelectionRecipientCriteriaSavedList
import com.norrovan.selections.data.SelectionSearchState
import com.norrovan.selections.data.SelectionSecondaryFiltersJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

internal class SelectionJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Annotations are checked in order and the first recognised one decides; if none match,
        // the null return lets Moshi fall back to other factories.
        for (annotation in annotations) {
            when (annotation) {
                is SelectionSecondaryFiltersJson -> {
                    // The inner lookup passes no annotations, so it resolves the plain
                    // SelectionFilterCriteria adapter instead of coming back to this branch.
                    val criteriaAdapter = moshi.adapter<SelectionFilterCriteria>(
                        SelectionFilterCriteria::class.java,
                        Util.NO_ANNOTATIONS,
                        null
                    )
                    return SelectionFilterCriteriaJsonAdapter(
                        criteriaAdapter
                    )
                }

                is SelectionRecipientCriteriaSavedList -> {
                    // Requesting Any makes the delegate serialise searchCriteria by its runtime
                    // class.
                    val delegate = moshi.adapter<Any>(
                        Any::class.java,
                        Util.NO_ANNOTATIONS,
                        null
                    )
                    return SavedListDirtyStateJsonAdapter(delegate)
                }

                is SelectionSearchState -> {
                    return SearchTextJsonAdapter()
                }
            }
        }
        return null
    }
}
