package app.melretix

import databinding.ParticipantScreenBinding

/**
 * Posted after a refreshed list is submitted: brings the list back to its first row while the
 * fragment is still added.
 */
internal class RollbackAction(
    private val fragment: CymeLixFragment,
    private val binding: ParticipantScreenBinding,
) : Runnable {
    override fun run() {
        if (fragment.isAdded) binding.recyclerColleagues.scrollToPosition(0)
    }
}
