/*
 * Shows a horizontally scrolling strip of day cells. Each cell highlights itself when its view
 * model is selected, and clicking it reports the cell's list index through dayClicked. The
 * selectedDay argument must use the same index space as dayCellViewModels. Each time the row
 * content runs, a coroutine reads the last measured layout and animates the list so the selected
 * cell comes fully into view.
 */
package app.meetings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.addtoschedule.ui.LocalDateListCellViewModel
import beyondordinary.events.mobile.possible.R
import kotlinx.coroutines.launch

@Composable
fun DayCell(cellViewModel: LocalDateListCellViewModel, isLast: Boolean, onClick: () -> Unit) {
  // IntrinsicSize.Min height lets the divider's fillMaxHeight match the cell content instead of
  // stretching to the available height.
  Row(modifier = Modifier.height(IntrinsicSize.Min)) {
    // clickable is placed before padding, so the whole padded, highlighted area responds to taps.
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically, modifier = Modifier.background(if (cellViewModel.isSelected) colorResource(R.color.blue_980) else Color.Transparent).clickable { onClick() }.padding(vertical = 6.dp, horizontal = 16.dp)) {
      Text(text = cellViewModel.dayText, color = if (cellViewModel.isSelected) colorResource(R.color.blue_960) else colorResource(R.color.blue_950), fontSize = 30.sp, fontFamily = if (cellViewModel.isSelected) FontFamily(Font(R.font.bold)) else FontFamily(Font(R.font.medium)))
      Spacer(modifier = Modifier.width(8.dp))
      Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.padding(top = 2.dp)) {
        // Turning off font padding keeps the month line and the date line tightly stacked beside
        // the large day text.
        Text(text = cellViewModel.monthText, color = if (cellViewModel.isSelected) colorResource(R.color.blue_960) else colorResource(R.color.blue_950), fontSize = 13.sp, style = LocalTextStyle.current.merge(TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))))
        Text(text = "${cellViewModel.dateText} ${cellViewModel.year}", color = colorResource(R.color.grey_102), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.medium)), style = LocalTextStyle.current.merge(TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))))
      }
    }
    // The final cell gets no divider, so the strip does not end with a separator line.
    if (!isLast) {
      Divider(modifier = Modifier.fillMaxHeight().width(1.dp), color = colorResource(R.color.grey_100))
    }
  }
}

@Composable
fun DaySelectorList(selectedDay: Int, dayCellViewModels: List<LocalDateListCellViewModel>, dayClicked: (Int) -> Unit) {
  // The remembered list state holds the scroll position across recompositions, and the scroll
  // coroutine below reads it.
  val listState = rememberLazyListState()
  val coroutineScope = rememberCoroutineScope()
  LazyRow(modifier = Modifier.fillMaxWidth(), state = listState, horizontalArrangement = Arrangement.Start) {
      // Items are keyed by position, so the index passed to dayClicked is the same index that
      // selectedDay is compared against.
      items(dayCellViewModels.size) { index ->
        val cellViewModel = dayCellViewModels[index]
        val isLast = index == dayCellViewModels.lastIndex
        val clickCallback = {
          dayClicked(index)
        }
        DayCell(cellViewModel = cellViewModel, isLast = isLast, onClick = clickCallback)
      }
      // Scroll so that the selected day is visible.
      coroutineScope.launch {
        // layoutInfo describes the most recent layout pass. If nothing is visible yet, as with an
        // empty list, the coroutine returns without scrolling.
        val currentInfo = listState.layoutInfo
        // This is the viewport length in pixels along the row. For example, a start of 0 and an
        // end of 1080 give 1080.
        val visibleSize = currentInfo.viewportEndOffset - currentInfo.viewportStartOffset
        val visibleItems = currentInfo.visibleItemsInfo
        val firstVisible = visibleItems.firstOrNull()
        val lastVisible = visibleItems.lastOrNull()
        if (firstVisible == null || lastVisible == null) return@launch
        val firstVisibleIndex = firstVisible.index
        val lastVisibleIndex = lastVisible.index
        // An index strictly between the first and last visible items matches no branch, so an
        // already visible middle day causes no scroll.
        when {
          // This branch also covers the equal case, so a first item that is partly cut off is
          // aligned to the start.
          selectedDay <= firstVisibleIndex -> listState.animateScrollToItem(selectedDay, 0)
          selectedDay == lastVisibleIndex -> {
            // Selected day is the last visible item: if it is cut off, scroll just enough to show it fully.
            val lastItemOffset = lastVisible.offset
            val lastItemSize = lastVisible.size
            val lastItemBottom = lastItemOffset + lastItemSize
            // Offsets are measured from the viewport start. For example, offset 900 plus size 300
            // gives 1200, which is greater than 1080, so the item is cut off.
            if (lastItemBottom > visibleSize) {
              // Walk backwards to find the index and offset needed to show this item at the end of the viewport
              var droppedItemSizeSum = 0
              var i = visibleItems.lastIndex
              // Item sizes are summed from the last visible item backwards until the total reaches
              // the viewport. With sizes of 300 and a viewport of 1080, the sums run 300, 600,
              // 900, 1200.
              while (droppedItemSizeSum < visibleSize) {
                droppedItemSizeSum += visibleItems[i].size
                i--
              }
              val anchor = visibleItems[i + 1]
              val anchorIndex = anchor.index
              // In the example, 1200 - 1080 = 120. Scrolling the anchor 120px past the start makes
              // the selected item end exactly at the viewport end.
              val anchorOffset = droppedItemSizeSum - visibleSize
              listState.animateScrollToItem(anchorIndex, anchorOffset)
            }
          }
          // A day beyond the visible range is brought in as the first item.
          selectedDay > lastVisibleIndex -> listState.animateScrollToItem(selectedDay, 0)
        }
      }
    }
}
