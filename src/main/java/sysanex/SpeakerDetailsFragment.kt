/*
 * Shows one speaker's details from a view model. The fragment reads the speaker parcel from its
 * arguments and hands it to showSpeaker as the last step of onViewCreated, after every collector
 * and click subscription is registered. speakerState switches the composed card between no-result,
 * loading, error and loaded layouts by toggling the state container, loading view, data group and
 * two icons. noteState swaps and animates the favourite and note icons, and bookmarkState opens a
 * PDF by id. Click streams are throttled and kept in the shared disposables, while action states
 * go to a FragmentActionUiHelper.
 */
package sysanex

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper

import beyondordinary.events.mobile.possible.R

import actionstate.ActionState
import actionstate.ActionStateView
import app.agenda.ParticipationKeyType
import app.analytics.ScreenAnalytics
import app.binding3.ComposedCardBinding
import app.ui.listeners.hide
import app.ui.listeners.openPdf
import app.ui.listeners.visible
import app.ui.state.ParcelableBase
import speakers2.SpeakerCardBinder
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.BaseFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo

import java.util.concurrent.TimeUnit

class SpeakerDetailsFragment : BaseFragment(R.layout.fragment_speaker_details), ActionStateView {

    override fun getScreenEvent(): ScreenAnalytics? {
        return null
    }

    private val actionUiHelper = FragmentActionUiHelper()

    /**
     * Forwards all four arguments unchanged to actionUiHelper, so how action states and the
     * loading flag are shown is decided entirely by the helper.
     */
    override fun showState(
        fragment: Fragment,
        uiCopiesFormatter: UiCopiesFormatter,
        observable: Observable<ActionState>,
        loading: Observable<Boolean>
    ) {
        actionUiHelper.showState(
            fragment,
            uiCopiesFormatter,
            observable,
            loading
        )
    }

    /**
     * Loaded in onViewCreated because a context is needed; reading either before then throws
     * UninitializedPropertyAccessException. The same two instances are shared by the favourite and
     * note icons.
     */
    private lateinit var scaleInAnimation: Animation
    private lateinit var scaleOutAnimation : Animation
    private val sessionAdapter = SpeakerSessionAdapter(disposables)

    val viewModel by lazyViewModelFromProvider<SysaNexViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scaleInAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in_fade)
        scaleOutAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out_fade)

        val binding = ComposedCardBinding.bind(view)

        // Each branch sets the visibility of the container, loading view, data group and both
        // icons itself, so any state fully replaces the previous layout whatever order states
        // arrive in.
        viewModel.speakerState.collectLifecycleAware(this@SpeakerDetailsFragment) {
            when (it) {

                // no result state
                is SysaNexViewModel.UiState.NoResult -> {
                    with(binding) {
                        // Cleared before adding a fresh ErrorView so repeated NoResult or Error
                        // emissions do not stack error views in the container.
                        rlSysaNexStateContainer.removeAllViews()
                        val errorView = ErrorView(requireContext())
                        rlSysaNexStateContainer.addView(errorView)
                        // The lookup runs on the container, so it finds the views inside the
                        // ErrorView just added; the retry button is then hidden because an empty
                        // result offers no retry.
                        rlSysaNexStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                            uiCopiesProvider.formatCopy(
                                UiCopyKey.NO_RESULT_FOUND
                            )
                        rlSysaNexStateContainer.findViewById<View>(R.id.bErrorRetry).hide()
                        rlSysaNexStateContainer.visible()
                        gData.hide()
                        pLoadingView.hide()
                        ivFav.hide()
                        ivNotes.hide()
                    }
                }

                // data loading state
                is SysaNexViewModel.UiState.Loading -> {
                    with(binding) {
                        // Only hidden, not cleared: an earlier error view stays as a child until
                        // the next NoResult or Error branch removes it.
                        rlSysaNexStateContainer.hide()
                        pLoadingView.visible()
                        gData.hide()
                        ivFav.hide()
                        ivNotes.hide()
                    }
                }

                is SysaNexViewModel.UiState.Error -> {

                    with(binding) {
                        rlSysaNexStateContainer.removeAllViews()
                        val errorView = ErrorView(requireContext())
                        // The error type comes from the state and the button label from the RETRY
                        // copy; a SysaNexArgsLoader built from this fragment is passed as the
                        // third argument.
                        errorView.showError(
                            it.errorType,
                            uiCopiesProvider.formatCopy(UiCopyKey.RETRY),
                            SysaNexArgsLoader(this@SpeakerDetailsFragment)
                        )
                        rlSysaNexStateContainer.addView(errorView)
                        rlSysaNexStateContainer.visible()
                        pLoadingView.hide()
                        gData.hide()
                        ivFav.hide()
                        ivNotes.hide()
                    }
                }


                is SysaNexViewModel.UiState.DataLoaded -> {
                    with(binding) {

                            SpeakerCardBinder.bindSpeakerCard(
                                ilSpeakerInfo,
                                it.imageUrl,
                                it.name,
                                it.jobTitle,
                                it.company,
                                it.socialMediaUrl
                            )
                            tvDesc.setHtmlText(it.bio, lifecycleScope, childFragmentManager)

                            // update title
                            val title = uiCopiesProvider.formatCopy(
                                ParticipationKeyType.SPEAKER_SESSION_TITLE,
                                it.firstName
                            )

                            // The title is only assigned when there are sessions, so with an empty
                            // list tvSessionName keeps whatever text it already had.
                            if (it.sessions.isNotEmpty()) {
                                // set the text
                                tvSessionName.text = title
                            }

                        // Set up on the first DataLoaded only; later emissions skip this block and
                        // just submit a new list to the same adapter. Nested scrolling is turned
                        // off so the list scrolls with its parent.
                        if (rvSessionContainer.adapter == null) {
                            rvSessionContainer.layoutManager = LinearLayoutManager(requireContext())
                            rvSessionContainer.adapter = sessionAdapter
                            rvSessionContainer.isNestedScrollingEnabled = false
                        }
                        sessionAdapter.submitList(it.sessions)
                        pLoadingView.hide()
                        rlSysaNexStateContainer.hide()
                        gData.visible()
                        ivFav.visible()
                        ivNotes.visible()
                    }
                }
            }
        }

        // viewModel.scope is passed as the action state stream and visibilitySubject as the
        // loading stream, both going straight to actionUiHelper.
        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)

        viewModel.noteState.collectLifecycleAware(this@SpeakerDetailsFragment

        ) {
            // A null note state is ignored and both icons keep their current image.
            it?.let {
                // Example: hasFavourite true sets the filled bookmark and picks scaleOutAnimation;
                // false sets the outline and picks scaleInAnimation. The image always changes, but
                // the animation plays only when animateFavourite is true.
                val favouriteAnimation = if (it.hasFavourite) {
                    binding.ivFav.setImageResource(R.drawable.ic_bookmark)
                    scaleOutAnimation
                } else {
                    binding.ivFav.setImageResource(R.drawable.ic_bookmark_border)
                    scaleInAnimation
                }
                // icon animation
                if (it.animateFavourite) {
                    binding.ivFav.startAnimation(
                        favouriteAnimation
                    )
                }

                // update icon based on the note state
                val noteAnimation = if (it.hasNote) {
                    binding.ivNotes.setImageResource(R.drawable.ic_note_filled)
                    scaleOutAnimation
                } else {
                    binding.ivNotes.setImageResource(R.drawable.ic_note)
                    scaleInAnimation
                }
                // icon animation
                if (it.animateNote) {
                    binding.ivNotes.startAnimation(
                        noteAnimation
                    )
                }
            }
        }

        // throttleFirst keeps the first click and drops any others within 500 ms, so a double tap
        // calls showError once; the callback runs on the main thread.
        binding.ivFav.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.showError() }
            .addTo(disposables)

        // Same throttle as the favourite icon; disposables.add here does the same as addTo above.
        disposables.add(
            binding.ivNotes.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.hideLoading() }
        )

        // Positions emitted by the session adapter are forwarded to showTab on the main thread,
        // without throttling.
        disposables.add(
            sessionAdapter.positionFlow
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.showTab(it) }
        )

        // No observeOn here; if the fragment has no activity, the safe calls make the click do
        // nothing.
        disposables.add(
            binding.ivBack.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { activity?.onBackPressedDispatcher?.onBackPressed() }
        )

        disposables.add(
            binding.ilSpeakerInfo.tvSocialMediaUrl.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { viewModel.showLoading() }
        )

        // Each id emitted by bookmarkState opens a PDF through the fragment's context and child
        // fragment manager.
        viewModel.bookmarkState.collectLifecycleAware(this@SpeakerDetailsFragment

        ) { id ->
        this@SpeakerDetailsFragment.requireContext().openPdf(
                this@SpeakerDetailsFragment.childFragmentManager,
                id
            )
        }

        // the speaker to show is passed as a parcel in the arguments
        val parcelName = SysaNexParcel::class.java.name
        // If arguments are null, the comparison with true is false, so missing arguments and a
        // missing key both leave parcel null and reach the exception below.
        val parcel: ParcelableBase? = if (arguments?.containsKey(parcelName) == true) {
            requireArguments().getParcelable(parcelName)
        } else {
            null
        }
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel ${SysaNexParcel::class.java.name} not found in ${SpeakerDetailsFragment::class.java.name}"
            )
        }
        // The cast fails with ClassCastException if another ParcelableBase type was stored under
        // this key. The call comes last so every collector above is already registered.
        viewModel.showSpeaker(parcel as SysaNexParcel)
    }

    companion object {
        const val defaultIndex = 0
    }
}
