/*
 * Hosts a two-page participant pager under an activity header whose count area changes with the
 * list mode passed in a ParticipantListHostParcel. onViewCreated reads that parcel, subscribes to
 * the view model's streams and click streams, fills the header, and only then starts the view
 * model. Back presses are held back until the view model reports final counts: the counts go to
 * ParticipantCountsCallbacks, the interceptor removes itself, and the back press is sent again.
 * The count helpers write styled text into the shared header binding.
 */
package app.animation

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import app.binding3.FragmentParticipantListHostBinding
import com.norrovan.base.utils.collectLifecycleAware
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import app.activityselection.ActivityAction
import activityselection2.showActivityDialog
import app.analytics.ScreenAnalytics
import app.chat.PagerMode
import participation.ParticipationStatus
import participantlist.toDisplayStatus
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import text.utils.dpToPx
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.BaseFragment

class ParticipantListHostFragment : BaseFragment(R.layout.fragment_participant_list_host) {

    // ViewModel via assisted factory
    val viewModel: ParticipantListViewModelContract by lazyAssistedViewModel<ParticipantListViewModelContract, ParticipantListViewModel.ViewModelFactory>{ factory ->
        val key = ParticipantListHostParcel::class.java.name
        // The parcel is stored under its own class name as the key; a missing parcel throws, so
        // the view model can never be built without one.
        val parcel = arguments?.takeIf { it.containsKey(key) }?.getParcelable<ParticipantListHostParcel>(key)
            ?: error("Parcel $key not found in ${ParticipantListHostFragment::class.java.name}")
        factory.create(parcel)
    }

    // View binding via delegate
    private val binding by viewBinding(FragmentParticipantListHostBinding::bind)

    /**
     * Returns null, so this fragment provides no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    /**
     * Enabled from the start, so every back press first asks the view model for counts instead of
     * leaving the screen.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.emitCounts()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is dropped together with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)

        val parcel =
            arguments
                ?.takeIf { it.containsKey(ParticipantListHostParcel::class.java.name) }
                ?.getParcelable<ParticipantListHostParcel>(ParticipantListHostParcel::class.java.name)
                ?: error(
                    "Parcel ${ParticipantListHostParcel::class.java.name} not found in ${ParticipantListHostFragment::class.java.name}"
                )
        // Sets up the count area per mode; any mode not listed leaves it as laid out.
        when (parcel.activityParticipantListMode) {
            ParticipantListMode.EXPLORE_PARTICIPANTS,
            ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS,
            -> {
                // The first render uses the parcel's counts without animation. Later attendance
                // events carry their own animate flag.
                animateCounts(binding, false, parcel.attendedCount, parcel.scheduledCount)
                collectLifecycleAware(viewModel.getAttendanceEvents()) { attendanceEvent ->
                    animateCounts(
                        binding,
                        attendanceEvent.first,
                        attendanceEvent.second,
                        attendanceEvent.third,
                    )
                }
            }

            ParticipantListMode.MANAGE_ATTENDEES -> {
                binding.clActivityDesc.tvAttendedParticipantCount.hide()
                binding.clActivityDesc.clAttendedCount.hide()
                // removedCount is passed in the slot named newAttendedCount, so it appears as the
                // cancelled figure and scheduledCount as the unattended one.
                showCancelledCounts(binding, parcel.removedCount, parcel.scheduledCount)
                collectLifecycleAware(viewModel.getParticipantCounts()) { participantCount ->
                    showCancelledCounts(binding, participantCount.first, participantCount.second)
                }
            }
            ParticipantListMode.NOTIFY -> {
                binding.clActivityDesc.clAttendedCount.hide()
            }
            else -> {
                /* no-op */
            }
        }
        // Each edit event opens an activity dialog saying check-in has not started, with a close
        // button.
        collectLifecycleAware(viewModel.getEditEvents()) {
            showActivityDialog(requireContext(), uiCopiesProvider, ActivityAction.ASSOCIATE_PROGRAM_ACTIVITY_CHECKIN_NOT_STARTED, UiCopyKey.CLOSE)
        }
        collectLifecycleAware(viewModel.getInviteEvents()) {
            // Flips between page 0 and page 1 with a smooth scroll. The swap icon is set to the
            // page it would switch to next: the QR icon while on page 1, the add-person icon while
            // on page 0.
            if (binding.viewPager.currentItem == 0) {
                binding.viewPager.setCurrentItem(1, true)
                binding.clActivityDesc.ivPager.setImageDrawable(AppCompatResources.getDrawable(binding.clActivityDesc.ivPager.context, R.drawable.ic_qr_code_scanner))
            } else {
                binding.viewPager.setCurrentItem(0, true)
                binding.clActivityDesc.ivPager.setImageDrawable(AppCompatResources.getDrawable(binding.clActivityDesc.ivPager.context, R.drawable.ic_person_add_list))
            }
        }
        // Null or empty states are ignored. A non-empty state replaces the adapter on every
        // emission, which resets the page to the parcel's starting mode.
        collectLifecycleAware(viewModel.getState()) { state ->
            if (!state.isNullOrEmpty()) {
                // Swiping is off, so pages change only through invite events.
                binding.viewPager.isUserInputEnabled = false
                binding.viewPager.adapter =
                    ParticipantPagerAdapter(this, state)
                when (parcel.viewType) {
                    ScanMode.QR -> {
                        // QR mode opens on page 0 and LIST mode on page 1, without animation; the
                        // icon shows the other page.
                        binding.viewPager.setCurrentItem(0, false)
                        binding.clActivityDesc.ivPager.setImageDrawable(AppCompatResources.getDrawable(binding.clActivityDesc.ivPager.context, R.drawable.ic_person_add_list))
                    }
                    ScanMode.LIST -> {
                        binding.viewPager.setCurrentItem(1, false)
                        binding.clActivityDesc.ivPager.setImageDrawable(AppCompatResources.getDrawable(binding.clActivityDesc.ivPager.context, R.drawable.ic_qr_code_scanner))
                    }
                }
            }
        }
        // Registered in every mode, not only the ones handled in the switch above.
        collectLifecycleAware(viewModel.getAttendanceEvents()) { attendanceEvent ->
            animateCounts(
                binding,
                attendanceEvent.first,
                attendanceEvent.second,
                attendanceEvent.third,
            )
        }
        // Completes a back press held by backPressedCallback. For counts (3, 10, 2) the map is
        // Attended 3, Unattended 10 - 3 = 7, Unaccepted 2.
        collectLifecycleAware(viewModel.getCountEvents()) {
            ParticipantCountsCallbacks.participantCountsCallback?.invoke(
                Pair(
                    parcel.activityId,
                    mapOf(
                        ParticipationStatus.Attended to it.first,
                        ParticipationStatus.Unattended to (it.second - it.first),
                        ParticipationStatus.Unaccepted to it.third
                    )
                )
            )
            // Removing the callback before re-dispatching lets the back press through; otherwise
            // it would reach emitCounts again.
            backPressedCallback.remove()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // The flag enables or disables the swap button and controls whether it can take focus.
        collectLifecycleAware(viewModel.getToggleEvents()) {
            binding.clActivityDesc.cvSwapPager.isEnabled = it
            binding.clActivityDesc.cvSwapPager.isFocusable = it
        }
        // debounce emits the last click only after 500 ms without clicks, on a background
        // scheduler, so observeOn moves the handler back to the main thread.
        binding.clActivityDesc.ivParticipantListBack.clicks()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // This goes through the same dispatcher, so a back tap also waits for the count
                // round trip.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }.addTo(disposables)
        binding.clActivityDesc.cvSwapPager.clicks()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.dispatchEditOrInvite()
            }.addTo(disposables)
        binding.clActivityDesc.tvLocation.text = parcel.location
        binding.clActivityDesc.tvDateTime.text = parcel.dateTimeDisplayable
        binding.clActivityDesc.tvActivityName.text = parcel.screenTitle
        // Controls the swap button and whether the count area takes clicks; only
        // MARK_ATTENDANCE_OF_PARTICIPANTS makes it interactive.
        when (parcel.activityParticipantListMode) {
            ParticipantListMode.EXPLORE_PARTICIPANTS,
            ParticipantListMode.MANAGE_ATTENDEES,
            ParticipantListMode.NOTIFY,
            -> {
                binding.clActivityDesc.cvSwapPager.hide()
                binding.clActivityDesc.clAttendedCount.isClickable = false
                binding.clActivityDesc.clAttendedCount.isFocusable = false
            }
            ParticipantListMode.MARK_ATTENDANCE_OF_PARTICIPANTS -> {
                binding.clActivityDesc.ivPager.show()
                binding.clActivityDesc.clAttendedCount.isClickable = true
                binding.clActivityDesc.clAttendedCount.isFocusable = true
                // With PagerMode.NONE there is only the list, so the swap button stays hidden.
                if (parcel.badgeScanType != PagerMode.NONE) {
                    binding.clActivityDesc.cvSwapPager.show()
                } else {
                    binding.clActivityDesc.cvSwapPager.hide()
                }
            }
            else -> {
                /* no-op */
            }
        }
        // Called after every collector and click stream is set up.
        viewModel.start()
    }

    /**
     * Posting to the count TextView delays the AttendedCountAnimator until the current main-thread
     * work, including the rest of onViewCreated, has finished.
     */
    fun animateCounts(
        binding: FragmentParticipantListHostBinding,
        animate: Boolean,
        newAttendedCount: Int,
        newTotalCount: Int,
    ) {
        binding.clActivityDesc.tvAttendedParticipantCount.post(AttendedCountAnimator(newAttendedCount, newTotalCount, binding, this, animate))
    }

    /**
     * Sets the attended number on its own and builds the total line as two spans. For a total of
     * 12 it reads "<OF copy> 12" in 16sp semibold white, then " <checked-in copy>" in white_83.
     */
    fun showCounts(
        binding: FragmentParticipantListHostBinding,
        newAttendedCount: Int,
        newTotalCount: Int,
    ) {
        val builder = SpannableBuilder()

        val of = "${uiCopiesProvider.get(UiCopyKey.OF)} $newTotalCount"
        builder.append(
            typefaceSpan = ColorSpan()
                .apply {
                    // The size comes from the fragment's binding property; the font and colour
                    // come from the binding parameter's context.
                    setTextSize(this@ParticipantListHostFragment.binding.root.context.resources.getDimensionPixelOffset(R.dimen._16sp))
                    setTypeface(ResourcesCompat.getFont(binding.clActivityDesc.tvAttendedParticipantCount.context, R.font.semibold))
                    setColor(ContextCompat.getColor(binding.clActivityDesc.tvAttendedParticipantCount.context, R.color.white))
                },
            word = of,
        )
        val attended = " ${uiCopiesProvider.get(ActivityAction.CHECKED_IN)}"
        builder.append(
            typefaceSpan = ColorSpan()
                .apply {
                    setColor(ContextCompat.getColor(binding.clActivityDesc.tvAttendedParticipantCount.context, R.color.white_83))
                },
            word = attended,
        )
        // Both texts are written through the fragment's binding property, not the parameter.
        this.binding.clActivityDesc.tvTotalParticipantCount.text = builder.build()
        this.binding.clActivityDesc.tvAttendedParticipantCount.text = newAttendedCount.toString()
    }

    /**
     * Despite the parameter names, the text reads "<unattended copy> (newTotalCount),
     * <admin-cancelled copy> (newAttendedCount)". For example, totals 8 and 2 show "(8)" then
     * "(2)".
     */
    fun showCancelledCounts(
        binding: FragmentParticipantListHostBinding,
        newAttendedCount: Int,
        newTotalCount: Int,
    ) {
        val builder = SpannableBuilder()
        val total =
            "${uiCopiesProvider.get(
                ParticipationStatus.Unattended.toDisplayStatus(),
            )} ($newTotalCount)" +
                ", ${uiCopiesProvider.get(
                    ParticipationStatus.AdminCancelled.toDisplayStatus(),
                )} ($newAttendedCount)"
        builder.append(
            typefaceSpan = ColorSpan()
                .apply {
                    setColor(ContextCompat.getColor(binding.clActivityDesc.tvTotalParticipantCount.context, R.color.white_83))
                },
            word = total,
        )
        binding.clActivityDesc.tvTotalParticipantCount.text = builder.build()
        // A plain float is taken as sp, so this replaces the layout's text size with 15sp.
        binding.clActivityDesc.tvTotalParticipantCount.textSize = 15f
        // 12dp is converted to pixels for the current density and applied on all four sides.
        val padding = dpToPx(12f).toInt()
        binding.clActivityDesc.tvTotalParticipantCount.setPadding(padding, padding, padding, padding)
    }

    /**
     * Animator listener that writes the final counts when an animation starts rather than when it
     * ends; the other three callbacks do nothing.
     */
    inner class ShowCountsOnStartListener(
        private val binding: FragmentParticipantListHostBinding,
        private val attendedCount: Int,
        private val scheduledCount: Int,
    ) : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            /* no-op */
        }

        override fun onAnimationEnd(animation: Animator) {
            /* no-op */
        }

        override fun onAnimationRepeat(animation: Animator) {
            /* no-op */
        }

        override fun onAnimationStart(animation: Animator) {
            // The counts stored when the listener was built are written, whatever the animation
            // later shows.
            showCounts(binding, attendedCount, scheduledCount)
        }
    }

    companion object
}
