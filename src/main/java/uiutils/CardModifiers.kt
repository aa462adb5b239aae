package uiutils

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.ui.listeners.clickableThrottled

/** The contact cards' shadow, at the cards' rounded corners. */
fun Modifier.elevated(): Modifier = shadow(4.dp, RoundedCornerShape(8))

/** A card click, throttled like the app's other clickable rows. */
fun Modifier.tappable(onClick: () -> Unit): Modifier = clickableThrottled(onClick)

/** A formatted copy with its HTML tags (bold names and the like) applied as text styles. */
fun String.escapeHtml(): AnnotatedString = AnnotatedString.fromHtml(this)
