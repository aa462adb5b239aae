/*
 * Base class for agenda view holders that bind with optional diff payloads. Each holder loads a
 * scale-in and a scale-out animation from resources once, and PayloadDispatcher reuses them when
 * it toggles the note and favourite icons.
 */
package agenda3

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import agenda.data.AgendaCellViewModel
import beyondordinary.events.mobile.possible.R

abstract class AnimatedViewHolder<T : AgendaCellViewModel>(binding: ViewGroup) :
    RecyclerView.ViewHolder(binding) {
    /**
     * payloads is null for a full bind; otherwise it holds the diff payloads.
     */
    abstract fun bind(item: T, payloads: List<Any>?)
    val scaleInAnimation: Animation = AnimationUtils.loadAnimation(binding.context, R.anim.scale_in_fade)
    val scaleOutAnimation: Animation =
        AnimationUtils.loadAnimation(binding.context, R.anim.scale_out_fade)
}
