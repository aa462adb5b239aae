package agenda.items

/**
 * Type of an agenda item's metadata record.
 */
enum class MetaType {
    TOPIC,
    TRACK,
    TAG,
    CERTIFICATE
}
