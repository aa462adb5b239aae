package app.selection2

import copies.CopyKeys
import staticdata.CopyKey
import com.squareup.moshi.JsonClass

/**
 * How the current participant takes part in matchmaking: sending requests, opting in to inbound
 * requests, opting in outbound, or both requesting and opting in. Sent to the API by name.
 */
@JsonClass(generateAdapter = false)
enum class SelectionActorBehaviour(val copyKey: CopyKey) {
    REQUEST(CopyKeys.REQUESTS),
    OPT_IN_INBOUND(CopyKeys.REQUEST_RECEIVED),
    OPT_IN_OUTBOUND(CopyKeys.OPT_IN),
    REQUEST_AND_OPT_IN(CopyKeys.REQUESTS)
}

/** The actor behaviour as the counter messages and cell strategies name it. */
typealias ActorBehaviour = SelectionActorBehaviour
