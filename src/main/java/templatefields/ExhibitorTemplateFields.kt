package templatefields

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import app.selection2.SelectableItem
import beyondordinary.events.mobile.possible.R
import kotlinx.coroutines.CoroutineScope
import layouts.SelectableTemplateBinding
import templates.bind

/*
 * The exhibitor list's cards: the card templates of the selection lists, whose note icon shows
 * whenever note taking is on (hasNote not null), filled when the exhibitor has a note.
 */

fun SelectableTemplateBinding.bindSubtitlesTemplate(item: SelectableItem.SubtitlesSelectable, bookmarked: Boolean, hasNote: Boolean?) {
    bind(item, bookmarked, null)
    bindNote(hasNote)
}

fun SelectableTemplateBinding.bindTitleImageTemplate(item: SelectableItem.TitleImageSelectable, bookmarked: Boolean, hasNote: Boolean?) {
    bind(item, bookmarked, null)
    bindNote(hasNote)
}

fun SelectableTemplateBinding.bindSelectableItem(
    item: SelectableItem.HeroImageSelectable,
    scope: CoroutineScope,
    fragmentManager: FragmentManager,
    bookmarked: Boolean,
    hasNote: Boolean?,
) {
    bind(item, scope, fragmentManager, bookmarked, null)
    bindNote(hasNote)
}

private fun SelectableTemplateBinding.bindNote(hasNote: Boolean?) {
    val noteIcon = ilFavouriteNote.noteIcon as ImageView
    noteIcon.visibility = if (hasNote == null) View.GONE else View.VISIBLE
    noteIcon.setImageResource(if (hasNote == true) R.drawable.ic_note_filled else R.drawable.ic_note)
}
