/*
 * Decodes registration-participant JSON through the store's shared adapter; malformed input throws
 * instead of returning null.
 */
package app.session

import com.norrovan.core.classes.RegParticipant

internal class RegParticipantDecoder(
    private val store: SessionStore,
) : (String) -> RegParticipant? {
    override fun invoke(value: String): RegParticipant? = store.regParticipantAdapter.fromJson(value)
}
