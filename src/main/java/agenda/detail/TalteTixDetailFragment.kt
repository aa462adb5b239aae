/*
 * Shows the detail screen for one agenda item, built from a parcel passed in the fragment
 * arguments. The fragment binds the layout, wires debounced clicks and one-shot view model events
 * to navigation, then asks the view model to load the parcel. Each view state is drawn by the
 * nested renderer, which reads the fragment's animations, adapters, disposables and copy provider
 * directly. For that reason the animations are loaded and the collectors are registered before
 * load is called.
 */
package agenda.detail

import actionstate.ActionState
import actionstate.ActionStateView
import agenda5.EventDetailBinding
import app.agenda4.LocationTimeViewMode
import app.agenda4.bind
import app.agenda4.parseColorOrDefault
import app.agenda4.CertificateAdapter
import agenda3.AgendaRecyclerSetup
import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import basefragments.FullScreenDialogFragment
import beyondordinary.events.mobile.possible.R
import androidx.core.graphics.ColorUtils
import actionsconfig.setFavouriteState
import actionsconfig.setNoteState
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import app.ui.state.ParcelableBase
import taltetix.detail.viewmodel.TalteTixDetailViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import app.track.bindTrackNames
import app.participants.ui.ParticipantAdapter
import com.jakewharton.rxbinding4.view.clicks
import speaker.model.SpeakerInfoList
import sponsor.SponsorDetailsFragment
import sponsor.SponsorDetails
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.listeners.gone as makeGone
import app.ui.listeners.visible as makeVisible
import app.ui.listeners.openUrl

/**
 * Full-screen dialog that also acts as an ActionStateView, passing that role on to a helper
 * instead of implementing it itself.
 */
class TalteTixDetailFragment : FullScreenDialogFragment(R.layout.fragment_event_agenda_detail), ActionStateView {

    private val fragmentActionUiHelper = FragmentActionUiHelper()

    /**
     * Returning null means this screen reports no analytics screen event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null
    /**
     * Passes all four arguments unchanged to the helper, which shows action results and the
     * loader.
     */
    override fun showState(fragment: Fragment, uiCopiesFormatter: UiCopiesFormatter, observable: Observable<ActionState>, isShowingLoader: Observable<Boolean>) {
        fragmentActionUiHelper.showState(fragment, uiCopiesFormatter, observable, isShowingLoader)
    }

    /**
     * Resolved through the lazyViewModel delegate using the view model class.
     */
    val viewModel: TalteTixDetailViewModel by lazyViewModel(TalteTixDetailViewModel::class.java)

    /**
     * Both animations are assigned at the start of onViewCreated, before the renderer can read
     * them. Reading either earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var scaleInAnimation: Animation
    private lateinit var scaleOutAnimation: Animation

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Order matters: animations, then parcel, then bindings, collectors and click streams, and
     * load comes last so every subscriber is in place before the first result.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        scaleInAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_in_fade)
        scaleOutAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_out_fade)

        // The arguments parcel is stored under its class name
        val argsKey = TalteTixDetailParcel::class.java.name
        // The containsKey check turns a missing argument into null, which the next statement then
        // reports with its own message.
        val parcel: ParcelableBase? = if (arguments?.containsKey(argsKey) == true) {
            requireArguments().getParcelable(argsKey)
        } else {
            null
        }
        // A missing parcel fails fast with both class names. A parcel stored under the key but of
        // another ParcelableBase type fails on the cast with ClassCastException.
        val data = (parcel ?: throw IllegalStateException(
            "Parcel ${TalteTixDetailParcel::class.java.name} not found in ${TalteTixDetailFragment::class.java.name}",
        )) as TalteTixDetailParcel
        val binding = EventDetailBinding.bind(view)
        binding.tvTalteTixDetailScreenTitle.text = uiCopiesProvider.getCopy(UiCopyKey.DETAILS)

        // The speakers list is vertical. Its adapter is a fragment field, so each rendered state
        // only submits new lists to it.
        binding.rvSpeakers.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = speakersAdapter
        }

        val viewStateFlow = viewModel.observeState()

        // Each emitted ViewState goes to one renderer that holds the binding, root view, fragment
        // and parcel.
        viewStateFlow.collectLifecycleAware(this, AgendaStateRenderer(binding, view, this@TalteTixDetailFragment, data))

        // The loader flag is a constant true, so loading visibility comes only from the helper's
        // handling of the scope stream.
        showState(this, uiCopiesProvider, viewModel.scope, Observable.just(true))

        // Each participant event opens a new speaker bottom sheet in the child fragment manager.
        // The payload is stored under the SpeakerInfoList class name as key.
        viewModel.observeParticipantEvents().collectLifecycleAware(this) {
            val speakerListBottomSheet = SpeakerListBottomSheet().apply {
                arguments = bundleOf(SpeakerInfoList::class.java.name to it)
            }
            speakerListBottomSheet.show(childFragmentManager, SpeakerListBottomSheet::class.java.name)
        }
        // This sheet goes to the parent fragment manager, unlike the speaker sheet above. Its
        // payload is keyed by the SponsorDetails class name.
        viewModel.observeErrorEvents().collectLifecycleAware(this) {
            val sponsorDetailsBottomSheet = SponsorDetailsFragment().apply {
                arguments = bundleOf(SponsorDetails::class.java.name to it)
            }
            sponsorDetailsBottomSheet.show(parentFragmentManager, SponsorDetailsFragment::class.java.name)
        }

        // Each emitted value is handed to openUrl together with the child fragment manager.
        viewModel.observeNoteEvents().collectLifecycleAware(this) {
            requireContext().openUrl(childFragmentManager, it)
        }

        // debounce emits a click only after 500 ms with no further click, so a burst of taps
        // counts once. debounce delivers on a background scheduler, so observeOn moves the back
        // press to the main thread.
        binding.ivToolbarBack.clicks().debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }.addTo(disposables)

        binding.ilCoreAgendaView.tvDetails.clicks().debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.onInfoClicked()
            }.addTo(disposables)

        binding.ilCoreAgendaView.actionsConfig.ivStar.clicks().debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.onFavouriteClicked()
            }.addTo(disposables)

        binding.ilCoreAgendaView.actionsConfig.ivNote.clicks().debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.onNoteClicked()
            }.addTo(disposables)

        // Each outer emission carries an inner observable, which gets its own subscription added
        // to the same disposables. A null emission throws from the !! operator.
        speakersAdapter.participantClicks.subscribe {
            it!!.observable.subscribe { ShowErrorMessageLambda(this)(it) }.addTo(disposables)
        }.addTo(disposables)

        // Same nested pattern: each new tab click stream is subscribed and its selections go to
        // ShowSelectedCountLambda.
        showDaysAdapter.tabItems.subscribe { newClicks ->
            newClicks.subscribe { ShowSelectedCountLambda(this)(it) }.addTo(disposables)
        }.addTo(disposables)

        viewModel.load(data)
    }

    /**
     * The three adapters are created once per fragment instance, so they outlive a recreated view
     * and keep their last submitted lists.
     */
    private val speakersAdapter: ParticipantAdapter = ParticipantAdapter()
    private val showDaysAdapter: TalteTixDetailTabAdapter = TalteTixDetailTabAdapter()
    private val actionsAdapter: CertificateAdapter = CertificateAdapter()

    /**
     * Implements FlowCollector by delegating to a lambda. Each state sets the visibility of the
     * state container, loader, tab bar and tab content, so only one of them leads at a time.
     */
    private class AgendaStateRenderer(private val views: EventDetailBinding, private val rootView: View, private val fragment: TalteTixDetailFragment, private val data: TalteTixDetailParcel) : FlowCollector<TalteTixDetailViewModel.ViewState> by FlowCollector({ viewState ->
        when (viewState) {
            // Idle shows only the loader and hides the state container and both tab views.
            TalteTixDetailViewModel.ViewState.Idle -> {

                views.apply {
                    rlAgendaDetailStateContainer.makeGone()
                    pLoadingView.makeVisible()
                    llTabContainer.makeGone()
                    nsTabContent.makeGone()
                }
            }

            TalteTixDetailViewModel.ViewState.Empty -> {
                with(views) {
                    // The container is cleared before a fresh ErrorView is added, so repeated
                    // Empty states never stack error views.
                    rlAgendaDetailStateContainer.removeAllViews()
                    val errorView = ErrorView(fragment.requireContext())
                    rlAgendaDetailStateContainer.addView(errorView)
                    // These lookups depend on the ErrorView layout holding both ids. The retry
                    // button is hidden because there is nothing to retry for an empty result.
                    rlAgendaDetailStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                        fragment.uiCopiesProvider.getCopy(UiCopyKey.NO_RESULT_FOUND)
                    rlAgendaDetailStateContainer.findViewById<View>(R.id.bErrorRetry).makeGone()
                    rlAgendaDetailStateContainer.makeVisible()
                    llTabContainer.makeGone()
                    nsTabContent.makeGone()
                    pLoadingView.makeGone()
                }
            }

            is TalteTixDetailViewModel.ViewState.Error -> {
                views.apply {
                    rlAgendaDetailStateContainer.removeAllViews()

                    val errorView = ErrorView(fragment.requireContext())
                    val toast_error_generic = fragment.uiCopiesProvider.getCopy(UiCopyKey.RETRY)
                    // Retry is handled by SetEventLambda, built with the fragment and the original
                    // parcel.
                    errorView.showError(viewState.errorType, toast_error_generic, SetEventLambda(fragment, data))
                    rlAgendaDetailStateContainer.addView(errorView)

                    rlAgendaDetailStateContainer.makeVisible()
                    llTabContainer.makeGone()
                    nsTabContent.makeGone()
                    pLoadingView.makeGone()
                }
            }

            is TalteTixDetailViewModel.ViewState.DataLoaded -> {
                // DataLoaded hides the loader and state container and shows the tab views. The tab
                // bar may be hidden again further down when there are no tabs.
                views.run {
                    rlAgendaDetailStateContainer.makeGone()
                    pLoadingView.makeGone()
                    llTabContainer.makeVisible()
                    nsTabContent.makeVisible()

                    val displayables = viewState.coreDisplayables

                    // The background is the track color with alpha 20 out of 255, about 8%
                    // opacity. For example, an opaque red becomes a faint red tint. A null
                    // trackName throws here while the track view is requested.
                    if (viewState.showTrackView) {
                        val parsedColor =
                            rootView.context.parseColorOrDefault(displayables.colorString)
                        bindTrackNames(ilTrackTopicName,
                            topicTextColor = parsedColor,
                            backgroundColor = ColorUtils.setAlphaComponent(parsedColor, 20),
                            topicName = viewState.trackTopic,
                            trackName = viewState.trackName ?: throw IllegalArgumentException("Required value was null."),
                        )
                        ilTrackTopicName.root.makeVisible()
                        vDivider.makeVisible()
                        vDivider.setBackgroundColor(parsedColor)
                    }
                    ilCoreAgendaView.apply {
                        // Binds the shared core agenda layout from the whole state, using the
                        // fragment's disposables, child fragment manager and copy provider, in
                        // vertical location-time mode.
                        bind(
                            viewState,
                            fragment.disposables,
                            fragment.childFragmentManager,
                            fragment.uiCopiesProvider,
                            null,
                            LocationTimeViewMode.Vertical,
                            true,
                        )

                        // The adapter check makes the certificate list set up only on the first
                        // DataLoaded. Later states only submit new lists.
                        if (certificatesList.adapter == null) {
                            AgendaRecyclerSetup.setUp(this, fragment.actionsAdapter)
                        }

                        fragment.actionsAdapter.submitList(displayables.certificates)

                        actionsConfig.apply {
                            // Animations are passed only when the state's animate flag is set,
                            // otherwise null. Favourite and note use the same two Animation
                            // instances.
                            setFavouriteState(
                                isFavorite = viewState.isFavourite,
                                scaleOutAnimation = if (viewState.animateFavourite) fragment.scaleOutAnimation else null,
                                scaleInAnimation = if (viewState.animateFavourite) fragment.scaleInAnimation else null,
                            )
                            setNoteState(
                                noteAvailable = viewState.hasNote,

                                scaleOutAnimation = if (viewState.animateNote) fragment.scaleOutAnimation else null,
                                scaleInAnimation = if (viewState.animateNote) fragment.scaleInAnimation else null,
                            )
                        }
                    }

                    // An empty speaker list hides the list instead of showing an empty recycler.
                    with(viewState.speakers) {
                        if (isNotEmpty()) {
                            fragment.speakersAdapter.submitList(this)
                            rvSpeakers.makeVisible()
                        } else {
                            rvSpeakers.makeGone()
                        }
                    }
                    val description = displayables.description

                    // Both null and empty descriptions hide the body and its title together, so
                    // the title never shows without text.
                    if (!description.isNullOrEmpty()) {
                        tvDesc.setHtmlText(
                            description,
                            fragment.lifecycleScope,
                            fragment.childFragmentManager,
                        )
                        tvDesc.makeVisible()
                        tvDescriptionTitle.text = fragment.uiCopiesProvider.getCopy(UiCopyKey.DESCRIPTION)
                        tvDescriptionTitle.makeVisible()
                    } else {
                        tvDesc.makeGone()
                        tvDescriptionTitle.makeGone()
                    }
                    val showTabsDisplayable = viewState.tabCellViewModels
                    // The horizontal day tabs get their layout manager and adapter only once. When
                    // there are no tabs, the tab bar shown above is hidden again.
                    if (showTabsDisplayable.isNotEmpty()) {
                        with(rvShowDays) {
                            if (adapter == null) {
                                layoutManager = LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                                adapter = fragment.showDaysAdapter
                            }
                        }
                        fragment.showDaysAdapter.submitList(showTabsDisplayable)
                    } else {
                        llTabContainer.makeGone()
                    }
                }
            }
        }
    })
}
