/*
 * Shows the plugin selection screen and connects its views to a presenter that is obtained lazily
 * from a view-model provider. On view creation it reads the required PluginTypeParcelable argument
 * and binds the layout. It then hooks throttled click streams and text watchers to presenter calls
 * or helper functions, and observes filteredPlugins to render state. Only after that does it set
 * the selection state from the parcel and fill the labels with copies. Any emission on
 * selectionsLiveData closes the screen through a back press. newInstance stores the argument that
 * the view setup demands.
 */
package com.norrovan.plugins

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.ScreenAnalytics
import beyondordinary.events.mobile.possible.databinding.FragmentPluginSelectionBinding
import app.plugins.selection.ApplyItemsFunction
import app.plugins.selection.ClearSearchFunction
import app.plugins.selection.OnCloseFunction
import app.plugins.selection.PluginTypeParcelable
import app.plugins.selection.RefreshListFunction
import app.plugins.selection.SearchTextWatcher
import app.plugins.selection.SearchTextWatcherAlt
import app.plugins.selection.SetCountFunction
import app.plugins.selection.SetItemsFunction
import androidx.lifecycle.Observer
import app.ui.BaseFragment
import app.ui.FooterAdapter
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import listeners.SelectionOptionsAdapter
import listeners.SelectionSectionsAdapter
import staticdata.UiCopyKey
import java.util.concurrent.TimeUnit

class PluginSelectionFragment : BaseFragment(R.layout.fragment_plugin_selection) {
    /**
     * Created on the first read of presenter rather than when the fragment is constructed.
     */
    private val presenterLazy: Lazy<PluginsActivityView> =
        lazyViewModelFromProvider(PluginsActivityView::class.java)

    val presenter by presenterLazy


    /**
     * Builds each item by asking the presenter for that index, so presenter is first touched when
     * the adapter needs an item.
     */
    internal val selectionMapper = PluginSelectionAdapter { index ->
        presenter.createPluginItem(index)
    }
    internal val selectionRelay = SelectionSectionsAdapter()
    internal val tabRelay = FooterAdapter()

    /**
     * Lazy because it reads disposables and uiCopiesProvider only on first access. Passing this
     * fragment lets position clicks reach the presenter through PluginSelectionEventHandler.
     */
    internal val uiCopiesProviderLazy: Lazy<SelectionOptionsAdapter> = lazy {
        SelectionOptionsAdapter(
            disposables,
            uiCopiesProvider,
            PluginSelectionEventHandler(this)
        )

    }

    internal val applyRelay = FooterAdapter()

    internal val clearRelay = SortSelectionAdapter()
    /**
     * No analytics screen event is reported for this screen.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The argument is required: a missing key, or a null parcel under it, throws
        // IllegalStateException. If the stored parcel is another ParcelableBase type, the cast
        // fails with ClassCastException.
        val parcel = (arguments?.takeIf { bundle ->
            bundle.containsKey(PluginTypeParcelable::class.java.name)
        }?.getParcelable<ParcelableBase>(
            PluginTypeParcelable::class.java.name
        ) ?: throw IllegalStateException(
            "Parcel ${PluginTypeParcelable::class.java.name} not found in ${PluginSelectionFragment::class.java.name}"
        )) as PluginTypeParcelable

        val locationBinding = FragmentPluginSelectionBinding.bind(view)

        val viewBinding = locationBinding.cvPluginSelectionParent

        val selectionFilterBinding = locationBinding.ilTwoColumnFilter


        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed, not
        // the fragment.
        // Any value closes the screen (SwitchCallback's case 0; its other cases serve screens that
        // this app lacks).
        presenter.selectionsLiveData.observe(viewLifecycleOwner, Observer<Any?> { activity?.onBackPressedDispatcher?.onBackPressed() })

        // Options are stacked vertically.
        viewBinding.lstOptionsList.layoutManager =
            LinearLayoutManager(requireContext())
        (viewBinding.lstOptionsList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        viewBinding.lstOptionsList.itemAnimator = null


        viewBinding.ebSearchBar.setExpandedModeBackGroundColor(R.color.grey_120)
        viewBinding.ebSearchBar.setCornerRadius(
            R.dimen._25dp
        )

        // Each button stream keeps only the first click in a 500 ms window; for taps at 0, 200 and
        // 600 ms, the ones at 0 and 600 pass. The presenter receives the streams instead of this
        // fragment subscribing to them.
        presenter.bindClearAllClicks(viewBinding.tvClearAllFilters.clicks().throttleFirst(500, TimeUnit.MILLISECONDS))
        presenter.bindApplyClicks(viewBinding.clApplyFilter.clicks().throttleFirst(500, TimeUnit.MILLISECONDS))
        presenter.bindCancelClicks(viewBinding.actionClosePluginsSelection.clicks().throttleFirst(500, TimeUnit.MILLISECONDS))


        // A tapped tab's position goes to presenter.selectTab.
        viewBinding.btnPluginsSelection.setOnTabSelectedListener(TabSelectedListener(this))
        // The lookup is nullable, so no watcher is attached if the search bar has no etSearch
        // view.
        viewBinding.ebSearchBar.findViewById<EditText?>(R.id.etSearch)?.addTextChangedListener(
            SearchTextWatcherAlt(this)
        )

        // Subscriptions added to disposables are tied to that shared container rather than to this
        // method.
        disposables += clearRelay.positionClicks.subscribe(ApplyItemsFunction(this))

        disposables.add(selectionMapper.itemClicks.subscribe(SetItemsFunction(this)))


        // The filter panel buttons use a shorter 300 ms throttle, and their clicks are delivered
        // on the Android main thread.
        disposables.add(
            selectionFilterBinding.clearAllText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(OnCloseFunction(this))
        )
        disposables.add(
            selectionFilterBinding.closeText.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ClearSearchFunction(locationBinding, this))
        )
        disposables.add(
            selectionFilterBinding.applyContainer.clicks().throttleFirst(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(RefreshListFunction(this))
        )


        // This lookup is non-null typed, and the field is handed to the renderer.
        val searchText = viewBinding.ebSearchBar.findViewById<EditText>(R.id.etSearch)
        // Each filteredPlugins change passes through the adapter to the renderer. The cast is
        // unchecked, so the renderer receives whatever value type filteredPlugins holds.
        presenter.filteredPlugins.observe(
            viewLifecycleOwner,
            @Suppress("UNCHECKED_CAST")
            ObserverFunctionAdapter(PluginSelectionStateRenderer(locationBinding, this, searchText) as (Any?) -> Unit)
        )



        // The filter panel's own search field gets a separate watcher from the search bar's field.
        selectionFilterBinding.searchView.etSearch.addTextChangedListener(
            SearchTextWatcher(this)
        )



        // Changes to the selection count are passed to SetCountFunction.
        selectionRelay.selectionCountSignal.subscribe(SetCountFunction(this))


        // Called after the observers and listeners above are registered, and it uses the type read
        // from the argument.
        presenter.setSelectionState(selection = parcel.type)


        // All visible labels come from the copies provider; cancel, clear, filters and apply texts
        // each appear on two views.
        viewBinding.actionClosePluginsSelection.text = uiCopiesProvider.getCopy(UiCopyKey.CANCEL)
        viewBinding.tvPluginSelectionLabel.text = uiCopiesProvider.getCopy(UiCopyKey.FILTERS)
        selectionFilterBinding.closeText.text = uiCopiesProvider.getCopy(UiCopyKey.CANCEL)
        selectionFilterBinding.clearAllText.text = uiCopiesProvider.getCopy(UiCopyKey.CLEAR)
        viewBinding.tvClearAllFilters.text = uiCopiesProvider.getCopy(UiCopyKey.CLEAR)
        selectionFilterBinding.filtersLabel.text =
            uiCopiesProvider.getCopy(UiCopyKey.FILTERS)
        selectionFilterBinding.applyText.text = uiCopiesProvider.getCopy(UiCopyKey.APPLY)
        viewBinding.tvSelectionsFilterApply.text = uiCopiesProvider.getCopy(UiCopyKey.APPLY)

    }

    companion object Factory {
        /** No option is preselected. */
        const val NO_INDEX = -1


        /**
         * Stores the parcel under its class name, which is the same key onViewCreated requires.
         */
        @JvmStatic
        fun newInstance(parcelable: PluginTypeParcelable) = PluginSelectionFragment().apply {
            arguments = Bundle().apply {
                putParcelable(PluginTypeParcelable::class.java.name, parcelable)
            }
        }
    }

}
