/*
 * Turns a profile's raw nodes into the ordered list of cells the screen shows. Nodes are filtered,
 * reset and sorted by their common order, then each goes to the first processor, by processor
 * order, that supports it. Consecutive collapsible nodes fold into one cell, and a non-collapsible
 * cell ends the run.
 */
package profile.display.state

import app.profile.display.DisplayProfileNodeProcessor
import app.profile.display.DisplayProfileRepo
import com.norrovan.profile.display.data.DisplayProfileCellViewModel
import com.norrovan.profile.display.data.DisplayProfileNodeType
import staticdata.UiCopiesFormatter
import java.util.LinkedList

internal fun buildCellViewModels(
    repo: DisplayProfileRepo,
    displayProfileCellBuilders: Set<DisplayProfileNodeProcessor>,
    profileNodes: List<DisplayProfileNodeType>,
    uiCopiesProvider: UiCopiesFormatter
): LinkedList<DisplayProfileCellViewModel> {
    // Sorting makes the lowest-order processor win when several support a node; first throws
    // NoSuchElementException if none does.
    val profileNodeProcessors = displayProfileCellBuilders.sortedBy { it.order }
    val collapsedNodes = mutableMapOf<String, DisplayProfileNodeProcessor>()
    val viewModelCells = LinkedList<DisplayProfileCellViewModel>()
    // Index of the cell made by the latest collapsible node, or null once a non-collapsible cell
    // is added. Example: collapsible A, collapsible B, plain C, collapsible D give cells [A+B, C,
    // D].
    var collapseIndex: Int? = null
    val visibleNodes = profileNodes.asSequence()
        .filter(CheckBoxStateMapper)
        .map(CheckBoxNodeResetMapper)
        .filter(predicate = HasVisibleValue)
        .sortedBy { it.commonData.order }
    visibleNodes.forEach { nodeType ->
        val nodeBuilder = collapsedNodes[nodeType.commonData.key]
            ?: profileNodeProcessors.first { it.isSupported(nodeType) }
        if (nodeBuilder.isCollapsible(displayNode = nodeType)) {
            // Collapsible nodes merge into the cell created by the last collapsible node, if no other cell follows it.
            val merged = collapseIndex?.let { index ->
                val collapsed = nodeBuilder.applyTo(
                    cellViewModel = viewModelCells[index],
                    displayNode = nodeType,
                    uiCopiesProvider = uiCopiesProvider
                )
                collapsed?.let { viewModelCells[index] = it }
                // Unit keeps the let non-null even when applyTo returns null, so that node is
                // dropped instead of opening a new cell.
                Unit
            }
            // merged is null when there is no collapsible cell to merge into. A non-collapsible
            // cell resets collapseIndex, so merging never spans it.
            if (merged == null) {
                val viewModelInfo = nodeBuilder.createNode(
                    displayNode = nodeType,
                    uiCopiesProvider = uiCopiesProvider,
                    appDataStore = repo.appDataStore
                )
                viewModelInfo?.let { vmInfo ->
                    collapseIndex = viewModelCells.size
                    viewModelCells.add(element = vmInfo)
                }
            }
        } else {
            val viewModelInfo = nodeBuilder.createNode(
                displayNode = nodeType,
                uiCopiesProvider = uiCopiesProvider,
                appDataStore = repo.appDataStore
            )
            // A null createNode result leaves collapseIndex as it was, so later collapsible nodes
            // can still merge across the skipped node.
            viewModelInfo?.let {
                collapseIndex = null
                viewModelCells.add(element = it)
            }
        }
    }
    return viewModelCells
}

/** The loaders' name for [buildCellViewModels] on their repository. */
internal fun DisplayProfileRepo.processNodes(
    displayProfileCellBuilders: Set<DisplayProfileNodeProcessor>,
    profileNodes: List<DisplayProfileNodeType>,
    uiCopiesProvider: UiCopiesFormatter
): LinkedList<DisplayProfileCellViewModel> = buildCellViewModels(this, displayProfileCellBuilders, profileNodes, uiCopiesProvider)
