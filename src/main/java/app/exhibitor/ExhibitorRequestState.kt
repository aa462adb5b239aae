/*
 * Says whether an exhibitor request is possible; Interested carries a label and an optional
 * reason.
 */
package app.exhibitor

sealed interface ExhibitorRequestState {

    data object UnavailableState : ExhibitorRequestState {

        override fun toString() = "UnAvailable"
    }

    data class Interested(
        val reasonLabel: String,
        val reason: String?
    ) : ExhibitorRequestState
}
