/*
 * A form element that exposes the data of its single uploaded image.
 */
package app.form

interface SingleImageElement: FormElement {
    val singleImageData: SingleImageElementData
}
