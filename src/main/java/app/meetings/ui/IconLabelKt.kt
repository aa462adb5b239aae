/*
 * Draws a compact row of a 16dp icon and a 12sp medium-weight label, 6dp apart and vertically
 * centred. Both the icon tint and the text use the blue_950 colour resource, so the pair always
 * reads in a single colour.
 */
package app.meetings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beyondordinary.events.mobile.possible.R

@Composable
fun IconLabel(iconRes: Int, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The tint filter recolours the drawable whatever colours it holds. A null
        // contentDescription makes accessibility services skip the icon, so the label text alone
        // carries the meaning.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(colorResource(R.color.blue_950)),
            modifier = Modifier.width(16.dp).height(16.dp)
        )
        // The font family is built from the single medium font resource, so every character
        // renders in that one weight.
        Text(
            text = text,
            color = colorResource(R.color.blue_950),
            fontSize = 12.sp,
            fontFamily = FontFamily(arrayOf(Font(R.font.medium)).asList())
        )
    }
}
