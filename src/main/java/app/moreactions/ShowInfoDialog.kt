/*
 * Each call shows a new profile photo options bottom sheet in the fragment's child fragment
 * manager, tagged with MoreFragment's class name.
 */
package app.moreactions

import app.profilephoto.ProfilePhotoOptionsBottomsheet
import kotlin.jvm.internal.Lambda

class ShowInfoDialog(private val fragment: MoreFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        ProfilePhotoOptionsBottomsheet().show(
            fragment.childFragmentManager,
            MoreFragment::class.java.name,
        )
    }
}
