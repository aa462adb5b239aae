/*
 * Gives one read-only shape for a recipient's display data, with kind naming its RecipientKind.
 */
package app.selection2

interface RecipientProfile {
    val title: String
    val kind: RecipientKind
    val description: String?
    val locationLabel: String?
    val secondarySubtitle: String?
    val subtitle: String?
    val logo: String?
    val dynamicProfileFields: Map<String, Any?>
    val sectorLabel: String?
}
