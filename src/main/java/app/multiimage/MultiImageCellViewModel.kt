/*
 * Per-cell display data: the image URL and whether its close icon shows.
 */
package app.multiimage

data class MultiImageCellViewModel(
    val imageUrl: String,
    val isEditable: Boolean
)
