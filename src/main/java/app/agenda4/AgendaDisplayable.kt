/*
 * Read-only view of one agenda entry; the detail binder in this package reads it to fill a card's
 * title, time, location, tags, certificates and texts.
 */
package app.agenda4

import agenda.items.CertificateData
import app.ui.ChipItem
import com.norrovan.taltetix.data.Location

interface AgendaDisplayable {
    val isFavorite: Boolean
    val hasNote: Boolean
    val title: String
    val subtitle: String?
    val htmlDescription: CharSequence?
    val time: String
    val location: Location?
    val category: String?
    val tags: List<ChipItem>
    val details: String?
    val certificates: List<CertificateData>
    val description: String?
}
