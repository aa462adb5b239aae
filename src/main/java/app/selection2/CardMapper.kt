/*
 * Defines the contract for turning a recipient profile and a card configuration into a
 * SelectableItem, with UI copy text supplied as a context parameter.
 */
package app.selection2

import com.norrovan.selections.data.CardConfigurationResponse
import com.squareup.moshi.Moshi
import staticdata.UiCopiesHolder

interface CardMapper {
    context(uiCopiesHolder: UiCopiesHolder)
    fun createSelectable(
        profile: RecipientProfile,
        showSecondary: Boolean,
        cardConfiguration: CardConfigurationResponse,
        moshi: Moshi
    ): SelectableItem
}
