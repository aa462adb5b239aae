/*
 * Holds the display values of one agenda card and maps them onto AgendaDisplayable, partly by
 * renaming: isFavourite, tagChips, titlePrefix, colorString, sponsorsDisplayString and infoUrl
 * back isFavorite, tags, category, subtitle, htmlDescription and details. Equality, hashing and
 * the string form are written out by hand over all fourteen constructor values. A value added to
 * the constructor must be added to all three, or equal objects may hash differently. id and note
 * take part in equality even though no override here exposes them.
 */
package agenda.data

import app.agenda4.AgendaDisplayable
import agenda.items.CertificateData
import app.ui.ChipItem
import com.norrovan.taltetix.data.Location

class TalteTixCoreCardViewData(
    val id: String,
    override val title: String,
    override val description: String?,
    override val location: Location?,
    override val time: String,
    val sponsorsDisplayString: CharSequence?,
    val isFavourite: Boolean,
    override val hasNote: Boolean,
    val tagChips: List<ChipItem>,
    val colorString: String?,
    val note: String?,
    override val certificates: List<CertificateData>,
    val infoUrl: String?,
    val titlePrefix: String?

): AgendaDisplayable {
    /**
     * Compares every constructor value in declaration order and returns false at the first
     * difference. Lists compare element by element, so tag chips and certificates must also be in
     * the same order to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalteTixCoreCardViewData) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (location != other.location) return false
        if (time != other.time) return false
        if (sponsorsDisplayString != other.sponsorsDisplayString) return false
        if (isFavourite != other.isFavourite) return false
        if (hasNote != other.hasNote) return false
        if (tagChips != other.tagChips) return false
        if (colorString != other.colorString) return false
        if (note != other.note) return false
        if (certificates != other.certificates) return false
        if (infoUrl != other.infoUrl) return false
        if (titlePrefix != other.titlePrefix) return false

        return true
    }

    /**
     * Folds each field in as result = 31 * result + hash, counting null as 0 and a boolean as 1 or
     * 0. For example, with only id and title the result would be 31 * id.hashCode() +
     * title.hashCode(). It covers the same fields as equals, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + (sponsorsDisplayString?.hashCode() ?: 0)
        result = 31 * result + (if (isFavourite) 1 else 0)
        result = 31 * result + (if (hasNote) 1 else 0)
        result = 31 * result + tagChips.hashCode()
        result = 31 * result + (colorString?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + certificates.hashCode()
        result = 31 * result + (infoUrl?.hashCode() ?: 0)
        result = 31 * result + (titlePrefix?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TalteTixCoreCardViewData(id=$id, title=$title, description=$description, location=$location, time=$time, sponsorsDisplayString=$sponsorsDisplayString, isFavourite=$isFavourite, hasNote=$hasNote, tagChips=$tagChips, colorString=$colorString, note=$note, certificates=$certificates, infoUrl=$infoUrl, titlePrefix=$titlePrefix)"
    }

    /**
     * These overrides expose stored fields under the interface's names; they read the stored
     * values and compute nothing.
     */
    override val isFavorite: Boolean
        get() = isFavourite
    override val tags: List<ChipItem>
        get() = tagChips
    override val category: String?
        get() = titlePrefix
    override val subtitle: String?
        get() = colorString
    override val htmlDescription: CharSequence?
        get() = sponsorsDisplayString
    override val details: String?
        get() = infoUrl
}
