/*
 * Supplies two ready-made row contents for invitation buttons, decline in red_180 and accept in
 * blue_960, both built by one private extension that turns a ChatStringKey into a Composable
 * lambda. Each lambda, when composed, reads the current copies formatter and draws the key's text
 * with fixed padding, size and weight.
 */
package app.chat.invite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat3.ChatStringKey
import beyondordinary.events.mobile.possible.R
import app.ui.listeners.LocalUiCopiesFormatter

object InvitationButtons {

    val declineButtonContent: @Composable RowScope.() -> Unit = ChatStringKey.DECLINE_INVITATION_ACTION.toButtonContent(
        R.font.semibold, R.color.red_180)
    val acceptButtonContent: @Composable RowScope.() -> Unit = ChatStringKey.ACCEPT_INVITATION_ACTION.toButtonContent(
        R.font.semibold, R.color.blue_960)

    /**
     * Inside the returned lambda, this is the RowScope, so the labelled receiver is copied into v
     * to reach the ChatStringKey being rendered.
     */
    private fun ChatStringKey.toButtonContent(
        fontRes: Int,
        colorRes: Int,
    ): @Composable RowScope.() -> Unit = {
        val v = this@toButtonContent
        Text(
            text = LocalUiCopiesFormatter.current.formatCopy(v),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(colorRes),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily(Font(fontRes)),
        )
    }

}
