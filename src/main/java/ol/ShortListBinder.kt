package ol

import android.view.View
import android.widget.ImageView
import app.ui.binding3.NoteShortListBinding
import beyondordinary.events.mobile.possible.R

/** Shows whether a recipient is bookmarked, and its note when it has one. */
object ShortListBinder {
    fun bind(binding: NoteShortListBinding, shortListed: Boolean?, note: String?) {
        (binding.shortListIcon as ImageView).setImageResource(
            if (shortListed == true) R.drawable.ic_bookmark else R.drawable.ic_bookmark_border
        )
        (binding.noteIcon as View).visibility = if (note.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
