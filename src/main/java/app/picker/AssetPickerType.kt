package app.picker

/**
 * What an upload may pick: an image, a PDF, or either.
 */
enum class AssetPickerType {
    IMAGE,
    PDF,
    IMAGE_AND_PDF,
}
