package agenda2

import agenda4.SysaNexData

object StringRowFactory {
    /**
     * Builds SysaNexData with identical field names. The nullable parameters here mirror the
     * nullable columns the row mapper reads.
     */
    fun create(
        id: String,
        firstName: String,
        lastName: String,
        jobTitle: String?,
        company: String,
        sponsorLink: String?,
        twitterLink: String?,
        bio: String?,
        city: String?,
        country: String?
    ): SysaNexData = SysaNexData(
        id, firstName, lastName, jobTitle, company, sponsorLink, twitterLink, bio, city, country,
    )
}
