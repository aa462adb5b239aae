/*
 * Shows a system date picker that opens on a "yyyy-MM-dd HH:mm:ss" string, limits it to optional
 * bounds, and reports the chosen day back in the same format at midnight. The constructor strings
 * are parsed when the fragment is built, the dialog is assembled in onCreateDialog, and onDateSet
 * hands the result to the callback.
 */
package app.form

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The defaults give the no-argument constructor that the fragment manager re-creates the picker
 * with (rotation, process restore); such a picker has no callback and closes itself.
 */
class DatePickerFragment(
    initialDate: String? = null,
    private val maxDate: String? = null,
    private val minDate: String? = null,
    private val onDateSelected: ((String?) -> Unit)? = null
) : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Every date string going in or out uses this pattern, and a string in any other shape makes
     * LocalDateTime.parse throw.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * Only the day is kept, and without a given date the picker opens on today.
     */
    private val initialDate: LocalDate = initialDate?.let {
        LocalDateTime.parse(it, formatter).toLocalDate()
    } ?: LocalDateTime.now().toLocalDate()

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months count from 0, so a month of 0 becomes January; day 5 of that month is
        // then formatted with the time 00:00:00.
        val date = LocalDate.of(year, month+1, dayOfMonth)
        onDateSelected?.invoke(formatter.format(date.atStartOfDay()))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Execution continues after dismiss(), so a dialog is still built and returned below.
        if (onDateSelected == null) dismiss()
        val datePicker = DatePickerDialog(
            requireContext(), this, initialDate.year,
            initialDate.monthValue-1, initialDate.dayOfMonth
        )

        maxDate?.let {
            // The bound is read as a local date-time in the device zone and turned into epoch
            // milliseconds, the unit DatePicker limits use.
            datePicker.datePicker.maxDate = ZonedDateTime.of(LocalDateTime.parse(it, formatter), ZoneId.systemDefault()).toInstant().toEpochMilli()
        }

        minDate?.let {
            datePicker.datePicker.minDate = ZonedDateTime.of(LocalDateTime.parse(it, formatter), ZoneId.systemDefault()).toInstant().toEpochMilli()
        }

        return datePicker
    }
}
