/*
 * Lets DiffUtil match favorite rows by channel URL, compare them by equality, and optionally
 * describe which flags changed as a string payload.
 */
package app.registration

import androidx.recyclerview.widget.DiffUtil

class FavoriteDiffCallback<T : FavoriteItem>(
    val changePayloadsEnabled: () -> Boolean
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        // Identity is the channel URL alone, so rows with equal URLs are treated as one item even
        // if other fields differ.
        return oldItem.channelUrl == newItem.channelUrl
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: T, newItem: T): Any? {
        // A payload is built only when the lambda returns false and the URLs match; otherwise null
        // means a full rebind. Example: favorite flips, note unchanged, gives FAVORITE_CHANGED.
        if (!changePayloadsEnabled() && oldItem.channelUrl == newItem.channelUrl) {
            val isFavoriteChanged = oldItem.isFavorite != newItem.isFavorite
            val hasNoteChanged = oldItem.hasNote != newItem.hasNote
            return when {
                isFavoriteChanged && hasNoteChanged -> FAVORITE_AND_NOTE_CHANGED
                isFavoriteChanged -> FAVORITE_CHANGED
                hasNoteChanged -> NOTE_CHANGED
                else -> null
            }
        } else {
            return null
        }
    }

    companion object {
        const val FAVORITE_CHANGED = "FavoriteChanged"
        const val NOTE_CHANGED = "NoteChanged"
        const val FAVORITE_AND_NOTE_CHANGED = "FavoriteAndNoteChanged"
    }
}
