/*
 * Holds composable row contents for two outlined buttons and a sample render of the contact detail
 * screen. Both button lambdas draw a 22 dp icon tinted blue_990, a 6 dp gap and a label in the
 * same colour. The label comes from LocalUiCopiesFormatter, so the lambdas must run inside a
 * composition that provides it and inside a RowScope.
 */
package contactdetail2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import contactlist.ContactListLabel
import app.ui.listeners.LocalUiCopiesFormatter
import beyondordinary.events.mobile.possible.R
import com.norrovan.contactlist.data.ContactParticipantDetail
import java.util.UUID

// Icon and label of the "my contacts" outlined button
internal val myContactsButton: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_my_contacts),
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        colorFilter = ColorFilter.tint(colorResource(R.color.blue_990))
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = LocalUiCopiesFormatter.current.getString(ContactListLabel.MY_CONTACTS),
        color = colorResource(R.color.blue_990)
    )
}

// Icon and label of the "add new" outlined button
internal val addNewButton: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_qr_code_scanner),
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        colorFilter = ColorFilter.tint(colorResource(R.color.blue_990))
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = LocalUiCopiesFormatter.current.getString(ContactListLabel.ADD_NEW),
        color = colorResource(R.color.blue_990)
    )
}

/**
 * Renders ContactDetailContent with a hand-built loaded state. The sample contact's first field is
 * a fresh random UUID on each composition, the note state is NotAdded and showMyContacts is false.
 * Every callback is an empty lambda, so interaction does nothing.
 */
private val contactDetailPreview: @Composable () -> Unit = {
    ContactDetailContent(
        state = ContactDetailViewModel.ContactDetailViewState.ContactDetailLoaded(
            ContactParticipantDetail(
                UUID.randomUUID().toString(),
                "Jane Doe",
                "Jane",
                "Doe",
                "jane.doe@mail.example",
                "Sample Company",
                null,
                "Android Engineer"
            ),
            true,
            NoteAddResult.NotAdded,
            true,
            true,
            true
        ),
        showMyContacts = false,
        saveClicked = { },
        bookmarkClicked = { },
        myContactsClicked = { },
        addNewClicked = { },
        dirtyNoteTextChanged = { }
    )
}
