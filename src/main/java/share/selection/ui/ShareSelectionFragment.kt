/*
 * Hosts the share-selection screen. onViewCreated reads a NorleVikParcel from the arguments, sets
 * the fixed texts, renders the view model's LiveData state through ShareSelectionStateRenderer,
 * wires the close button and row clicks, and then calls start with the parcel. binding33, adapter
 * and viewModel33 are public so that the renderer and the retry handler can drive the views and
 * restart loading.
 */
package share.selection.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.selections.databinding.FragmentShareSelectionBinding
import beyondordinary.events.mobile.possible.R
import actionstate.ActionState
import actionstate.ActionStateView
import app.ui.BaseFragment
import app.ui.state.ParcelableBase
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import copies.CopyKeys
import com.norrovan.core.platformutils.viewbinding.viewBinding
import java.util.concurrent.TimeUnit

internal class ShareSelectionFragment
    : BaseFragment(R.layout.fragment_share_selection), ActionStateView {

    companion object {
    }

    // Reading viewModel.value forces the lazy view model to be created on first use.
    override fun getScreenEvent() = viewModel.value
    private val uiActionHelper = FragmentActionUiHelper()

    private val viewModel : Lazy<ShareSelectionContract> =
            lazyViewModelFromProvider(ShareSelectionContract::class.java)

    private val binding by viewBinding(
            viewBindingFactory = ShareSelectionBinder.BINDER)
    val binding33 : FragmentShareSelectionBinding get() {
        return binding
    }

    // The adapter is created with the fragment and uses its disposables. The renderer attaches it
    // to the RecyclerView only when no adapter is set yet.
    val adapter = ParticipantSelectionAdapter(disposables)
    val viewModel33 : ShareSelectionContract
        get() {
            return viewModel.value
        }

    override fun showState(fragment : Fragment,
                                 uiCopiesProvider : UiCopiesFormatter,
                                 observable : Observable<ActionState>,
                                 visibility : Observable<Boolean>) {
        uiActionHelper.showState(fragment, uiCopiesProvider, observable, visibility)
    }

    override fun onViewCreated(view : View,
                               savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The participant parcel is passed in the fragment arguments
        val key = NorleVikParcel::class.java.name
        // With no arguments, the safe call yields null. With the key absent, it yields false. Both
        // leave parcelable null and lead to the IllegalStateException below.
        val parcelable = arguments?.containsKey(key)?.let {
            if (it) {
                val bundle = requireArguments()
                bundle.getParcelable<ParcelableBase>(key)
            } else null
        }
        // A stored parcelable that is some other ParcelableBase fails this cast with
        // ClassCastException.
        val participantParcel = (parcelable ?:
                throw IllegalStateException("Parcel ${NorleVikParcel::class.java.name} " +
                        "not found in ${ShareSelectionFragment::class.java.name}")) as NorleVikParcel

        binding33.tvShareSelectionsClose.text = uiCopiesProvider.formatCopy(UiCopyKey.CANCEL)
        binding33.tvShareSelectionsTitle.text = uiCopiesProvider.formatCopy(CopyKeys.SHARE_SELECTION_TITLE)
        binding33.tvDisplayNoteShareSelection.text = uiCopiesProvider.formatCopy(CopyKeys.SHARE_SELECTION_TOP_NOTE)

        // LiveData delivers states to this observer only while the view lifecycle is at least
        // started, and removes the observer when the view is destroyed.
        viewModel33.state.observe(viewLifecycleOwner,
                LiveDataObserverAdapter(ShareSelectionStateRenderer(
                        fragment = this,
                        participantParcel = participantParcel)))
        showState(this, uiCopiesProvider, viewModel33.scope,
                visibilitySubject)

        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap causes only one back press.
        val closeClicks = binding33.tvShareSelectionsClose
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
        // The subscription is kept in disposables so it is released together with the fragment's
        // other subscriptions.
        disposables.add(closeClicks)

        adapter.onParticipantClick = {
            viewModel33.itemClicked(it)
        }
        // start runs last, so the states it produces find the observer and the click handler
        // already attached.
        viewModel33.start(participantParcel)
    }
}
