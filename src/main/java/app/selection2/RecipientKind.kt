/*
 * Ties each recipient kind to the card mapper, profile display mode, result copy key and agenda
 * source used for it, so callers switch on the kind once and read the matching values.
 */
package app.selection2

import app.event.model.AgendaSource
import app.navigation.DisplayProfileMode
import com.squareup.moshi.JsonClass
import copies.CopyKeys
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class RecipientKind(
    val defaultTemplateBuilder: SelectableCardMapper,
    val corropondingDisplayProfileMode: DisplayProfileMode,
    val corrospondingResultCopyKey: CopyKey,
    val bookMarkEntityType: AgendaSource,
) {
    PARTICIPANT(
        defaultTemplateBuilder = SubtitlesCardMapper,
        corropondingDisplayProfileMode = DisplayProfileMode.ATTENDEE,
        corrospondingResultCopyKey = CopyKeys.PARTICIPANTS,
        bookMarkEntityType = AgendaSource.PROGRAM_PARTICIPANT
    ),
    ORGANIZATION(
        defaultTemplateBuilder = TitleImageCardMapper,
        corropondingDisplayProfileMode = DisplayProfileMode.ORG,
        corrospondingResultCopyKey = CopyKeys.ORGANIZATIONS_RESULTS,
        bookMarkEntityType = AgendaSource.PROGRAM_ORGANIZATION
    );

    /**
     * Plain alias of corrospondingResultCopyKey; both always return the same key.
     */
    val resultCopyKey: CopyKey get() = corrospondingResultCopyKey
}
