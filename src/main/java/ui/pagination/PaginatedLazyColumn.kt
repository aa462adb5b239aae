/*
 * Shows a LazyColumn of caller-supplied items followed by a single footer item whose look depends
 * on PaginationState: a spinner while loading, a failure message with a retry link, or otherwise
 * an empty 40dp row. InfiniteListHandler reads the same LazyListState and calls onEndOfListReached
 * once the last visible item comes within the threshold of the end. Because the footer is itself a
 * list item, it always adds one to the total item count that the handler compares against.
 */
package ui.pagination

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.flow.util.throttleFirst
import app.ui.listeners.LocalUiCopiesFormatter
import staticdata.UiCopyKey
import beyondordinary.events.mobile.possible.R
import pagination.PaginationState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

@Composable
fun InfiniteListHandler(
    lazyListState: LazyListState,
    threshold: Int = 2,
    onLoadMore: () -> Unit
) {
    // derivedStateOf re-runs only when the layout info it reads changes, and remember keeps that
    // derived state across recompositions.
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()

            // lastIndex counts items up to and including the last visible one. With 20 items and
            // threshold 2, a last visible index of 18 gives 19 > 18, which means load; index 17
            // gives 18 > 18, which means no load. With no visible items, lastIndex is 1, so an
            // empty list reports true.
            val lastIndex = (lastVisibleItem?.index ?: 0) + 1
            val shouldLoad = lastIndex > totalItemsCount - threshold
            // lastIndex is part of the pair so that distinctUntilChanged still passes a new value
            // when the user scrolls further inside the threshold zone. For example, (true, 19)
            // followed by (true, 20) are unequal, so both get through.
            Pair(shouldLoad, lastIndex)
        }
    }

    // Collection restarts whenever the onLoadMore lambda instance changes.
    LaunchedEffect(shouldLoadMore, onLoadMore) {
        // The filter drops false values, so only entries into the threshold zone, or movement
        // within it, reach throttleFirst.
        val filteredFlow = snapshotFlow { shouldLoadMore.value }.distinctUntilChanged().filter { it.first }
        filteredFlow.throttleFirst().collect { onLoadMore() }
    }
}

@Composable
fun PaginatedLazyColumn(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    paginationState: PaginationState,
    onEndOfListReached: () -> Unit,
    onPageRetryClicked: () -> Unit,
    content: LazyListScope.() -> Unit
) {
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
    ) {
        // The caller's items come first, so the pagination footer is always the last item.
        content()
        item {
            when (paginationState) {
                is PaginationState.Loading -> {
                    Row(
                        modifier = Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .padding(top = 10.dp, bottom = 10.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(30.dp))
                    }
                }

                is PaginationState.PageLoadingFailed -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = LocalUiCopiesFormatter.current.formatCopy(UiCopyKey.FAILED_TO_LOAD),
                            color = colorResource(R.color.grey_60),
                            fontFamily = FontFamily(Font(R.font.medium))
                        )
                        Text(
                            text = LocalUiCopiesFormatter.current.formatCopy(UiCopyKey.TRY_AGAIN),
                            modifier = Modifier
                                .padding(4.dp)
                                .clickable {
                                    // Only the callback runs here; the footer changes only after
                                    // the caller passes a new paginationState.
                                    onPageRetryClicked()
                                },
                            color = colorResource(R.color.blue_570),
                            fontSize = 13.sp,
                            fontFamily = FontFamily(Font(R.font.semibold))
                        )
                    }
                }

                else -> {
                    // Every other state still emits a 40dp row, so the footer item exists in every
                    // state and the item count stays the same.
                    Row(
                        modifier = Modifier
                            .height(40.dp)
                    ) {
                    }
                }
            }
        }
    }
    // Called after the LazyColumn with the same state and the default threshold of 2.
    InfiniteListHandler(lazyListState = lazyListState, onLoadMore = onEndOfListReached)
}
