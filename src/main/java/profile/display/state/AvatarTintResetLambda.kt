package profile.display.state

import android.graphics.drawable.Drawable
import ui.binding2.OrgHeaderBinding

/** Clears the image tint once a drawable has been loaded. */
class AvatarTintResetLambda(
    private val binding: OrgHeaderBinding,
) : Function1<Drawable?, Unit> {

    /**
     * Called with null too; the tint is cleared either way, so the loaded image keeps its own
     * colours.
     */
    override operator fun invoke(drawable: Drawable?) {
        val imageView = this.binding.orgImage
        imageView.imageTintList = null
    }
}
