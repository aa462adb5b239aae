/*
 * Renders contact-list entries in Jetpack Compose and holds no state of its own. contactItems adds
 * one ContactCard per view model to a LazyListScope and keys each entry through CellNameLookup by
 * the view model's id. It also turns each card's argument-free click callbacks into callbacks that
 * receive the item's index. ContactCard stacks a header (avatar, name, info rows, note and
 * bookmark toggles), a divider and an OriginBadge. Every visual change, such as the icons picked
 * from the hasNote and bookmarked flags, comes from passing a new view model.
 */
package app.contactlist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beyondordinary.events.mobile.possible.R
import coil.compose.AsyncImage
import contactdetail2.IconActionButton
import contactlist.ContactListLabel
import app.contacts.recent.ContactListCellViewModel
import app.contacts.recent.ContactOrigin
import staticdata.UiCopyKey
import app.ui.listeners.LocalUiCopiesFormatter
import uiutils.elevated
import uiutils.escapeHtml
import uiutils.tappable

/**
 * Maps the bookmarked flag to a filled or outline drawable; the when covers both Boolean values,
 * so it needs no else branch.
 */
private val ContactListCellViewModel.bookmarkIcon: Int
    get() {
        return when (bookmarked) {
            true -> R.drawable.ic_bookmark
            false -> R.drawable.ic_bookmark_border
        }
    }

/**
 * hasNote picks the filled add-note drawable; otherwise the plain note drawable is shown.
 */
private val ContactListCellViewModel.noteIcon: Int
    get() {
        return when (hasNote) {
            true -> R.drawable.ic_add_note_filled
            false -> R.drawable.ic_baseline_note_24
        }
    }

/**
 * Lays out an origin label and, when allowed, a chat button in one padded row; the label passes no
 * click handler, so only the chat button reacts to taps.
 */
@Composable
fun OriginBadge(
    origin: ContactOrigin,
    canChat: Boolean,
    onChatClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 11.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
    ) {
        // The label is the only weighted child, so it takes all width left after the spacer and
        // the optional chat button; the 0.5 value has no effect unless another weighted child is
        // added. Scanned origins get the phone icon and every other origin gets the
        // person-in-bubble icon.
        IconActionButton(
            modifier = Modifier.weight(0.5F),
            fontSize = 12.sp,
            maxLines = 1,
            iconRes = if (origin.isScanned) R.drawable.ic_mobile_phone else R.drawable.ic_person_in_bubble,
            text = when (origin) {
                // This when is used as an expression with no else branch, so every subtype of
                // ContactOrigin needs its own branch here. Only ScannedByOtherParticipant passes
                // an argument (origin.name) to the formatter, and the formatted text of every
                // branch is passed through escapeHtml.
                ContactOrigin.ScannedByMe -> LocalUiCopiesFormatter.current.format(ContactListLabel.SCANNED_BY_ME)
                is ContactOrigin.ScannedByOtherParticipant -> LocalUiCopiesFormatter.current.format(
                    ContactListLabel.SCANNED_BY_OTHER_PARTICIPANT,
                    origin.name,
                )
                is ContactOrigin.AddedFromChat -> LocalUiCopiesFormatter.current.format(ContactListLabel.ADDED_BY_CHAT)
            }.escapeHtml(),
            enabled = true,
            tint = R.color.grey_108,
            onClick = null,
        )
        // The 12dp gap is added even when no chat button follows.
        Spacer(modifier = Modifier.width(12.dp))
        // The chat copy is wrapped directly in AnnotatedString, without the escapeHtml step that
        // the origin label goes through.
        if (canChat) {
            IconActionButton(
                modifier = Modifier.padding(end = 4.dp),
                fontSize = 13.sp,
                iconSize = 18.dp,
                iconRes = R.drawable.ic_chat_400,
                text = AnnotatedString(LocalUiCopiesFormatter.current.format(UiCopyKey.CHAT)),
                enabled = true,
                tint = R.color.blue_990,
                onClick = onChatClicked,
            )
        }
    }
}

/**
 * Builds one tappable card from the view model and forwards each of the four user actions to its
 * own callback. RoundedCornerShape(8) takes an integer, so the corner radius is 8 percent of the
 * shorter side rather than 8dp.
 */
@Composable
fun ContactCard(
    cellViewModel: ContactListCellViewModel,
    onCardClicked: () -> Unit,
    bookmarkClicked: () -> Unit,
    chatClicked: () -> Unit,
    noteClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = 12.dp,
                end = 12.dp,
            )
            .elevated()
            .clip(RoundedCornerShape(8))
            .tappable { onCardClicked() },
    ) {
        // The white background sits inside the clipped Box, so its corners follow the rounded
        // shape.
        Column(
            modifier = Modifier
                .background(Color.White)
        ) {
            Row {
                val participant = cellViewModel.participant
                val name = participant.name
                val jobTitle = participant.jobTitle
                val company = participant.organizationName
                val email = participant.email
                val imageUrl = participant.profilePictureLocation
                // This is the header's only weighted child, so it gets all the width left after
                // the note and bookmark row is measured, and long text yields to the icons.
                Row(
                    modifier = Modifier
                        .padding(12.dp)
                        .weight(0.8F),
                ) {
                    // Coil loads imageUrl asynchronously and shows the same placeholder drawable
                    // both while loading and on failure. The grey circle shows behind any
                    // transparent part of the image.
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(50.dp)
                            .background(colorResource(R.color.grey_220)),
                        placeholder = painterResource(R.drawable.ic_profile_placeholder),
                        error = painterResource(R.drawable.ic_profile_placeholder),
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Column {
                        Text(
                            text = name,
                            color = colorResource(R.color.blue_950),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.medium)),
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // The job title and email rows are skipped when null or empty. The company
                        // row is always drawn, because AnnotatedString needs a non-null String.
                        if (!jobTitle.isNullOrEmpty()) {
                            InfoRow(
                                modifier = Modifier
                                    .padding(top = 3.dp),
                                font = FontFamily(Font(R.font.regular)),
                                iconProvider = R.drawable.ic_job_title,
                                text = AnnotatedString(jobTitle),
                            )
                        }
                        InfoRow(
                            modifier = Modifier
                                .padding(top = 2.dp),
                            font = FontFamily(Font(R.font.regular)),
                            iconProvider = R.drawable.ic_corporate_fare,
                            text = AnnotatedString(company),
                        )
                        // This row relies on InfoRow's default font, which is medium, while the
                        // job title and company rows pass the regular font.
                        if (!email.isNullOrEmpty()) {
                            InfoRow(
                                modifier = Modifier
                                    .padding(top = 3.dp),
                                iconProvider = R.drawable.ic_send_email,
                                text = AnnotatedString(email),
                            )
                        }
                    }
                }
                // Note and bookmark toggles are each given a 30dp tap area around a 15dp icon,
                // aligned to the card's top-right corner.
                Row(
                    modifier = Modifier
                        .padding(top = 6.dp, end = 6.dp),
                    horizontalArrangement = Arrangement.End,
                ) {
                    /* Note button */
                    Row(
                        modifier = Modifier
                            .size(30.dp)
                            .tappable { noteClicked() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Only the note icon uses ContentScale.Crop; the bookmark icon keeps the
                        // Image default.
                        Image(
                            painter = painterResource(cellViewModel.noteIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .width(15.dp)
                                .height(15.dp),
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(colorResource(R.color.blue_990)),
                        )
                    }

                    Row(
                        modifier = Modifier
                            .size(30.dp)
                            .tappable { bookmarkClicked() },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(cellViewModel.bookmarkIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .width(15.dp)
                                .height(15.dp),
                            colorFilter = ColorFilter.tint(colorResource(R.color.blue_990)),
                        )
                    }
                }
            }

            // A 1dp line separates the participant header from the origin badge.
            Divider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(R.color.blue_790),
            )
            // Chat visibility comes from shouldShowChatIcon. The chat callback is passed through
            // unchanged, so OriginBadge calls the same lambda the card received.
            OriginBadge(
                origin = cellViewModel.origin,
                canChat = cellViewModel.shouldShowChatIcon,
                onChatClicked = chatClicked,
            )
        }
    }
}

/**
 * The caller's modifier is applied only to the row that wraps the icon, not to the text. For
 * example, padding(top = 3.dp) lowers the 13dp icon by 3dp while the text stays at the top of the
 * outer row, which lines the icon up with the first line of text.
 */
@Composable
fun InfoRow(
    modifier: Modifier = Modifier,
    font: FontFamily = FontFamily(Font(R.font.medium)),
    iconProvider: Int,
    text: AnnotatedString,
) {
    // spacedBy puts a 4dp gap between the icon wrapper and the text.
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(
            modifier = modifier,
        ) {
            Image(
                painter = painterResource(iconProvider),
                contentDescription = null,
                modifier = Modifier
                    .width(13.dp)
                    .height(13.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.grey_400)),
            )
        }
        // No maxLines is set, so long text wraps onto more lines instead of being cut off with an
        // ellipsis.
        Text(
            text = text,
            color = colorResource(R.color.grey_400),
            fontSize = 13.sp,
            fontFamily = font,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Expands a list of cell view models into lazy-list items. Each callback receives the position of
 * the tapped card in the cellViewModels list passed on this composition, not the contact's id.
 */
fun LazyListScope.contactItems(
    cellViewModels: List<ContactListCellViewModel>,
    onCardClicked: (Int) -> Unit,
    bookmarkClicked: (Int) -> Unit,
    chatClicked: (Int) -> Unit,
    noteClicked: (Int) -> Unit,
) {
    // Keys come from each view model's id, and LazyList requires keys to be unique, so two cells
    // with the same id would fail at runtime. Stable keys let scroll position and item state
    // follow a contact when the list is reordered.
    items(
        count = cellViewModels.size,
        key = CellNameLookup(cellViewModels),
    ) { index ->
        ContactCard(
            cellViewModel = cellViewModels[index],
            onCardClicked = { onCardClicked(index) },
            bookmarkClicked = { bookmarkClicked(index) },
            chatClicked = { chatClicked(index) },
            noteClicked = { noteClicked(index) },
        )
        // The 20dp gap is part of every item, so it also follows the last card.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
