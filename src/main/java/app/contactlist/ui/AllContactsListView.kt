/*
 * Renders the loaded contact list as a paginated lazy column inside a full-size Box, with one
 * LazyListState shared by the column, the top-of-list tracker and the scroll-to-top effect. Cells
 * come from state.cellViewModels through contactItems, whose card, bookmark, chat and note
 * callbacks take an Int. Reaching the list end calls onLoadMore. Every nested pre-scroll calls
 * onNestedPreScroll, and onTopReached receives true or false each time the at-top flag changes.
 */
package app.contactlist.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import app.allcontacts.AllContactsListViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import pagination.PaginationState
import ui.pagination.PaginatedLazyColumn

@Composable
fun AllContactsListView(
    state: AllContactsListViewModel.ViewState.ListLoadedState,
    showScanQrButton: Boolean,
    paginationState: PaginationState,
    onCardClicked: (Int) -> Unit,
    onLoadMore: () -> Unit,
    onPageRetryClicked: () -> Unit,
    onTopReached: (Boolean) -> Unit,
    bookmarkClicked: (Int) -> Unit,
    chatClicked: (Int) -> Unit,
    onNestedPreScroll: () -> Unit,
    noteClicked: (Int) -> Unit
) {
    val listState = rememberLazyListState()
    // Consumes none of the scroll, since it returns Offset.Zero, so the list scrolls normally; it
    // only calls onNestedPreScroll on each pre-scroll pass.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onNestedPreScroll.invoke()
                return Offset.Zero
            }
        }
    }
    // True only when item 0 is first with zero offset; for example, index 0 with offset 12 gives
    // false.
    val isAtTop = remember {
        derivedStateOf { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
    }

    // Recreated whenever paginationState is no longer equal to the previous value, so the
    // scroll-to-top effect below restarts on each new pagination state.
    val paginationStateValue by remember(paginationState) { derivedStateOf { paginationState } }

    val paginatedLazyColumn = @Composable {
        PaginatedLazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .nestedScroll(nestedScrollConnection),
            contentPadding = PaddingValues(
                top = 16.dp,
                bottom = when (showScanQrButton) {
                    true -> 90.dp
                    false -> 16.dp
                }
            ),
            verticalArrangement = Arrangement.Top,
            paginationState = paginationState,
            onEndOfListReached = onLoadMore,
            onPageRetryClicked = onPageRetryClicked,
            lazyListState = listState,
            content = {
                contactItems(
                    state.cellViewModels,
                    onCardClicked,
                    bookmarkClicked,
                    chatClicked,
                    noteClicked
                )
            }
        )
    }

    Box(modifier = Modifier.fillMaxSize()) {
        paginatedLazyColumn.invoke()
        // Jump back to the top whenever the first page is (re)loaded
        LaunchedEffect(paginationStateValue) {
            if (paginationStateValue.isFirstPage) {
                listState.animateScrollToItem(0)
            }
        }
        // Keyed on the remembered isAtTop object, so it starts once; snapshotFlow emits the
        // current value first, then distinctUntilChanged passes on only the flips.
        LaunchedEffect(isAtTop) {
            snapshotFlow { isAtTop.value }
                .distinctUntilChanged()
                .collect { atTop ->
                    onTopReached.invoke(atTop)
                }
        }
    }


}
