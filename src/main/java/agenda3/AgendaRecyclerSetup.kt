/*
 * Sets up a certificates list as an eight-column grid with 10 dp spacing between items, and
 * attaches the given adapter.
 */
package agenda3

import androidx.recyclerview.widget.GridLayoutManager
import agenda5.AgendaDetailBinding
import app.agenda4.CertificateAdapter
import dimens.dpToPx
import views.SpacingItemDecoration

object AgendaRecyclerSetup {
    fun setUp(binding: AgendaDetailBinding, adapter: CertificateAdapter) {
        binding.certificatesList.apply {
            layoutManager = GridLayoutManager(context, 8)
            // The converted dp value is truncated to whole pixels by toInt.
            addItemDecoration(SpacingItemDecoration(10f.dpToPx().toInt()))
            this.adapter = adapter
        }
    }
}
