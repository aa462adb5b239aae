/*
 * Renders a banner telling the user they have a scheduled meeting, driven entirely by an
 * AddToScheduleResult.Added state. A white rounded card sits inside a full-width strip coloured
 * from a theme attribute. Its left column holds a localized heading, a date-and-time line and an
 * optional location line, both drawn with IconLabel. A delete icon on the right appears only when
 * the state permits it, and taps on it go to the caller's onDeleteClicked callback.
 */
package app.meetings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.addtoschedule.ui.AddToScheduleLabel
import app.addtoschedule.ui.AddToScheduleResult

import beyondordinary.events.mobile.possible.R

import app.ui.listeners.LocalAttrColor
import app.ui.listeners.LocalUiCopiesFormatter

/**
 * Holds no state of its own and recomposes whenever the caller passes a new topBarState. What a
 * deletion actually does is left entirely to onDeleteClicked.
 */
@Composable
fun MeetingCard(topBarState: AddToScheduleResult.Added, onDeleteClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            // background colour resolved from the theme attribute
            .background(LocalAttrColor.current(R.attr.primaryDarkBg), RectangleShape)
            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White, RectangleShape)
        ) {
            Row {
                Column(
                    modifier = Modifier
                        .weight(0.88f)
                        .padding(start = 14.dp, top = 8.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = LocalUiCopiesFormatter.current.formatCopy(AddToScheduleLabel.YOU_HAVE_SCHEDULED_MEETING),
                        color = colorResource(R.color.grey_107),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(arrayOf(Font(R.font.medium)).asList())
                    )
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The date and time range are joined with a comma and a space, so a date
                        // "D" and a range "T" display as "D, T".
                        IconLabel(R.drawable.ic_alarm, topBarState.dateDisplayable + ", " + topBarState.timeRangeDisplayable)
                    }
                    val location = topBarState.locationDisplayable
                    // A null or empty location skips the line entirely, so no bare location icon
                    // is ever shown.
                    if (location != null && location.length != 0) {
                        IconLabel(R.drawable.ic_location, location)
                    }
                }
                if (topBarState.showRemoveButton) {
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                            .clickable { onDeleteClicked() },
                        contentAlignment = Alignment.TopEnd
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_delete_2),
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}
