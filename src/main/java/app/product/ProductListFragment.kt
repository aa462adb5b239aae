/*
 * Shows the profile's product list and keeps it in step with the view model: states collected from
 * `getEvents()` switch which of the progress bar, list, add-product card and error container are
 * visible. The `OrganizationSaveParcel` read from the arguments supplies the product limit, the
 * minimum count and the save button text. Adapter clicks, the add card, the add button and the
 * save button are each wired to the view model or to callbacks through subscriptions held in
 * `disposables`. All collectors and subscriptions are registered in `onViewCreated` before
 * `viewModel.start()` is called.
 */
package app.product

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import app.analytics.ScreenAnalytics
import app.product.ProfileProductListViewModel.ProductListState.DataLoaded
import app.product.ProfileProductListViewModel.ProductListState.Empty
import app.product.ProfileProductListViewModel.ProductListState.ErrorState
import app.product.ProfileProductListViewModel.ProductListState.Loading
import app.profile.edit.EditActionListener
import app.profile.edit.SimpleCallbacks
import app.profile.view.DisplayTextKey
import app.profile.view.OrganizationSaveParcel
import app.ui.BaseFragment
import app.ui.listeners.gone
import app.ui.listeners.invisible
import app.ui.listeners.showConfirmationDialog
import app.ui.listeners.visible
import app.ui.state.ButtonColorStyle
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.profile.databinding.FragmentProfileProductListBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

/**
 * The action-state and confirm-dialog interfaces are implemented by delegating to the two helper
 * instances created here, not by code in this class.
 */
class ProductListFragment :
    BaseFragment(R.layout.fragment_profile_product_list),
    EditActionListener,
    ActionStateView by FragmentActionUiHelper(),
    ConfirmDialogHandler by FragmentActionErrorUiHelper() {
    private val binding by viewBinding(FragmentProfileProductListBinding::bind)
    /**
     * The view model is built lazily by the assisted factory, so the parcel is read from the
     * arguments on first access, and that access throws if the arguments lack the parcel.
     */
    val viewModel: ProfileProductListViewModel by lazyAssistedViewModel(ProfileProductListViewModel.Factory::class.java) { factory ->
        factory.create(requireParcel())
    }
    /**
     * Lazy, so the adapter is first created when `clickStream` is subscribed below, before any
     * `DataLoaded` state attaches it to the recycler; it shares this fragment's `disposables`,
     * child fragment manager and lifecycle scope.
     */
    private val productAdapter by lazy {
        ProductListAdapter(
            disposables,
            uiCopiesProvider,
            childFragmentManager,
            lifecycleScope = lifecycleScope,
        )
    }
    override fun getScreenEvent(): ScreenAnalytics?
        = null

    override fun isValid(): Boolean = false

    override fun onSubmit() {
    }

    override fun onCancel() {
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view creation; the state lambda below captures it, so `limit` and
        // `position` come from this read.
        val parcel = requireParcel()

        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)

        // Each state sets the visibility of every container it touches, so the last state received
        // decides what is on screen.
        viewModel.getEvents().collectLifecycleAware(this) { state ->
            when (state) {
                // Loading shows only the progress bar `pProductList`.
                Loading -> {
                    binding.llStateContainer.gone()
                    binding.clProductList.gone()
                    binding.pProductList.visible()
                    binding.cvAddProduct.gone()
                    binding.rvProducts.gone()
                }

                is DataLoaded -> {
                    // A loaded but empty list is drawn through the same no-products path as the
                    // `Empty` state.
                    if (state.products.isEmpty()) {
                        showNoProducts()
                    } else {
                        // The layout manager and adapter are attached only on the first non-empty
                        // load; later loads just submit a new list to the same adapter.
                        if (binding.rvProducts.adapter == null) {
                            binding.rvProducts.layoutManager =
                                LinearLayoutManager(
                                    requireContext(),
                                )
                            binding.rvProducts.adapter = productAdapter
                        }
                        binding.llStateContainer.gone()
                        binding.clProductList.visible()
                        binding.pProductList.gone()
                        binding.cvAddProduct.gone()
                        binding.rvProducts.visible()
                        productAdapter.submitList(state.products)
                        // Re-enabling first lets a deletion that drops the count below the limit
                        // bring the button back, because only the branches below may disable it
                        // again.
                        setAddButtonEnabled(true)
                        val maxCount = parcel.limit
                        val minCount = parcel.position
                        // Branch order matters, for example with limit 5: position 2 and 3
                        // products gives the min/max text; position 0 and 5 products gives the
                        // max-reached text in orange with the button disabled; position 0 and 3
                        // products gives the plain max text. With position 2 and 5 products the
                        // second test fails (5 > 5 is false), so the third applies. A list longer
                        // than the limit matches none of the first three branches and gets the
                        // plain max text.
                        when {
                            maxCount == 0 -> {
                                // A zero limit hides the hint and disables adding, whatever the
                                // list holds.
                                binding.tvAddProductDesc.gone()
                                setAddButtonEnabled(false)
                            }

                            // Applies only when a nonzero minimum is set and there is still room
                            // below the limit.
                            minCount != 0 && maxCount > state.products.size -> {
                                binding.tvAddProductDesc.text =
                                    uiCopiesProvider.getCopy(
                                        DisplayTextKey.PRODUCT_MIN_MAX_INFO,
                                        minCount,
                                        maxCount,
                                    )
                            }

                            // Only an exact match with the limit counts as reached.
                            maxCount == state.products.size -> {
                                setAddButtonEnabled(false)
                                // Show message when max is reached
                                binding.tvAddProductDesc.text =
                                    uiCopiesProvider.getCopy(
                                        DisplayTextKey.PRODUCT_MAX_COUNT_REACHED,
                                        maxCount,
                                    )
                                binding.tvAddProductDesc.setTextColor(
                                    ContextCompat.getColor(requireContext(), R.color.orange_dark),
                                )
                            }

                            else -> {
                                binding.tvAddProductDesc.text =
                                    uiCopiesProvider.getCopy(
                                        DisplayTextKey.PRODUCT_MAX_INFO,
                                        maxCount,
                                    )
                            }
                        }
                    }
                }

                is Empty -> {
                    // `showNoProducts` then shows the add card and hides the recycler.
                    binding.llStateContainer.gone()
                    binding.clProductList.gone()
                    binding.pProductList.gone()
                    showNoProducts()
                }

                is ErrorState -> {
                    binding.clProductList.gone()
                    binding.pProductList.gone()
                    binding.cvAddProduct.gone()
                    binding.rvProducts.gone()
                    // A new `ErrorView` is built for each error, and `removeAllViews` runs first
                    // so repeated errors replace the old view instead of stacking.
                    val errorView = ErrorView(requireContext())
                    errorView.showError(
                        state.error,
                        uiCopiesProvider.getCopy(UiCopyKey.RETRY),
                        RetryAction(viewModel),
                    )
                    binding.llStateContainer.removeAllViews()
                    binding.llStateContainer.addView(errorView)
                    // The container is shown so the error view and its retry action are
                    // displayed by this branch.
                    binding.llStateContainer.visible()
                }
            }
        }
        // Delete requests go through a yes/no dialog, and the event reaches `DeleteAction` only on
        // yes; edit requests go straight to the view model with the item position.
        disposables +=
            productAdapter.clickStream
                .subscribe { event ->
                    when (event) {
                        is ProductListEvent.ProductDeleteEvent -> {
                            showConfirmationDialog(
                                context = requireContext(),
                                subTitle = uiCopiesProvider.getCopy(DisplayTextKey.DELETE_PRODUCT_CONFIRM_MSG),
                                positiveButtonText = uiCopiesProvider.getCopy(UiCopyKey.YES),
                                negativeButtonText = uiCopiesProvider.getCopy(UiCopyKey.NO),
                                positiveStyle = ButtonColorStyle.filledDestructive,
                                negativeStyle = ButtonColorStyle.strokedPrimary,
                                onYesClicked =
                                    DeleteAction(
                                        owner = this@ProductListFragment,
                                        action = event,
                                    ),
                            )
                        }

                        is ProductListEvent.ProductEditEvent -> {
                            viewModel.onEditProductClicked(event.position)
                        }
                    }
                }

        // `throttleFirst` keeps the first tap and drops further taps within 500 ms, so a quick
        // double tap triggers one add.
        val cardClickDisposable =
            binding.cvAddProduct
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onAddProductClicked()
                }
        disposables.add(cardClickDisposable)

        // The "add more" button shown under a non-empty list triggers the same view model call as
        // the empty-state card.
        val addMoreButtonClicks =
            binding.btAddProduct
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onAddProductClicked()
                }

        disposables.add(addMoreButtonClicks)
        val saveExitClicks =
            binding.btnSave
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // `onClick` is nullable and invoked with `?.`, so a tap does nothing while no
                    // callback is set.
                    SimpleCallbacks.onClick?.invoke()
                }
        disposables.add(saveExitClicks)

        binding.ilAddImage.mtvAddProduct.text =
            uiCopiesProvider.getCopy(DisplayTextKey.ADD_PRODUCT_MODAL_TITLE)
        binding.btAddProduct.text = uiCopiesProvider.getCopy(UiCopyKey.ADD_MORE)

        binding.btnSave.text = parcel.saveButtonCopy
        // Called after the state collector and click subscriptions are registered.
        viewModel.start()
    }

    /**
     * Reads `limit` from the arguments again. A zero limit greys the card's icon and text, makes
     * the card neither focusable nor clickable and hides the description; any other limit shows
     * them in blue and makes the card tappable.
     */
    private fun showNoProducts() {
        val count = requireParcel().limit
        binding.cvAddProduct.visible()
        binding.rvProducts.gone()
        // The text is set even when the limit is zero, but the description is hidden below in that
        // case.
        binding.tvDescription.text =
            uiCopiesProvider.getCopy(DisplayTextKey.PRODUCT_MAX_INFO, count)
        binding.ilAddImage.ivAddProduct.imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    if (count == 0) {
                        R.color.grey_510
                    } else {
                        R.color.blue_630
                    },
                ),
            )
        binding.ilAddImage.mtvAddProduct.setTextColor(
            ContextCompat.getColor(binding.root.context, if (count == 0) R.color.grey_510 else R.color.blue_630),
        )
        binding.cvAddProduct.isFocusable = count != 0
        binding.cvAddProduct.isClickable = count != 0
        if (count == 0) {
            binding.tvDescription.gone()
        } else {
            binding.tvDescription.visible()
        }
    }

    /**
     * Only the look and the clickability change, not `isEnabled`; the throttled click subscription
     * stays attached, but no click is delivered while `isClickable` is false.
     */
    private fun setAddButtonEnabled(enabled: Boolean) {
        val background =
            TypedValue().apply {
                // `resolveAttribute` with `resolveRefs` true follows references, and `.data` is
                // then taken as the enabled background color.
                requireContext().theme.resolveAttribute(R.attr.primaryDarkBg, this, true)
            }.data

        binding.btAddProduct.setBackgroundColor(
            if (enabled) background else ContextCompat.getColor(requireContext(), R.color.grey_100),
        )
        binding.btAddProduct.setTextColor(
            ContextCompat.getColor(requireContext(), if (enabled) R.color.white else R.color.grey_510),
        )
        binding.btAddProduct.setIconTintResource(if (enabled) R.color.white else R.color.grey_510)
        binding.btAddProduct.isFocusable = enabled
        binding.btAddProduct.isClickable = enabled
    }

    /**
     * Item clicks are handled through the adapter's `clickStream`, so this listener method does
     * nothing.
     */
    override fun onItemClicked(position: Int) {}

    /**
     * Throws `IllegalStateException` naming both classes when the arguments are null, lack the
     * parcel key, or hold null under it; the key is the parcel class's fully qualified name.
     */
    private fun ProductListFragment.requireParcel(): OrganizationSaveParcel =
        arguments
            ?.takeIf { it.containsKey(OrganizationSaveParcel::class.java.name) }
            ?.let { requireArguments().getParcelable<OrganizationSaveParcel>(OrganizationSaveParcel::class.java.name) }
            ?: throw IllegalStateException(
                "Parcel ${OrganizationSaveParcel::class.java.name} not found in ${ProductListFragment::class.java.name}",
            )

    companion object
}
