/*
 * Compares certificates for the list adapter; both checks answer false, so each submitted list is
 * treated as entirely new rows.
 */
package app.agenda4

import agenda.items.CertificateData
import androidx.recyclerview.widget.DiffUtil

class AgendaItemDiffCallback : DiffUtil.ItemCallback<CertificateData>() {
    override fun areItemsTheSame(oldItem: CertificateData, newItem: CertificateData): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: CertificateData, newItem: CertificateData): Boolean {
        return false
    }
}
