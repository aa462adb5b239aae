/*
 * Resets the shared loading flag to false for every state that passes, whatever its kind.
 */
package app.chat.addparticipant

import kotlin.jvm.internal.Ref

class ClearLoadingLambda(
    private val loadingFlag: Ref.BooleanRef,
) : suspend (ParticipantListState) -> Unit {
    override suspend fun invoke(p1: ParticipantListState) {
        loadingFlag.element = false
    }
}
