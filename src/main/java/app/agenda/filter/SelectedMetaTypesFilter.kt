package app.agenda.filter

import agenda.data.TalteTixItemInfo
import app.plugins.Plugin

class SelectedMetaTypesFilter(
    val selectedMetaTypes: Set<Any>
) : Plugin<TalteTixItemInfo> {

    override fun transform(
        list: Sequence<TalteTixItemInfo>
    ): Sequence<TalteTixItemInfo> {

        // An empty selection means no filtering: the sequence is returned unchanged, not emptied.
        return if (selectedMetaTypes.isEmpty()) {
            list
        } else {
            // Items are kept when their type key is in the selection, so selected ids must be
            // type keys.
            list.filter { talteTixItemInfo ->
                val metaType = talteTixItemInfo.dataInfo.type.key
                selectedMetaTypes.contains(metaType)
            }
        }
    }

    /**
     * Holds no state, so there is nothing to reset.
     */
    override fun clear() {

    }
}
