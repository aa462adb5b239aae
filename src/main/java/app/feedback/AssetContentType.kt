package app.feedback

/**
 * The content type of a program asset or an uploaded file; a value the server sends that is not
 * listed reads as UNKNOWN.
 */
enum class AssetContentType {
    PDF,
    IMAGE,
    UNKNOWN;

    fun isImage(): Boolean = this == IMAGE
}
