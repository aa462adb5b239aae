/*
 * Animator listener that writes the counter's total into the summary text when an animation
 * starts; the end, cancel and repeat callbacks do nothing.
 */
package app.selection.list

import android.animation.Animator
import com.norrovan.selections.data.SelectionRecipientListCounts
import zensaren.FragmentSelectionsRecipientListBinding

internal class CountAnimatorListener(
    private val binding: FragmentSelectionsRecipientListBinding,
    private val counter: SelectionRecipientListCounts
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // The total is read once at start, so changes during the animation do not reach the text
        // through this listener.
        binding.progressSummary.summaryText.text = counter.totalCount().toString()
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
