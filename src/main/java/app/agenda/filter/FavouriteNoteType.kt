package app.agenda.filter

import com.squareup.moshi.JsonClass as v_2
import staticdata.CopyKey
import staticdata.UiCopyKey

/**
 * No adapter is generated for this enum.
 */
@v_2(generateAdapter = false)
enum class FavouriteNoteType(val uiCopyKey: CopyKey) {
    FAVOURITE(UiCopyKey.FAVOURITES),
    NOTE(UiCopyKey.NOTES)
}
