package app.moreactions

import app.profilephoto.ProfilePhotoOptionsBottomsheet
import kotlin.jvm.internal.Lambda

/**
 * Does the same as ShowInfoDialog, opening the photo options sheet with the same tag.
 */
class ShowInfoDialogOnClick(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        ProfilePhotoOptionsBottomsheet().E1(
            fragment.s0(),
            MoreFragment::class.java.name,
        )
    }
}
