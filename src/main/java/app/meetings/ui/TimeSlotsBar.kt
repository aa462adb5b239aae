/*
 * Renders the slot list of a VisibleState and reports taps by index only; the selection is owned
 * by the caller and comes back in the next state. Scrolling depends on scrollToIndex alone, and
 * the legend and done controls below are drawn by ShowAvailabilities from the same state.
 */
package app.meetings.ui

import addtoschedule.AddToScheduleViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beyondordinary.events.mobile.possible.R

/**
 * The selected day's time slots (a tap passes the slot's position to [timeSlotClicked]; occupied
 * slots are tinted and not tappable), over the legend, selection info and done button
 * ([ShowAvailabilities]). The list scrolls to [scrollToIndex] when it is set.
 */
@Composable
fun ColumnScope.TimeSlotsBar(
    scrollToIndex: Int?,
    listState: AddToScheduleViewModel.ViewState.VisibleState,
    timeSlotClicked: (Int) -> Unit,
    createOrUpdateClicked: () -> Unit
) {
    val lazyListState = rememberLazyListState()
    // Keyed on the index, so the list scrolls only when scrollToIndex changes; the same index
    // given again does not scroll back.
    LaunchedEffect(scrollToIndex) {
        if (scrollToIndex != null) lazyListState.scrollToItem(scrollToIndex)
    }
    // weight(1f) gives the list the height left over in the column, so the controls below keep
    // their size.
    LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), state = lazyListState) {
        items(listState.timeSlotsCells.size) { index ->
            val cell = listState.timeSlotsCells[index]
            val availability = cell.timeSlotDisplayable.availability.value
            // The selected slot gets a blue background and white text; the others keep their
            // availability colour on a transparent background.
            Text(
                text = cell.timeSlotDisplayable.timeRangeDisplayable,
                modifier = Modifier.fillMaxWidth()
                    .background(if (cell.selected) colorResource(R.color.blue_520) else Color.Transparent)
                    .clickable(enabled = !cell.isOccupied) { timeSlotClicked(index) }
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                color = if (cell.selected) Color.White else colorResource(availability.colorRes),
                fontSize = 15.sp, fontFamily = FontFamily(Font(R.font.medium))
            )
            // Drawn under every slot, the last one included.
            HorizontalDivider(color = colorResource(R.color.grey_100), thickness = 1.dp)
        }
    }
    ShowAvailabilities(listState.availabilitiesToShowInLegends, listState.doneButtonState,
        listState.timeSlotSelectionState, createOrUpdateClicked)
}
