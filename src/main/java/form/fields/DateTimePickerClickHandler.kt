/*
 * Opens the date/time picker for a details element. The picker gets the raw value and the min/max
 * bounds, and DateValueHandler receives the chosen date.
 */
package form.fields

import app.form.DateTimePickerFragment
import app.form.DetailsElement

internal class DateTimePickerClickHandler(
    private val element: DetailsElement,
    private val fieldView: DateTimeFieldView,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        DateTimePickerFragment(element.getDetailsData().rawValue,
            element.getDetailsData().minDate,
            element.getDetailsData().maxDate,
            DateValueHandler(element, fieldView)).show(fieldView.fragmentManager, "DateTimePicker")
    }
}
