package app.selection2

import copies.CopyKeys
import staticdata.CopyKey

/**
 * Which kind of selection a recipient cell shows: a request, an inbound opt-in or an outbound
 * opt-in; [headerCopyKey] titles the group of its cells when a list shows several modes.
 */
enum class CellViewModelMode(val headerCopyKey: CopyKey) {
    REQUEST(CopyKeys.REQUESTS),
    OPT_IN_INBOUND(CopyKeys.REQUEST_RECEIVED),
    OPT_IN_OUTBOUND(CopyKeys.OPT_IN)
}
