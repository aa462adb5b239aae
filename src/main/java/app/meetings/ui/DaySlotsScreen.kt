/*
 * Builds the day-and-slot screen from a loaded list state. A full-size box holds a column whose
 * top is a meeting card, shown only when the top-bar state is an Added result. Below the card, the
 * time-slot list state picks the content: the hidden state shows a centred elapsed-slots message,
 * and the visible state shows a day selector, a divider and the time-slots bar. The callbacks are
 * only passed down: day clicks go to the selector, time-zone and create-or-update clicks go to the
 * bar, and delete goes to the card.
 */
package app.meetings.ui

import addtoschedule.AddToScheduleViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.addtoschedule.ui.AddToScheduleLabel
import app.addtoschedule.ui.AddToScheduleResult
import app.addtoschedule.ui.LocalDateListCellViewModel
import app.ui.listeners.LocalUiCopiesFormatter
import beyondordinary.events.mobile.possible.R

@Composable
fun ShowDaySlots(state : AddToScheduleViewModel.ScreenState.ListLoadedState,
                 timeZoneClicked: (Int) -> Unit,
                 dayClicked : (Int) -> Unit,
                 createOrUpdateClicked : () -> Unit,
                 onDeleteClicked : () -> Unit) {

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            // Copying the top-bar state into a local val lets the is check smart-cast it to Added
            // for MeetingCard.
            val topbar = state.topBarState
            if(topbar is AddToScheduleResult.Added) {
                MeetingCard(topbar, onDeleteClicked)
            }
            // Binding listState in the when lets the VisibleState branch read its fields without a
            // cast.
            when(val listState = state.timeSlotsListState) {
                AddToScheduleViewModel.ViewState.HiddenState -> {
                    Column(modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 60.dp),
                        horizontalAlignment = Alignment.CenterHorizontally) {
                        // In the hidden state the time slots have elapsed, so the only content is
                        // this formatted copy, padded 60dp from the top.
                        val timeSlotsOver = LocalUiCopiesFormatter.current.formatCopy(AddToScheduleLabel.TIMESLOT_ELAPSED)
                        Text(timeSlotsOver, modifier = Modifier.fillMaxWidth(), color = colorResource(R.color.grey_22), fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.medium)), textAlign = TextAlign.Center)
                    }
                }

                is AddToScheduleViewModel.ViewState.VisibleState -> {
                    val dayCellViewModels: List<LocalDateListCellViewModel> = listState.dayCellViewModels
                    Column(Modifier) {
                        // The selector gets the selected index and the cell view models from the
                        // same visible state. Day clicks report an Int through dayClicked.
                        DaySelectorList(selectedDay = listState.selectedDayIndex,
                            dayCellViewModels = dayCellViewModels, dayClicked)
                        HorizontalDivider(color = colorResource(R.color.grey_100), thickness = 1.dp)
                        // The bar receives the scroll-target index along with the whole visible
                        // state, so it can position itself on that slot.
                        TimeSlotsBar(listState.scrollToTimeSlotIndex, listState, timeZoneClicked, createOrUpdateClicked)
                    }
                }

                else -> {}
            }
        }
    }
}
