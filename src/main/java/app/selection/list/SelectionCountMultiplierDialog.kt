/*
 * A dialog whose dismissal first plays a collapsing circular reveal on its root view and closes
 * the window only when that animation ends. callSuperDismiss closes it straight away with no
 * animation. The reveal helper is an extension on View, kept in the companion object so other code
 * can run the same collapse.
 */
package app.selection.list

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import beyondordinary.events.mobile.possible.R

@SuppressLint("InflateParams")
class SelectionCountMultiplierDialog constructor(context: Context) : Dialog(context) {

    override fun dismiss() {
        // super.dismiss runs inside the animation's end callback, so the window stays on screen
        // for the 300 ms collapse.
        findViewById<View>(R.id.clSelectionCountMultiplierDialogRoot).revealAndHide { super.dismiss() }
    }

    /**
     * Gives callers the base dismissal, since dismiss on this class always animates first.
     */
    fun callSuperDismiss() = super.dismiss()

    companion object {
        // Collapses the dialog root with a circular reveal from its bottom-left corner, then hides this view
        fun View.revealAndHide(onEnd: () -> Unit) {
            val rootLayout = findViewById<ViewGroup>(R.id.clSelectionCountMultiplierDialogRoot)
            val width = rootLayout.width
            val height = rootLayout.height
            // The larger side becomes the starting radius; for a 400 x 900 px root it is 900.
            val biggest = if (width < height) height else width

            // The circle is centred at x 0 and y equal to the height, which is the bottom-left
            // corner, and shrinks to radius 0.
            val anim = ViewAnimationUtils.createCircularReveal(
                rootLayout, 0, rootLayout.height, biggest.toFloat(), 0f
            )

            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator?) {
                    onEnd()
                    // onEnd runs before the receiver view is set invisible.
                    this@revealAndHide.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(p0: Animator?) {
                }

                override fun onAnimationCancel(p0: Animator?) {
                }

                override fun onAnimationStart(p0: Animator?) {
                }

            })
            anim.duration = 300
            anim.start()
        }
    }
}
