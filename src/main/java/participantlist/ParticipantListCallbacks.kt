/*
 * Global nullable callback hooks, so callers must null-check before invoking either one.
 */
package participantlist

object ParticipantListCallbacks {
    var onItemCallback: ((ParticipantCallbacks) -> Unit)? = null
    var onCallbackData: ((ParticipantListCallbackData) -> Unit)? = null
}
