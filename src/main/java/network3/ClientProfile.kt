package network3

/**
 * Which HTTP client a chat request runs on: the default one, the one for long uploads, or the
 * one for background sync.
 */
enum class ClientProfile {
    DEFAULT,
    LONG,
    BACK_SYNC
}
