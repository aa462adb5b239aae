package app.jalvirel.ui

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
import app.ui.listeners.LocalUiCopiesFormatter
import beyondordinary.events.mobile.possible.R
import contactlist.ContactListLabel

// Content of the outlined "scan" button: QR icon followed by the title.
val scanButtonLambda: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_qr_code_scanner),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        colorFilter = ColorFilter.tint(colorResource(R.color.blue_990))
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = LocalUiCopiesFormatter.current.formatCopy(ContactListLabel.SCAN_CONTACT_TITLE),
        color = colorResource(R.color.blue_990)
    )
}
