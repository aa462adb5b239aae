/*
 * Shared singleton slot for the selection result callback, null until assigned.
 */
package app.sellano

import java.io.Serializable

object ActivitySelectionCallbacks : Serializable {
    var onSelected: ((ActivityResponseForSelection) -> Unit)? = null
}
