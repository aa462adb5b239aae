/*
 * Builds a subtitles card directly from profile fields and leaves the card configuration and Moshi
 * unused. The secondary subtitle is included only when showSecondary is true, and the location and
 * sector labels are joined by the shared helper.
 */
package app.selection2

import com.norrovan.selections.data.CardConfigurationResponse
import com.squareup.moshi.Moshi
import staticdata.UiCopiesHolder

object SubtitlesCardMapper : SelectableCardMapper {
    context(uiCopiesHolder: UiCopiesHolder)
    override fun createSelectable(
        profile: RecipientProfile,
        showSecondary: Boolean,
        cardConfiguration: CardConfigurationResponse,
        moshi: Moshi
    ): SelectableItem = with(uiCopiesHolder) { SelectableItem.SubtitlesSelectable(
        title = profile.title,
        subTitle1 = profile.subtitle,
        subTitle2 = if (showSecondary) profile.secondarySubtitle else null,
        selectableType = profile.kind,
        locationText = SelectableCardMapper.LocationTextJoiner.joinLocationText(profile.locationLabel, profile.sectorLabel)
    ) }
}
