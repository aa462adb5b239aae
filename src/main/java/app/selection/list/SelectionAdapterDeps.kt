/*
 * Holds what SelectionListAdapter hands to the view holders it creates: the formatter, the
 * resolver, the shared tap relay, the lifecycle scope and the fragment manager.
 */
package app.selection.list

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.jakewharton.rxrelay3.PublishRelay
import staticdata.TextResolver
import staticdata.UiCopiesFormatter

internal class SelectionAdapterDeps(
    val eventCallbacks: UiCopiesFormatter,
    val selectionCallbacks: TextResolver,
    val selectedIds: PublishRelay<SelectionEvent>,
    val lifecycleScope: LifecycleCoroutineScope,
    val fragmentManager: FragmentManager
)
