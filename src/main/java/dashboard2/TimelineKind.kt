package dashboard2

/**
 * The kind of a timeline entry, as the enum adapters read it; unknown values read as OTHER.
 */
enum class TimelineKind {
    OTHER
}
