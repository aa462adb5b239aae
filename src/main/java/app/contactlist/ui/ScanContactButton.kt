/*
 * Draws a pill-shaped button with a white QR-scanner icon and the localized scan title in white,
 * on the theme's primaryDarkBg colour. An outer Box wraps the pill, adding 20 dp of padding and
 * calling drawColoredShadow. The inner Row is the visible pill and passes taps to onClick through
 * clickableThrottled.
 */
package app.contactlist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.listeners.LocalAttrColor
import app.ui.listeners.LocalUiCopiesFormatter
import app.ui.listeners.clickableThrottled
import app.ui.listeners.drawColoredShadow
import beyondordinary.events.mobile.possible.R
import contactlist.ContactListLabel

@Composable
fun ScanContactButton(onClick: () -> Unit) {
    // The outer wrapper is sized to its content. It clips to a 50 percent corner shape, insets the
    // pill by 20 dp, and then calls drawColoredShadow with 0.35 alpha and a 20 dp blur.
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(50))
            .padding(20.dp)
            .drawColoredShadow(
                shadowAlpha = 0.35f,
                blurRadius = 20.dp
            )
    ) {
        // RoundedCornerShape(50) means 50 percent corners, so the pill's ends are fully round at
        // any height. The clip comes before the background so that the fill follows that outline.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(
                    color = LocalAttrColor.current(R.attr.primaryDarkBg),
                    shape = RectangleShape
                )
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .clickableThrottled { onClick() },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative: a null contentDescription leaves it out for accessibility
            // services, so only the title is read. The tint makes it white whatever colours the
            // drawable has.
            Image(
                painter = painterResource(R.drawable.ic_qr_code_scanner),
                contentDescription = null,
                modifier = Modifier
                    .width(20.dp)
                    .height(20.dp),
                colorFilter = ColorFilter.tint(colorResource(R.color.white))
            )
            // The Row's spacedBy(4.dp) already puts 4 dp between children, so with this spacer the
            // gap from icon to text is 4 + 4 + 4 = 12 dp.
            Spacer(Modifier.width(4.dp))
            // The title is the localized copy for SCAN_CONTACT_TITLE. Ellipsis overflow cuts it
            // with "…" when it cannot fit the space it is given.
            Text(
                text = LocalUiCopiesFormatter.current.formatCopy(ContactListLabel.SCAN_CONTACT_TITLE),
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                fontFamily = FontFamily(Font(R.font.medium))
            )
        }
    }
}
