/*
 * Draws an availability badge for a time slot. It is a small rounded colored square followed by a
 * short label, and both take their color from the availability value's colorRes, so the swatch and
 * the text always match.
 */
package app.meetings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.addtoschedule.ui.TimeSlotAvailabilityType
import app.ui.listeners.LocalPlatformConstantCopyProvider as LocalTextResolver
import beyondordinary.events.mobile.possible.R

/**
 * The caller's modifier is applied to the outer Row only. The swatch size, the gap and the label
 * font are fixed here.
 */
@Composable
fun AvailabilityIndicator(availability: TimeSlotAvailabilityType, modifier: Modifier = Modifier) {
  Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        // A 10dp square clipped at 25 percent gives corners with a 2.5dp radius.
        Box(modifier = Modifier.width(10.dp).height(10.dp).clip(RoundedCornerShape(percent = 25)).background(colorResource(availability.colorRes)))
        Spacer(modifier = Modifier.width(6.dp))
        // The label is looked up through the current LocalTextResolver value, using the group key
        // "timeSlotAvailabilityType" and the enum constant's name. Each availability value
        // therefore needs a matching entry there.
        Text(text = LocalTextResolver.current.resolveText("timeSlotAvailabilityType", availability.name), color = colorResource(availability.colorRes), fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.medium)))
      }
}
