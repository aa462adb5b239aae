/*
 * Renders the loaded contact-detail screen in Compose: an optional success banner, a card with the
 * participant's picture, details, note editor and bookmark toggle, then up to two action buttons.
 * ContactDetailContent receives the loaded view state and callbacks and passes the note state and
 * save callback down to NoteEditor. NoteEditor keeps its own editable text, reports whether it
 * differs from the stored note on every recomposition, and hands trimmed text to saveClicked.
 * IconActionButton is the shared icon-and-label row used for the banner, the save action and the
 * add-note action. Focusing the note field needs both a request flag and the field having been
 * laid out.
 */
package contactdetail2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import beyondordinary.events.mobile.possible.R
import contactlist.ContactListLabel
import staticdata.UiCopyKey
import timber.log.Timber
import app.ui.listeners.LocalUiCopiesFormatter
import app.ui.listeners.clickableThrottled as customClickable

/**
 * Draws an icon and a label 4dp apart, both tinted with one colour. tint is a colour resource id,
 * not a colour value. When enabled is false it is replaced by grey_400, so a disabled save button
 * passed blue_990 still shows grey.
 */
@Composable
fun IconActionButton(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    iconSize: Dp = 16.dp,
    maxLines: Int = Int.MAX_VALUE,
    fontFamily: FontFamily = FontFamily(Font(R.font.medium)),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    iconRes: Int,
    text: AnnotatedString,
    enabled: Boolean,
    tint: Int,
    onClick: (() -> Unit)?
) {
    // The row becomes clickable only when enabled is true and onClick is non-null. Otherwise taps
    // do nothing, which is how the success banner stays inert.
    val rowModifier = if (enabled && onClick != null) {
        modifier.customClickable { onClick() }
    } else {
        modifier
    }
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = verticalAlignment
    ) {
        // Disabled buttons are drawn in grey
        val color = if (enabled) tint else R.color.grey_400
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .width(iconSize)
                .height(iconSize),
            colorFilter = ColorFilter.tint(colorResource(id = color))
        )
        // Text longer than maxLines is ellipsized. The default of Int.MAX_VALUE leaves it
        // effectively unlimited.
        Text(
            text = text,
            color = colorResource(id = color),
            fontSize = fontSize,
            fontFamily = fontFamily,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines
        )
    }
}

/**
 * Reading the state's value inside a composable subscribes that composable to later changes of the
 * flag.
 */
fun readFlag(flag: MutableState<Boolean>): Boolean = flag.value
/**
 * Shows either an add-note action or an editable note box with a save action and a character
 * counter. Editing is on when the state is Loaded, when enabled was true at first composition, or
 * after the add-note tap.
 */
@Composable
fun NoteEditor(
    id: String,
    state: NoteViewState,
    saveClicked: (String) -> Unit,
    enabled: Boolean,
    dirtyNoteTextChanged: (Boolean) -> Unit
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // Keyed on state and id, so a new state instance or a different participant rebuilds the field
    // and drops unsaved edits. For a note of "  hi ", the text becomes "hi" and TextRange(2) puts
    // the cursor after the last character. A non-Loaded state gives empty text with the cursor at
    // 0.
    val text = remember(state, id) {
        val initialNote = (state as? NoteViewState.Loaded)
            ?.note
            ?.noteText
            ?.trim()
            ?: ""
        mutableStateOf(TextFieldValue(text = initialNote, selection = TextRange(initialNote.length)))
    }

    // Set once the text field has been laid out
    val isFocused = remember { mutableStateOf(false) }

    // Captured from enabled only at first composition. remember has no key, so later changes to
    // enabled do not update it.
    val shouldRequestFocus = remember { mutableStateOf(enabled) }

    // Re-created whenever state changes. A Loaded state reopens the editor, and any other state
    // falls back to the add-note button.
    val isEditing = remember(state) { mutableStateOf(state is NoteViewState.Loaded) }

    // Also captured once. Its only reader is the first LaunchedEffect.
    val startInEditMode = remember { mutableStateOf(enabled) }

    // Counting and comparing use trimmed text, so leading or trailing whitespace neither counts
    // toward the limit nor makes the note dirty.
    val trimmedText = text.value.text.trim()

    val count = trimmedText.length

    // The comparison is strict, so a note of exactly maxLength characters is allowed. For example,
    // with maxLength 10, "  abcdefghijk " trims to 11 characters and sets errorMax.
    val errorMax = count > state.maxLength

    // Compared against the stored note, trimmed, or against empty text when not Loaded. Typing
    // anything non-blank in a non-Loaded state therefore counts as dirty.
    val isDirty =
        (trimmedText != ((state as? NoteViewState.Loaded)
            ?.note?.noteText?.trim()
            ?: ""))

    // This runs on every recomposition, not only when the value changes, so the receiver must
    // tolerate repeated identical values.
    dirtyNoteTextChanged(isDirty)

    Column {

        if (readFlag(isEditing)) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = LocalUiCopiesFormatter.current.getString(UiCopyKey.NOTE),
                        modifier = Modifier.weight(0.5f),
                        color = colorResource(id = R.color.grey_101),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.medium)),
                        textAlign = TextAlign.Start
                    )
                    // The save action appears only while the text differs from the stored note.
                    // Over the limit it is shown but disabled, greyed and not clickable.
                    if (isDirty) {
                        // Focus is cleared, the requester released and the keyboard hidden before
                        // the trimmed text is handed to saveClicked.
                        IconActionButton(
                            iconRes = R.drawable.ic_save_generic,
                            text = AnnotatedString(LocalUiCopiesFormatter.current.getString(UiCopyKey.SAVE)),
                            enabled = !errorMax,
                            tint = R.color.blue_990,
                            onClick = {
                                focusManager.clearFocus(true)
                                focusRequester.freeFocus()
                                keyboard?.hide()
                                saveClicked(trimmedText)
                            }
                        )
                    }
                }
                Spacer(Modifier.height(4.dp))
                // onValueChange stores the raw value, whitespace included. Trimming is applied
                // only when counting, comparing and saving.
                OutlinedTextField(
                    value = text.value,
                    onValueChange = { text.value = it },
                    modifier = Modifier
                        .height(120.dp)
                        .fillMaxWidth()
                        .onGloballyPositioned { isFocused.value = true }
                        .padding(0.dp)
                        .focusRequester(focusRequester = focusRequester),
                    isError = errorMax
                )
                Spacer(Modifier.height(4.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    Column {}
                    // The error message is formatted with maxLength and takes 0.8 of the row
                    // weight. That pushes the counter to the right edge.
                    if (errorMax) Text(
                        LocalUiCopiesFormatter.current.getString(UiCopyKey.MAXIMUM_CHARACTERS, state.maxLength),
                        modifier = Modifier.weight(0.8f),
                        color = colorResource(id = R.color.red_100),
                        fontSize = 11.sp,
                        textAlign = TextAlign.Start
                    )
                    // Shows the trimmed length against the limit, for example "11 / 10" when over.
                    Text(
                        "$count / ${state.maxLength}",
                        modifier = Modifier.padding(start = 6.dp),
                        color = colorResource(id = R.color.grey_102),
                        fontSize = 12.sp
                    )
                }
            }
        } else {
            // Marking the field as not laid out while hidden makes a later add-note tap wait for
            // the new field's layout before focus is requested.
            isFocused.value = false
            // The add-note tap sets both flags. The second LaunchedEffect performs the actual
            // focus request once the field has been laid out.
            IconActionButton(
                iconRes = R.drawable.ic_add_note,
                text = AnnotatedString(LocalUiCopiesFormatter.current.getString(UiCopyKey.ADD_NOTE)),
                enabled = true,
                tint = R.color.blue_990,
                onClick = { isEditing.value = true; shouldRequestFocus.value = true }
            )
        }
    }
    // Its key never changes after first composition, so this runs once and opens the editor only
    // when enabled was true at that time.
    LaunchedEffect(startInEditMode.value) {
        if (startInEditMode.value) {
            isEditing.value = true
        }
    }
    // Restarts whenever either flag changes, and requests focus only when both are true, so the
    // requester is already attached to a laid-out field. shouldRequestFocus is never cleared. Each
    // time the field reappears and isFocused flips back to true, focus is requested again.
    LaunchedEffect(shouldRequestFocus.value, isFocused.value) {
        Timber.d("shouldRequestTextBoxFocus ${shouldRequestFocus.value} textFieldDrawn ${isFocused.value}")
        if(shouldRequestFocus.value && isFocused.value)
            focusRequester.requestFocus()
    }
}

/**
 * Lays out the loaded contact screen, passing the callbacks through unchanged. showMyContacts only
 * feeds NoteEditor's enabled flag. The My Contacts button's visibility comes from
 * state.showMyContactsButton instead.
 */
@Composable
internal fun ContactDetailContent(
    state: ContactDetailViewModel.ContactDetailViewState.ContactDetailLoaded,
    showMyContacts: Boolean,
    saveClicked: (String) -> Unit,
    bookmarkClicked: () -> Unit,
    myContactsClicked: () -> Unit,
    addNewClicked: () -> Unit,
    dirtyNoteTextChanged: (Boolean) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val focusManager = LocalFocusManager.current
            val keyboard = LocalSoftwareKeyboardController.current

            // The banner shows only when showSuccessMessage is set. Its border and clipped
            // background share the same 10dp rounded shape.
            if (state.showSuccessMessage){
                Spacer(Modifier.height(18.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp)
                        .border(1.dp, colorResource(id = R.color.green_270), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .background(colorResource(id = R.color.green_230))
                        .padding(top = 12.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconActionButton(
                        fontSize = 15.sp,
                        iconSize = 21.dp,
                        iconRes = R.drawable.ic_check_circle_unfilled,
                        text = AnnotatedString(
                            LocalUiCopiesFormatter.current.getString(ContactListLabel.CONTACT_SAVED_SUCCESSFULLY)
                        ),
                        enabled = true,
                        tint = R.color.green_270,
                        onClick = null
                    )
                }
            }

            Spacer(Modifier.height(18.dp))
            // Tapping the card where no child consumes the tap clears focus and hides the
            // keyboard. The Unit key keeps the detector running across recompositions with the
            // focusManager and keyboard captured when it started.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 12.dp, end = 12.dp)
                    .pointerInput(Unit) {
                        detectTapGestures(onTap = {
                            focusManager.clearFocus(true)
                            keyboard?.hide()
                        })
                    },
                colors = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
            ) {
                Box(modifier = Modifier.padding(12.dp)) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val p = state.participantDetail
                        // While loading and on failure, the placeholder fills the 80dp circle.
                        AsyncImage(
                            model = p.profilePictureLocation,
                            contentDescription = null,
                            modifier = Modifier
                                .clip(CircleShape)
                                .size(80.dp)
                                .background(colorResource(id = R.color.grey_220)),
                            placeholder = painterResource(id = R.drawable.ic_profile_placeholder),
                            error = painterResource(id = R.drawable.ic_profile_placeholder)
                        )
                        Spacer(Modifier.height(16.dp))
                        Text(
                            p.name,
                            color = colorResource(id = R.color.blue_950),
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.medium))
                        )
                        Spacer(Modifier.height(2.dp))
                        // Job title and email render only when non-null and non-empty. The
                        // organization name always renders.
                        p.jobTitle?.takeIf { it.isNotEmpty() }?.let {
                            Text(it, fontSize = 14.sp, color = colorResource(id = R.color.grey_101))
                        }
                        Text(p.organizationName, fontSize = 14.sp, color = colorResource(id = R.color.grey_101))
                        p.email?.takeIf { it.isNotEmpty() }?.let {
                            Text(it, fontSize = 14.sp, color = colorResource(id = R.color.grey_101))
                        }

                        Spacer(Modifier.height(20.dp))

                        // Passing the participant id makes NoteEditor rebuild its text when a
                        // different contact is shown.
                        NoteEditor(
                            id = p.id,
                            state = state.noteState,
                            saveClicked = saveClicked,
                            enabled = showMyContacts,
                            dirtyNoteTextChanged = dirtyNoteTextChanged
                        )
                    }

                    // This Row shares the Box with the details Column and is drawn after it. The
                    // bookmark therefore overlays the card's top-right corner.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // A 34dp tap area surrounds the 20dp icon.
                        Row(
                            modifier = Modifier
                                .size(34.dp)
                                .customClickable { bookmarkClicked() },
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A filled icon means bookmarked, and the outline icon means not
                            // bookmarked.
                            Image(
                                painter = painterResource(
                                    id = if (state.bookmarked) R.drawable.ic_bookmark
                                    else R.drawable.ic_bookmark_border
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(20.dp)
                                    .height(20.dp),
                                colorFilter = ColorFilter.tint(colorResource(id = R.color.blue_990))
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(28.dp))
            // Both buttons carry weight 0.5. Weights are relative, so when only one is shown it
            // takes the full row width, and two split it around the spacer.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 12.dp, end = 12.dp)
            ) {
                val showMyContactsButton = state.showMyContactsButton
                if (showMyContactsButton) {
                    Button(
                        onClick = myContactsClicked,
                        modifier = Modifier.weight(0.5f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.blue_780)),
                        border = BorderStroke(1.dp, colorResource(id = R.color.blue_990)),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = LocalUiCopiesFormatter.current.getString(ContactListLabel.MY_CONTACTS))
                    }
                }
                val showAddNewButton = state.showAddNewButton
                // The 16dp gap is added only when both buttons are present.
                if (showMyContactsButton && showAddNewButton) {
                    Spacer(Modifier.width(16.dp))
                }
                if (showAddNewButton) {
                    Button(
                        onClick = addNewClicked,
                        modifier = Modifier.weight(0.5f),
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.blue_780)),
                        border = BorderStroke(1.dp, colorResource(id = R.color.blue_990)),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        Text(text = LocalUiCopiesFormatter.current.getString(ContactListLabel.ADD_NEW))
                    }
                }
            }

            Spacer(Modifier.height(16.dp))
        }
    }
}
