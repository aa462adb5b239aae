/*
 * Removes the answer at the tapped index when a RemoveImageClicked event arrives. It then
 * refreshes the image count, the answer listeners, the empty-state visibility and the adapter
 * list. Any other value is ignored.
 */
package app.multiimage

import app.form.FormElementStateOwner
import kotlin.jvm.internal.Lambda

class RemoveImageHandler(
    data: FormElementStateOwner,
    presenter: MultiImageView
) : Lambda<Any>(1), Function1<Any?, Any> {
    val data = data

    val presenter = presenter

    override fun invoke(removeEvent: Any?): Any {
        if (removeEvent is MultiImageCellEvent.RemoveImageClicked) {
            val currentAnswers = data.elementState.answers.toMutableList()
            // removeAt throws IndexOutOfBoundsException if the index is outside the current
            // answers.
            currentAnswers.removeAt(removeEvent.index)
            data.elementState.answers = currentAnswers
            val maxImages = data.elementState.maxImagesAllowed
            if (maxImages != null) {
                presenter.updateImageCount(maxImages, currentAnswers.size)
            }
            presenter.onAnswersChanged()
            // Visibility changes here only once the last image is gone. AssetUploadedHandler
            // switches it back with false.
            if (currentAnswers.isEmpty()) {
                presenter.updateVisibility(data, isZeroImages = true)
            }
            val nextItems = data.elementState.toAnswerItems()
            presenter.imageAdapter.submitList(nextItems)
        }
        return Unit
    }
}
