package app.selection2

/**
 * Which kind of selection a recipient cell shows: a request, an inbound opt-in or an outbound
 * opt-in.
 */
enum class CellViewModelMode {
    REQUEST,
    OPT_IN_INBOUND,
    OPT_IN_OUTBOUND
}
