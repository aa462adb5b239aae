package app.feedback

/**
 * The content type of a program asset; a value the server sends that is not listed reads as UNKNOWN.
 */
enum class AssetContentType {
    PDF,
    UNKNOWN
}
