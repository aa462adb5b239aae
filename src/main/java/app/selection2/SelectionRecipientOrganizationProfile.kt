/*
 * Adapts an organization record to RecipientProfile. It passes name, logo, description, location
 * and sector labels and dynamic fields straight through, with kind always ORGANIZATION.
 */
package app.selection2

data class SelectionRecipientOrganizationProfile(
    val programOrganizationId: String,
    val organizationName: String,
    val organizationUrl: String?,
    val organizationLogo: String?,
    val organizationDescription: String?,
    val organizationLocationLabel: String?,
    val organizationLocationAdditionalLabel: String?,
    val organizationLocationSectorLabel: String?,
    val allDynamicProfileFields: Map<String, Any?>,
) : RecipientProfile {
    /**
     * Copied once at construction, unlike the getters below. Because it is declared in the body,
     * it stays out of equals, but copy recomputes it from organizationName.
     */
    override val title: String = organizationName
    override val kind: RecipientKind
        get() = RecipientKind.ORGANIZATION
    override val description: String?
        get() = organizationDescription
    override val locationLabel: String?
        get() = organizationLocationLabel
    /**
     * Organizations have no subtitle lines here, so both subtitle properties always return null.
     */
    override val secondarySubtitle: String?
        get() = null
    override val subtitle: String?
        get() = null
    override val logo: String?
        get() = organizationLogo
    override val dynamicProfileFields: Map<String, Any?>
        get() = allDynamicProfileFields
    override val sectorLabel: String?
        get() = organizationLocationSectorLabel
}
