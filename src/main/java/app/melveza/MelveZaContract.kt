package app.melveza

import app.form.FormFragmentHost
import kotlinx.coroutines.flow.Flow

/**
 * The ticket transfer screen's view model: the form about the receiver, the transfer itself, and
 * its result as the receiver's first name and the transfer date.
 */
interface MelveZaContract : FormFragmentHost {
    /** Loads the form for a transfer to the holder of [workEmail]. */
    fun start(workEmail: String)

    fun getTransferResultsFlow(): Flow<Pair<String, String>>

    /** Sends the transfer with the form's answers. */
    fun confirmTransfer()
}
