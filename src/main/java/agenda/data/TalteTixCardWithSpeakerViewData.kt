/*
 * Wraps a core card and adds an optional speaker text, exposing both through the two agenda
 * display interfaces. Every display property except summary reads through to the wrapped core data
 * on each access, so this class keeps no separate copy of those values. Equality and hashing
 * depend only on the core data and the speaker text.
 */
package agenda.data

import app.agenda4.AgendaDisplayable
import app.agenda4.ExtendedAgendaDisplayable
import agenda.items.CertificateData
import app.ui.ChipItem
import com.norrovan.taltetix.data.Location

class TalteTixCardWithSpeakerViewData(
    val coreData: TalteTixCoreCardViewData,
    val speakerDisplayString: CharSequence?
): ExtendedAgendaDisplayable, AgendaDisplayable {
    override val description: String?
        get() = coreData.description
    override val time: String
        get() = coreData.time
    override val location: Location?
        get() = coreData.location
    override val isFavorite: Boolean
        get() = coreData.isFavourite
    override val hasNote: Boolean
        get() = coreData.hasNote
    override val title: String
        get() = coreData.title
    override val certificates: List<CertificateData>
        get() = coreData.certificates
    override val tags: List<ChipItem>
        get() = coreData.tagChips
    override val category: String?
        get() = coreData.titlePrefix
    override val subtitle: String?
        get() = coreData.colorString
    override val htmlDescription: CharSequence?
        get() = coreData.sponsorsDisplayString
    /**
     * summary is the only property not taken from the core data; it returns the speaker text given
     * at construction.
     */
    override val summary: CharSequence?
        get() = speakerDisplayString
    override val details: String?
        get() = coreData.infoUrl

    /**
     * Two wrappers are equal when their core data are equal, using that class's field-by-field
     * equals, and their speaker texts are equal by the CharSequence's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalteTixCardWithSpeakerViewData) return false

        if (coreData != other.coreData) return false
        if (speakerDisplayString != other.speakerDisplayString) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coreData.hashCode()
        // Uses the same 31-multiplier combine as the core class; a null speaker text contributes
        // 0, so the hash stays consistent with equals.
        result = 31 * result + (speakerDisplayString?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TalteTixCoreCardViewDataWithSpeaker(coreData=$coreData, speakerDisplayString=$speakerDisplayString)"
    }
}
