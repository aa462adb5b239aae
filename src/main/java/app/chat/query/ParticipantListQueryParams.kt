/*
 * Mutable channel url and page size for a participant list; limit defaults to 0.
 */
package app.chat.query

data class ParticipantListQueryParams(
    var channelUrl: String? = null,
    var limit: Int = 0,
)
