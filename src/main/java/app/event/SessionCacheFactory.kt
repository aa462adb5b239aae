/*
 * A shared function object that creates a new SelectionParticipantDetailFragment on each call.
 */
package app.event

import app.selection.detail.SelectionParticipantDetailFragment

class SessionCacheFactory : () -> Any {
    override fun invoke(): Any = SelectionParticipantDetailFragment()

    companion object {
        val instance = SessionCacheFactory()
    }
}
