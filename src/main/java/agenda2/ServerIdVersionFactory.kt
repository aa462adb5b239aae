/*
 * Wraps the serverEntityId and uiVersion that noteInfo reads into a NoteInfo.
 */
package agenda2

import notes.NoteInfo

object ServerIdVersionFactory {
    fun create(
        serverEntityId: String,
        uiVersion: Long
    ): NoteInfo = NoteInfo(
        serverEntityId = serverEntityId,
        uiVersion = uiVersion,
    )
}
