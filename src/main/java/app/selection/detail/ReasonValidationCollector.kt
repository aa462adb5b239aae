/*
 * Shows the validation state of the reason field from a nullable message. Null means valid, which
 * gives the normal stroke color and hides the error text; a message turns the stroke red and
 * displays that message.
 */
package app.selection.detail

import androidx.core.content.ContextCompat
import beyondordinary.events.mobile.possible.R
import app.ui.listeners.ViewVisibility
import kotlinx.coroutines.flow.FlowCollector
import text.utils.dpToPx

internal class ReasonValidationCollector(
    private val fragment: SelectionParticipantDetailFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The width is reset on every value; toInt truncates the converted size, so 1.8 px becomes
        // 1.
        fragment.binding.tilAddReason.setBoxStrokeWidth(dpToPx(0.6f).toInt())
        if (value == null) {
            fragment.binding.tilAddReason.setBoxStrokeColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.selection_reason,
                ),
            )
            ViewVisibility.hide(fragment.binding.tvAddReasonValidationError)
        } else {
            fragment.binding.tilAddReason.setBoxStrokeColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    R.color.red_110,
                ),
            )
            fragment.binding.tvAddReasonValidationError.text = value
            ViewVisibility.show(fragment.binding.tvAddReasonValidationError)
        }
    }
}
