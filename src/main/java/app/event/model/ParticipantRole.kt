package app.event.model

import androidx.annotation.ColorRes
import acceptreject.ListCopyKey
import beyondordinary.events.mobile.possible.R
import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(
    generateAdapter = false
)
/**
 * A participant's role in a calvelor (round table) program; PRIMARY when none is given. Leaders
 * and moderators carry the copy that explains the role and the colour of its label.
 */
enum class ParticipantRole(val copyKey: CopyKey?, @ColorRes val colorRes: Int) {
    PRIMARY(null, R.color.grey_90),
    TT_LEADER(ListCopyKey.LEADER, R.color.calvelor_leader),
    TT_MODERATOR(ListCopyKey.MODERATOR, R.color.calvelor_moderator)
}

/**
 * The role's sort code: roles sort in declaration order.
 */
fun ParticipantRole.toCode(): Int = ordinal
