/*
 * Represents one selectable card in three layouts, each carrying a title, optional location text
 * and recipient kind alongside its layout-specific fields.
 */
package app.selection2

sealed interface SelectableItem {
    val title: String
    val locationText: String?
    val selectableType: RecipientKind

    /**
     * Built by TitleImageCardMapper, which fills imageUrl from the profile logo.
     */
    data class TitleImageSelectable(
        override val title: String,
        val imageUrl: String?,
        override val locationText: String?,
        override val selectableType: RecipientKind
    ) : SelectableItem

    /**
     * Built by SubtitlesCardMapper, where subTitle2 is null unless the mapper was called with
     * showSecondary true.
     */
    data class SubtitlesSelectable(
        override val title: String,
        val subTitle1: String?,
        val subTitle2: String?,
        override val selectableType: RecipientKind,
        override val locationText: String?,
    ) : SelectableItem

    /**
     * Built by HeroImageCardMapper, where field1 and field2 are null whenever their label text
     * would be empty.
     */
    data class HeroImageSelectable(
        override val title: String,
        val description: String?,
        val heroImageUrl: String?,
        override val locationText: String?,
        val field1: SelectionOrganizationCellDynamicFieldData?,
        val field2: SelectionOrganizationCellDynamicFieldData?,
        override val selectableType: RecipientKind,
    ) : SelectableItem
}
