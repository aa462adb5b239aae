/*
 * Receives a picked date string and keeps the raw and formatted forms on the element. It shows the
 * formatted form in the field, then submits.
 */
package form.fields

import app.form.DateTimeUtils
import app.form.DetailsElement

internal class DateValueHandler(
    private val element: DetailsElement,
    private val fieldView: DateTimeFieldView,
) : (String) -> Unit {
    override fun invoke(date: String) {
        val formatedDate = DateTimeUtils.formatDateTime(date)
        element.getDetailsData().rawValue = date
        element.getDetailsData().formattedValue = formatedDate
        fieldView.valueView.text = formatedDate
        fieldView.submit()
    }
}
