/*
 * Builds a hero-image card from a recipient profile, using the card configuration to decide which
 * dynamic profile fields feed the image and the two labelled fields. Rows are sorted by
 * displayOrder, and the first row's lowest-ordered column names the field holding an asset map,
 * which Moshi converts to ProfileNodeAsset to get its URL. The second row's first two columns,
 * sorted the same way, become optional labels, shown only when the profile's value for that column
 * id is true. The title, whitespace-collapsed description and joined location text come straight
 * from the profile.
 */
package app.selection2

import com.norrovan.profile.edit.data.ProfileNodeAsset
import com.norrovan.selections.data.CardConfigurationColumnResponse
import com.norrovan.selections.data.CardConfigurationResponse
import com.norrovan.selections.data.CardConfigurationRowResponse
import com.squareup.moshi.Moshi
import html.HtmlUtils
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import text.utils.collapseWhitespace

object HeroImageCardMapper : SelectableCardMapper {

    /**
     * Sorts rows ascending by displayOrder, and compareValues puts a null order before any value
     * if the field is nullable.
     */
    private class RowOrderComparator : Comparator<CardConfigurationRowResponse> {
        override fun compare(a: CardConfigurationRowResponse, b: CardConfigurationRowResponse): Int =
            compareValues(a.displayOrder, b.displayOrder)
    }

    /**
     * Sorts columns the same way as rows, so within the second row the lowest displayOrder becomes
     * field1.
     */
    private class ColumnOrderComparator : Comparator<CardConfigurationColumnResponse> {
        override fun compare(a: CardConfigurationColumnResponse, b: CardConfigurationColumnResponse): Int =
            compareValues(a.displayOrder, b.displayOrder)
    }

    // Label text for a column, only when the profile's flag for that column is true
    fun getCopyText(
        profileFields: Map<String, Any?>,
        cardConfigurationColumnResponse: CardConfigurationColumnResponse?,
        uiCopiesProvider: UiCopiesFormatter,
    ): String? = cardConfigurationColumnResponse?.let { field1 ->
        when (profileFields[field1.id] as? Boolean) {
            // Uses the literal "placeholder" as the icon URL when the column has none, and a
            // false, missing or non-Boolean flag yields no label.
            true -> HtmlUtils.coloredLabelText(
                field1.imageIconUrl ?: "placeholder",
                field1.displayLabel
            )

            else -> null
        }
    }

    context(uiCopiesHolder: UiCopiesHolder)
    override fun createSelectable(
        profile: RecipientProfile,
        showSecondary: Boolean,
        cardConfiguration: CardConfigurationResponse,
        moshi: Moshi
    ): SelectableItem { with(uiCopiesHolder) {
        val fields = profile.dynamicProfileFields
        // sortedWith is stable, so rows with equal displayOrder keep the order they had in the
        // response.
        val rows = cardConfiguration.rows.sortedWith(RowOrderComparator())
        val firstRow = rows.firstOrNull()
        // The first row's lowest-ordered column holds the hero image asset
        val imageAsset = fields[firstRow?.columns?.minByOrNull { it.displayOrder }?.id] as? Map<*, *>
        val assetAdapter = moshi.adapter(ProfileNodeAsset::class.java)
        // Any exception from a missing or malformed asset map becomes null here, so the card is
        // still built, only without a hero image URL.
        val profileImage = try {
            assetAdapter.fromJsonValue(imageAsset)
        } catch (e: Exception) {
            null
        }
        // Only the second row, at index 1, supplies labels, and with fewer than two rows or
        // columns the missing fields stay null. Example: columns ordered 3 and 1 give field1 = the
        // order-1 column and field2 = the order-3 one.
        val rows2 = rows.getOrNull(1)?.columns?.sortedWith(ColumnOrderComparator())
        val field1 = rows2?.firstOrNull()
        val field2 = rows2?.getOrNull(1)
        val labelFor1 = getCopyText(fields, field1, uiCopiesProvider).orEmpty()
        val labelFor2 = getCopyText(fields, field2, uiCopiesProvider).orEmpty()
        // Empty labels from orEmpty are turned back into null fields, so each field is either a
        // wrapped label or absent.
        return SelectableItem.HeroImageSelectable(
            title = profile.title,
            description = profile.description?.collapseWhitespace(),
            heroImageUrl = profileImage?.url,
            locationText = SelectableCardMapper.LocationTextJoiner.joinLocationText(profile.locationLabel, profile.sectorLabel),
            field1 = labelFor1.takeIf { it.isNotEmpty() }?.let(::SelectionOrganizationCellDynamicFieldData),
            field2 = labelFor2.takeIf { it.isNotEmpty() }?.let(::SelectionOrganizationCellDynamicFieldData),
            selectableType = profile.kind
        )
    }}
}
