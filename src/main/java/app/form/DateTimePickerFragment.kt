package app.form

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import staticdata.UiCopiesFormatter

/**
 * Picks a day, then a time of day, and hands back "yyyy-MM-dd HH:mm:ss" as DatePickerFragment
 * does. With no initial value it opens on now; the bounds use the same format. Re-created by the
 * fragment manager through the defaults' no-argument constructor, it has no callback and closes.
 */
class DateTimePickerFragment(
    initialDateTime: String? = null,
    private val minDate: String? = null,
    private val maxDate: String? = null,
    private val onDateTimeSelected: ((String) -> Unit)? = null
) : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /** Set by the injector. */
    lateinit var uiCopiesProvider: UiCopiesFormatter

    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    private val initial: LocalDateTime = initialDateTime?.let { LocalDateTime.parse(it, formatter) }
        ?: LocalDateTime.now()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (onDateTimeSelected == null) dismiss()
        val dialog = DatePickerDialog(requireContext(), this, initial.year, initial.monthValue - 1, initial.dayOfMonth)
        maxDate?.let { dialog.datePicker.maxDate = toMillis(it) }
        minDate?.let { dialog.datePicker.minDate = toMillis(it) }
        return dialog
    }

    private fun toMillis(value: String) =
        LocalDateTime.parse(value, formatter).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The time dialog is shown from the date picker's context, as this dialog closes now.
        TimePickerDialog(view.context, { _, hour, minute ->
            onDateTimeSelected?.invoke(formatter.format(LocalDateTime.of(year, month + 1, dayOfMonth, hour, minute)))
        }, initial.hour, initial.minute, DateFormat.is24HourFormat(view.context)).show()
    }
}
