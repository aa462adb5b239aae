/*
 * Renders the recent-contacts screen as a full-size white container. It holds a tappable banner
 * that leads to all contacts, followed by a lazily built list of contact cards that contactItems
 * builds from state.cellViewModels. Card, bookmark, chat, note and banner taps are passed to the
 * caller through the callbacks. The list's scroll state feeds a derived at-top flag that is
 * streamed back through onTopReached. A scrollToTop flag in the loaded state makes the list jump
 * back to its first item.
 */
package app.contactlist.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.contacts.recent.RecentContactListViewModel
import app.ui.listeners.LocalUiCopiesFormatter
import app.ui.listeners.clickableThrottled
import beyondordinary.events.mobile.possible.R
import contactlist.ContactListLabel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import staticdata.UiCopyKey

/**
 * Holds no data of its own beyond scroll state: content comes from the ListLoaded state and user
 * actions leave through the callbacks, so the caller decides how to react.
 */
@Composable
fun RecentContactsListView(
    state: RecentContactListViewModel.State.ListLoaded,
    onCardClicked: (id: Int) -> Unit,
    onAllContactsClicked: () -> Unit,
    onTopReached: (Boolean) -> Unit,
    bookmarkClicked: (position: Int) -> Unit,
    chatClicked: (position: Int) -> Unit,
    noteClicked: (position: Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.white),
                shape = RectangleShape
            )
    ) {
        // This scope is tied to this composition and runs the suspending scrollToItem call; its
        // coroutines are cancelled when the view leaves composition.
        val coroutineScope = rememberCoroutineScope()

        // initialize scroll list with default position
        val listState = rememberLazyListState()
        // Turns the flag into a target index: true gives 0, and false gives null, which skips the
        // scroll below.
        val positionPriorDeletion: Int? = if (state.scrollToTop) 0 else null

        // remember keeps one derivedStateOf across recompositions, and its readers are notified
        // only when the combined boolean flips, not on every scrolled pixel.
        val isTopLaunched = remember {
            derivedStateOf {
                // True only when item 0 is the first visible item and is not scrolled at all; for
                // example, index 0 with an offset of 12 px is still false.
                listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
            }
        }

        Column(
            modifier = Modifier.padding(top = 16.dp)
        ) {

            // all contacts card
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
                    .clip(RoundedCornerShape(12))
                    .background(
                        color = colorResource(R.color.blue_810),
                        shape = RectangleShape
                    )
                    .clickableThrottled { onAllContactsClicked() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The banner text is the label, a space, then the tap-here copy drawn in link
                // colour.
                val copyClicked = buildAnnotatedString {
                    append(LocalUiCopiesFormatter.current.formatCopy(ContactListLabel.RECENT_CONTACTS_TOP_LABEL))
                    append(" ")
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.blue_link)
                        )
                    ) {
                        // Spaces in the tap-here copy become non-breaking spaces (U+00A0), so its
                        // words stay together on one line when the banner text wraps.
                        append(LocalUiCopiesFormatter.current.formatCopy(UiCopyKey.TAP_HERE).replace(" ", "\u00a0"))
                    }
                }
                Text(
                    text = copyClicked,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(12.dp),
                    textAlign = TextAlign.Center,
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            }

            // With 70 dp of bottom content padding, the last card can scroll 70 dp above the
            // list's bottom edge.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                contentPadding = PaddingValues(top = 16.dp, bottom = 70.dp),
                state = listState,
            ) {

                contactItems(state.cellViewModels, onCardClicked, bookmarkClicked, chatClicked, noteClicked)

                // scrolls back to the first item when the state asks for it
                if (positionPriorDeletion != null) {
                    // scrollToItem suspends, so it runs in the remembered scope; it jumps to the
                    // target index without animation.
                    coroutineScope.launch {
                        listState.scrollToItem(positionPriorDeletion)
                    }
                }
            }
        }
        // The key is the remembered derived state object, which stays the same across
        // recompositions, so this collector starts once and keeps running.
        LaunchedEffect(key1 = isTopLaunched,) {
            // snapshotFlow emits the current flag first and then each later change, and
            // distinctUntilChanged drops repeats. For example, scrolling down from the top sends
            // false once, and returning to the top sends true once.
            snapshotFlow { isTopLaunched.value }.distinctUntilChanged().collect { onTopReached(it) }
        }
    }
}
