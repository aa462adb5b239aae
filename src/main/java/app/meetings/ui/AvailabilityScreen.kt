/*
 * Lays out the slot-availability panel. A grey strip holds one indicator per entry of the list.
 * Below it, a shadowed white panel shows an info label and a rounded button. The label text comes
 * from the copies formatter. Its arguments are the selection's info label and, when both are
 * present, the joined date and time. The date and time are then found again inside that formatted
 * text and tinted. The button fires the create-or-update callback, and its caption is formatted
 * from the button state's items.
 */
package app.meetings.ui

import addtoschedule.AddToScheduleViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.addtoschedule.ui.TimeSlotAvailabilityType
import app.addtoschedule.ui.TimeSlotSelection
import app.ui.listeners.LocalAttrColor
import app.ui.listeners.LocalUiCopiesFormatter
import app.ui.listeners.drawColoredShadow
import beyondordinary.events.mobile.possible.R

@Composable
fun ShowAvailabilities(availabilities : List<TimeSlotAvailabilityType>,
                       doneButtonState : AddToScheduleViewModel.ButtonState,
                       timeSlotSelectionState: TimeSlotSelection,
                       createOrUpdateClicked : () -> Unit) {
    Column (
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape), horizontalAlignment = Alignment.CenterHorizontally)
    {
        // Indicators are centred with 32dp between them. An empty list still draws the grey strip,
        // holding only its 10dp vertical padding.
        Row( modifier = Modifier.fillMaxWidth()
            .background(color = colorResource(R.color.grey_105), shape = RectangleShape)
            .padding(start = 24.dp, end = 24.dp, top = 10.dp,
                bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically) {
            availabilities.forEach{ availability ->

                AvailabilityIndicator(availability, Modifier)
            }
        }
        // The panel sits in a full-width Box that draws a black shadow at 0.2 alpha, which sets
        // the label and button apart from the strip above.
        Box(modifier = Modifier.fillMaxWidth()
            .drawColoredShadow(Color.Black, 0.2f, 12.dp, 0.dp, 0.dp, 0.dp)) {
            Column(modifier = Modifier.background(color = Color.White, shape = RectangleShape).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally) {

                val date = timeSlotSelectionState.date
                val time = timeSlotSelectionState.timeRange
                // Both parts must be non-empty to be joined, so a date of "Mon 3" and a time of
                // "10:00 - 11:00" give "Mon 3, 10:00 - 11:00". If either is null or empty, the
                // label gets no argument at all.
                val dateAndTime = if (!date.isNullOrEmpty() && !time.isNullOrEmpty()) {
                    date + ", " + time
                } else {
                    null
                }
                // Without a date and time the label is formatted without arguments
                val pattern = if (dateAndTime != null) {
                    LocalUiCopiesFormatter.current.formatCopy(timeSlotSelectionState.infoLabel, dateAndTime)
                } else {
                    LocalUiCopiesFormatter.current.formatCopy(timeSlotSelectionState.infoLabel)
                }
                // indexOf returns only the first match, and a miss of -1 is turned into null so
                // that no span is styled. For example, in "Meet on Mon 3, 10:00" the date "Mon 3"
                // starts at 8.
                val dateIndex = if (date.isNullOrEmpty())
                    null
                else
                    pattern.indexOf(date).takeIf { it >= 0 }
                // The end offset is exclusive, as addStyle expects. Continuing the example, it is
                // 8 + 5 = 13.
                val dateEnd = if (date.isNullOrEmpty() || dateIndex == null)
                    null
                else
                    date.length + dateIndex
                // The time is located the same way as the date, independently. The time is only
                // styled if the formatted copy actually contains it.
                val timeIndex = if (time.isNullOrEmpty())
                    null
                else
                    pattern.indexOf(time).takeIf { it >= 0 }
                val timeEnd = if (time.isNullOrEmpty() || timeIndex == null)
                    null
                else
                    time.length + timeIndex
                // Each colour span is added only when both its start and end are known. The blue
                // span covers the date and the green span covers the time. If the two ranges
                // overlap, the green span is added second.
                val daytype = buildAnnotatedString {
                    append(pattern)
                    if (dateIndex != null) {
                        dateEnd?.let {
                            addStyle(SpanStyle(color = colorResource(R.color.blue_520)), dateIndex, it)
                        }
                    }
                    if(timeIndex != null) {
                        timeEnd?.let {
                            addStyle(SpanStyle(color = colorResource(R.color.green_260)), timeIndex, it)
                        }
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = daytype, modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth(),
                    color = colorResource(R.color.grey_107), fontSize = 13.sp,
                    fontFamily = FontFamily(Font(R.font.medium)), textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(6.dp))
                // The click is wrapped in a lambda, so the callback is read when the button is
                // pressed.
                Button(
                    onClick = { createOrUpdateClicked() },
                    enabled = !doneButtonState.isEnabled,
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = LocalAttrColor.current(R.attr.primaryDarkBg),
                        contentColor = Color.White,
                        disabledContainerColor = LocalAttrColor.current(R.attr.primaryDarkBg).copy(alpha = 0.5f),
                        disabledContentColor = Color.White)) {
                    // The caption is resolved through the same formatter from the button state's
                    // items, and is read on each composition of the button content.
                    val contText = LocalUiCopiesFormatter.current.formatCopy(doneButtonState.items)
                    Text(contText, color = Color.White)
                }
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}
