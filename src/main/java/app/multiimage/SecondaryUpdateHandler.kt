/*
 * When invoked, opens the element's image picker if the presenter allows more images. The value
 * passed in plays no part.
 */
package app.multiimage

import app.form.FormElementStateOwner
import app.picker.PickerSize
import kotlin.jvm.internal.Lambda

class SecondaryUpdateHandler(
    presenter: MultiImageView,
    data: FormElementStateOwner,
    pickerSize: PickerSize
) : Lambda<Any>(1), Function1<Any?, Any> {
    val presenter = presenter

    val data = data

    override fun invoke(optConditional: Any?): Any {
        if (presenter.canAddImages()) {
            presenter.openImagePicker(data)
        }
        return Unit
    }
}
