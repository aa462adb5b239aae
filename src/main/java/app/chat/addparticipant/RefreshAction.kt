/*
 * Start reports a fetch in progress and Refresh does not, through isFetching.
 */
package app.chat.addparticipant

sealed interface RefreshAction {

    fun isFetching(): Boolean

    data object Start : RefreshAction {
        override fun isFetching() = true
    }

    data object Refresh : RefreshAction {
        override fun isFetching() = false
    }
}
