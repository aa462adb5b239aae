package app.zalrarel

import kotlinx.coroutines.flow.SharedFlow

/**
 * Events are exposed as shared flows, so collectors only see values emitted after they subscribe.
 */
interface ChipInputView {
    fun errors(): SharedFlow<String>
    fun chipAdded(): SharedFlow<Pair<String, Int>>
    fun submit()
    fun addChip(chip: String)
    fun removeChip(chip: String)
    fun done(): SharedFlow<Unit>
    fun start()
    /** The chips as added and removed so far. */
    fun chips(): List<String>
}
