package actionsconfig

import android.view.animation.Animation
import android.widget.ImageView
import app.binding3.MentionLimitAlertBinding
import beyondordinary.events.mobile.possible.R

/**
 * Shows the star filled for a favourite and hollow otherwise. With both animations the icon
 * scales out, changes and scales back in.
 */
fun MentionLimitAlertBinding.setFavouriteState(isFavorite: Boolean, scaleOutAnimation: Animation? = null, scaleInAnimation: Animation? = null) =
    (ivStar as ImageView).swapIcon(if (isFavorite) R.drawable.ic_star_filled else R.drawable.ic_star, scaleOutAnimation, scaleInAnimation)

/** Shows the note icon filled when there is a note, in the same way. */
fun MentionLimitAlertBinding.setNoteState(noteAvailable: Boolean, scaleOutAnimation: Animation? = null, scaleInAnimation: Animation? = null) =
    (ivNote as ImageView).swapIcon(if (noteAvailable) R.drawable.ic_note_filled else R.drawable.ic_note, scaleOutAnimation, scaleInAnimation)

private fun ImageView.swapIcon(icon: Int, scaleOut: Animation?, scaleIn: Animation?) {
    if (scaleOut == null || scaleIn == null) {
        setImageResource(icon)
        return
    }
    scaleOut.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = Unit
        override fun onAnimationRepeat(animation: Animation) = Unit
        override fun onAnimationEnd(animation: Animation) {
            setImageResource(icon)
            startAnimation(scaleIn)
        }
    })
    startAnimation(scaleOut)
}
