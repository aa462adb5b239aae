/*
 * The two favourite and note choices, each carrying the copy key used to label it in the filter
 * UI.
 */
package app.agenda.filter

import com.squareup.moshi.JsonClass
import staticdata.CopyKey
import staticdata.UiCopyKey

@JsonClass(generateAdapter = false)
enum class FavouriteNoteType(val uiCopyKey: CopyKey) {
    FAVOURITE(UiCopyKey.FAVOURITES),
    NOTE(UiCopyKey.NOTES)
}
