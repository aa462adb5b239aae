package app.progress

import android.animation.ValueAnimator
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * Listener for progress animations.
 *
 * @property progressBar The progress bar associated with the animation.
 */
public class ProgressAnimationListener(public val progressBar : CircularProgressBar) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Called on animation update.
     *
     * @param animator The value animator that is updating.
     */
    override fun onAnimationUpdate(animator : ValueAnimator) {
        // Values that are not Float are ignored, so a mistyped animator leaves the bar unchanged
        // rather than throwing.
        val value = animator.animatedValue as? Float
        if (value != null) {
            val progress = value.toFloat()
            val bar = this.progressBar
            if (bar.indeterminateMode) {
                CircularProgressBar.b(bar, progress)
            } else {
                bar.progress = progress
            }
            // Checked again after the update above, so the angle only follows progress while
            // indeterminate.
            if (bar.indeterminateMode) {
                // Progress is mapped to degrees, starting from the top of the circle
                val angle = progress * 360 / 100
                CircularProgressBar.c(bar, (if (!CircularProgressBar.e(bar.V)) -angle else angle) + 270.0f)
            }
        }
    }

}
