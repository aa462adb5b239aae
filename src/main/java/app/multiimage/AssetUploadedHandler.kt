/*
 * Handles a finished asset upload. It appends the upload response to the element's answers, then
 * refreshes the presenter's visibility, scroll position, image count and adapter list so they
 * match the new answers.
 */
package app.multiimage

import com.norrovan.formbuilder.welvira.data.AssetUploadResponse
import app.form.FormElementStateOwner
import kotlin.jvm.internal.Lambda

class AssetUploadedHandler(
    data: FormElementStateOwner,
    presenter: MultiImageView
) : Lambda<Any>(1), Function1<Any?, Any> {
    val presenter = presenter

    val data = data

    override fun invoke(assetUploadResponse: Any?): Any {
        // The cast throws ClassCastException for any other value, including null.
        assetUploadResponse as AssetUploadResponse
        presenter.updateVisibility(data, false)
        // toMutableList gives a new list that is reassigned below, so the state receives a new
        // list rather than being changed in place.
        val answers = data.elementState.answers.toMutableList()
        answers.add(assetUploadResponse)
        data.elementState.answers = answers
        // Scrolls to the answer just added. With one answer, that is position 0.
        presenter.imagesRecycler.smoothScrollToPosition(answers.size - 1)
        val maxImages = data.elementState.maxImagesAllowed
        if (maxImages != null) {
            presenter.updateImageCount(maxImages, answers.size)
        }
        presenter.onAnswersChanged()
        val nextItems = data.elementState.toAnswerItems()
        presenter.imageAdapter.submitList(nextItems)
        return Unit
    }
}
