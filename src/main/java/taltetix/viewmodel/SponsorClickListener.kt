package taltetix.viewmodel

import com.norrovan.taltetix.data.TalteTixSponsorData
import contacts.factory.ColorSpan
import sponsor.SponsorDetails

/** Receives the sponsor whose name was tapped in an agenda card. */
typealias SponsorClickHandler = (SponsorDetails) -> Unit

/** A tap on a sponsor's name in an agenda card hands that sponsor's details to [host]. */
class SponsorClickListener(
    private val sponsor: TalteTixSponsorData,
    val anchorViewId: Int,
    private val host: SponsorClickHandler,
) : ColorSpan.ClickListener {
    override fun onClick() = with(sponsor.sponsorOrganization) {
        host(SponsorDetails(organizationName, organizationUrl, sponsorshipLevel.label, locationDisplayText, tagline, null))
    }
}
