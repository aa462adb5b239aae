/*
 * Composable empty-state panel for a contact list. It is a centered column with a tinted search
 * icon and a no-contacts message. Only when showHint is true does it add a hint line and an
 * outlined scan button. The button's content comes from scanButtonLambda, and its click goes
 * unchanged to the caller's scanNewClicked callback. Every visible string is fetched through
 * LocalUiCopiesFormatter by its ContactListLabel key.
 */
package app.jalvirel.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.listeners.LocalUiCopiesFormatter
import beyondordinary.events.mobile.possible.R
import contactlist.ContactListLabel

@Composable
fun JalviRelPanel(
    showHint: Boolean,
    scanNewClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 56.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon is decorative, with a null contentDescription. It is drawn at 44 by 44dp and
        // tinted grey_108, like the message below it.
        Image(
            painter = painterResource(R.drawable.ic_search_contacts),
            contentDescription = null,
            modifier = Modifier
                .width(44.dp)
                .height(44.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.grey_108))
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = LocalUiCopiesFormatter.current.formatCopy(ContactListLabel.NO_CONTACTS_FOUND),
            color = colorResource(R.color.grey_108),
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Without the hint, the panel ends after the message and the 16dp spacer and offers no way
        // to start a scan.
        if (showHint) {
            Text(
                text = LocalUiCopiesFormatter.current.formatCopy(ContactListLabel.CLICK_BELOW_SCAN_BADGE),
                color = colorResource(R.color.blue_950),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(16.dp))

            // Vertical content padding is zero and horizontal is 16dp; the row content comes from
            // scanButtonLambda.
            OutlinedButton(
                onClick = scanNewClicked,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.outlinedButtonColors(containerColor = colorResource(R.color.blue_780)),
                border = BorderStroke(1.dp, colorResource(R.color.blue_990)),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                content = scanButtonLambda
            )
        }
    }
}
