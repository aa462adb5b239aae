package app.myinfo2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import myinfo.MyInfoTabParcel
import myinfo.ui.form.MyInfoDynamicFormFragment

/**
 * Custom ViewPager2 adapter that creates a [MyInfoDynamicFormFragment] for each tab
 * from the [MyInfoTabParcel] of its position.
 *
 * @property cells A mapping of tab position to the [MyInfoTabParcel] required to create the tab fragment.
 * @param fragment the reference to the [MyInfoHostFragment]
 */
internal class TabPagerAdapter(
    fragment: MyInfoHostFragment,
    private val cells: Map<Int, MyInfoTabParcel>,
): FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // A position outside the map means the pager item count and the tab map disagree, which is
        // treated as a programming error.
        val creationCallback = cells[position]
            ?: throw IllegalStateException("Invalid position received in creation of tab")
        val participantRole = creationCallback.participantRole
            ?: throw IllegalStateException("Invalid position received in creation of tab")
        // The map is read a second time here, but this gives the same entry as creationCallback
        // because the map is not changed in between.
        val refreshCallback = cells[position]?.refreshTriggerCallBack
        checkNotNull(refreshCallback) { "Refresh callback is null" }

        // The arguments are passed through a Bundle so the pager can recreate the fragment after
        // process death, while the callback still has to be reachable through
        // PendingCallbackHolder.
        return MyInfoDynamicFormFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    MyInfoTabParcel::class.java.name,
                    MyInfoTabParcel(
                        participantRole = participantRole,
                        refreshTriggerCallBack = refreshCallback
                    )
                )
            }
        }
    }

    /**
     * The count follows the map size, so the positions are expected to be the keys 0 to size - 1
     * with no gaps.
     */
    override fun getItemCount() = cells.size
}
