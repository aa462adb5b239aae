/*
 * Builds a title-and-image card from the profile's title, logo, kind and joined location text,
 * ignoring the card configuration, Moshi and showSecondary. The same profile therefore always
 * yields the same card whatever configuration is passed.
 */
package app.selection2

import com.norrovan.selections.data.CardConfigurationResponse
import com.squareup.moshi.Moshi
import staticdata.UiCopiesHolder

object TitleImageCardMapper : SelectableCardMapper {
    context(uiCopiesHolder: UiCopiesHolder)
    override fun createSelectable(
        profile: RecipientProfile,
        showSecondary: Boolean,
        cardConfiguration: CardConfigurationResponse,
        moshi: Moshi
    ): SelectableItem = with(uiCopiesHolder) { SelectableItem.TitleImageSelectable(
            title = profile.title,
            imageUrl = profile.logo,
            locationText = SelectableCardMapper.LocationTextJoiner.joinLocationText(profile.locationLabel, profile.sectorLabel),
            selectableType = profile.kind
        ) }
}
