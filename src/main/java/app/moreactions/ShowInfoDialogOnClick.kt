/*
 * Behaves the same as ShowInfoDialog: any invocation opens a new ProfilePhotoOptionsBottomsheet on
 * the child fragment manager, under MoreFragment's class-name tag.
 */
package app.moreactions

import app.profilephoto.ProfilePhotoOptionsBottomsheet
import kotlin.jvm.internal.Lambda

class ShowInfoDialogOnClick(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        ProfilePhotoOptionsBottomsheet().show(
            fragment.childFragmentManager,
            MoreFragment::class.java.name,
        )
    }
}
